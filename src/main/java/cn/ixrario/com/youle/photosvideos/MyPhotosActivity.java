/*
 * Shows a user's album in three tabs (all, photos, videos), loaded from the server for the did
 * extra or, when the isLocal extra is true, from the device media store. The activity reaches its
 * tab holder and pager holder only through BaseEvent messages: initView sets up the tab holder,
 * tab changes come back from it, and the list for the current tab is pushed to the pager holder.
 * Server results arrive through the MyPhotosView callbacks and are split into three list fields,
 * which are sent again on each tab change. Ids selected for deletion come from the grid adapter,
 * and every successful upload or delete triggers a full reload.
 */
package cn.ixrario.com.youle.photosvideos;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogHelper;
import cn.ixrario.com.youle.mine.UploadVideoActivity;
import cn.ixrario.com.youle.photosvideos.adapter.MyPhotoGridAdapter;
import cn.ixrario.com.youle.photosvideos.bean.PhotoVideoBean;
import cn.ixrario.com.youle.photosvideos.holder.MyPhotosTabHolder;
import cn.ixrario.com.youle.photosvideos.holder.MyPhotosVPHolder;
import cn.ixrario.com.youle.photosvideos.presenter.MyPhotosContact;
import cn.ixrario.com.youle.photosvideos.presenter.MyPhotosPresenter;
import cn.ixrario.com.youle.widget.selectphoto.ListUtils;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.PickerManager;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.entity.PhotoDirectory;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.utils.MediaStoreHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.PhotoDirLoaderCallbacks;
import cn.ixrario.com.youle.widget.selectphoto.utils.VedioDirLoaderCallbacks;

import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The IHolder annotation attaches the tab holder and the pager holder to their layout ids; each is
 * later addressed by its class in sendEvent.
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = MyPhotosTabHolder.class, resId = R.id.myphotos_tab_layout),
        @IHolderInfo(holderClass = MyPhotosVPHolder.class, resId = R.id.myphotos_list_listview)
})
public class MyPhotosActivity extends BaseSubscriberActivity<MyPhotosContact.MyPhotosView, MyPhotosPresenter> implements MyPhotosContact.MyPhotosView, View.OnClickListener {

    // Server mode fills all three lists from one response; local mode fills only photoBeans and
    // videoBeans from the media callbacks. The lists are cleared and refilled rather than
    // replaced, so each send passes the same list instance.
    private List<PhotoVideoBean> allPhotoBeans = new ArrayList<>();
    private List<PhotoVideoBean> photoBeans = new ArrayList<>();
    private List<PhotoVideoBean> videoBeans = new ArrayList<>();
    private TitleBar myphotos_top_title;
    // Read from the did extra in initData and used as both uid and did of the server request.
    private String did;
    private RelativeLayout confirm_delete_layout;
    private RelativeLayout photorelayout;
    private Button confirm_delete_btn;
    private TextView uploadpictxt;
    private TextView uploadvideotxt;
    // Read in initView with a default of true, though enterInto always puts false; true switches
    // the whole screen to device media.
    private boolean isLocal;
    // Last tab index from the tab holder: 0 all, 1 photos, 2 videos. It starts at 0, so the first
    // server result goes out as the all list.
    private int currentPosition;
    // Read-only mode hides the upload bar, makes showDelete and hiddenDelete return at once, and
    // requests approved items only.
    private boolean onlyRead;

    // Starts the screen in server mode. For example, onlyRead true leads to a request with
    // approved "1" and hides the upload and delete controls.
    public static void enterInto(Context context, String did, String title, boolean onlyRead) {
        Intent intent = new Intent(context, MyPhotosActivity.class);
        intent.putExtra("did", did);
        intent.putExtra("title", title);
        intent.putExtra("onlyRead", onlyRead);
        intent.putExtra("isLocal", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: initData uses the title bar looked up there, and
        // requestAllPhoto depends on isLocal and onlyRead read there.
        initView();
        initData();
    }

    @NonNull
    @Override
    public MyPhotosPresenter createPresenter() {
        return new MyPhotosPresenter();
    }

    private void initView() {
        RelativeLayout title_layout = findViewById(R.id.daren_title_layout);
        // A missing extra means read-only.
        onlyRead = getIntent().getBooleanExtra("onlyRead", true);

        title_layout.setBackgroundResource(R.color.city_bg_title_color);
        setSystemBarBg(R.color.city_bg_title_color);
        isLocal = getIntent().getBooleanExtra("isLocal", true);
        myphotos_top_title = findViewById(R.id.myphotos_top_title);
        confirm_delete_layout = findViewById(R.id.confirm_delete_layout);
        photorelayout = findViewById(R.id.photorelayout);
        photorelayout.setVisibility(onlyRead ? View.GONE : View.VISIBLE);
        confirm_delete_btn = findViewById(R.id.confirm_delete_btn);
        uploadpictxt = findViewById(R.id.uploadpictxt);
        uploadvideotxt = findViewById(R.id.uploadvideotxt);

        TextView cancelTxt = findViewById(R.id.canceltxt);

        // Local mode hides the tabs and the upload bar, shows the bottom bar with its button
        // relabeled 相册 and the cancel link hidden, and sends the tab holder data false at position
        // 0.
        if (isLocal) {
            findViewById(R.id.myphotos_tab_layout).setVisibility(View.GONE);
            photorelayout.setVisibility(View.GONE);
            confirm_delete_layout.setVisibility(View.VISIBLE);
            confirm_delete_btn.setText("相册");
            cancelTxt.setVisibility(View.GONE);

            BaseEvent.builder(this).setFromClass(getClass()).setData(false).setPosition(0).setEventType(5).sendEvent(this, MyPhotosTabHolder.class);
        } else {
            // Read-only server mode sends the tab holder position 2 with data true; editable mode
            // shows the tabs and sends position 1.
            if (onlyRead) {
                BaseEvent.builder(this).setFromClass(getClass()).setData(true).setPosition(2).setEventType(5).sendEvent(this, MyPhotosTabHolder.class);
            } else {
                findViewById(R.id.myphotos_tab_layout).setVisibility(View.VISIBLE);
                BaseEvent.builder(this).setFromClass(getClass()).setData(true).setPosition(1).setEventType(5).sendEvent(this, MyPhotosTabHolder.class);
            }

        }

        // Every view registered here is handled by the id dispatch in onClick.
        uploadpictxt.setOnClickListener(this);
        uploadvideotxt.setOnClickListener(this);
        confirm_delete_btn.setOnClickListener(this);

        findViewById(R.id.deleteimg).setOnClickListener(this);
        findViewById(R.id.deletetxt).setOnClickListener(this);
        findViewById(R.id.canceltxt).setOnClickListener(this);


        MagicIndicator magicIndicator = findViewById(R.id.magicin_emit_tab);
        ViewPager mViewPager = findViewById(R.id.search_result_view_pager_model);
        // Links the tab indicator to the pager so the indicator follows page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    private void initData() {
        did = getIntent().getStringExtra("did");
        String title = getIntent().getStringExtra("title");
        // The title bar's left view is hidden; back is handled by daren_back_realview through the
        // onBackPressed binding.
        myphotos_top_title.setTitleBarBuilder(new TitleBar.Builder().titleName(title).leftViewVisiable(View.GONE));
        // The first load passes refresh true; a reload triggered by event code 1005 passes false.
        requestAllPhoto(true);
    }

    // In server mode asks the presenter for up to 1000 items in one page, with approved "1" when
    // read-only and "0" otherwise. In local mode queries the media store for photo directories and
    // video files, whose results arrive in the two callback fields below. The refresh flag only
    // reaches the presenter.
    private void requestAllPhoto(boolean refresh) {
        if (!isLocal) {
            GuideDetailRequest request = new GuideDetailRequest();
            // uid and did get the same value.
            request.uid = request.did = did;
            request.page_size = "1000";
            request.approved = onlyRead ? "1" : "0";
            getPresenter().getAllPhotos(request, refresh);
        } else {
            MediaStoreHelper helper = new MediaStoreHelper(this);
            helper.getPhotoDirs(this, new Bundle(), photosResultCallback, new ArrayList<>());

            helper.getVideoFiles(this, new Bundle(), vedioReResultCallback);

        }

    }

    // Bound to daren_back_realview by MyPhotosActivity_ViewBinding, so tapping that view does the
    // same as the system back key.
    @OnClick(R.id.daren_back_realview)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    // Handles two senders. The grid adapter's type 18 event replaces the pending delete ids. The
    // tab holder's type 1 event records the tab and, in server mode, sends the matching stored
    // list with type 2 to the pager holder; for example, tab 2 sends videoBeans.
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getFromClass() == MyPhotoGridAdapter.class) {
            if (event.getEventType() == 18) {
                // The cast expects the adapter to send a String[]; this array is what the confirm
                // button later deletes.
                mAlbumid = (String[]) event.getData();
            }
        } else if (event.getFromClass() == MyPhotosTabHolder.class) {
            if (event.getEventType() == 1) {
                int position = event.getPosition();
                currentPosition = position;
                // Local mode records the tab but sends nothing, so the pager keeps whatever the
                // media callbacks last sent.
                if (isLocal) {
                    return;
                }
                if (position == 0) {
                    // Only the all tab calls showSuccessLayout here; tabs 1 and 2 only swap the
                    // list.
                    showSuccessLayout();
                    BaseEvent.builder(this).setData(allPhotoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
                } else if (position == 1) {
                    BaseEvent.builder(this).setData(photoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
                } else if (position == 2) {
                    BaseEvent.builder(this).setData(videoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
                }

                // With the delete bar open, showDelete runs again so the pager holder gets the
                // type 19 event with data false once more after the list swap.
                if (confirm_delete_layout.isShown()) {
                    showDelete();
                }
            }
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only event code 1005 is handled; it reloads without refresh.
        if (event.getCode() == 1005) {
            requestAllPhoto(false);
        }
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.myphotos_layout;
    }

    @Override
    public void reload(View view) {

    }

    // Rebuilds the three lists from the server albums. Each item uses its file for the image,
    // video and large-image URLs, counts as a video when its type is 2, and keeps its objectId as
    // the album id used for deletion. A null list leaves the old lists and views as they were.
    // Example: types [1, 2, 1] give two photos, one video and three in all, and on tab 1 the pager
    // gets the two photos.
    @Override
    public void onTalePhotosSuccess(List<LeAlbum> leAlbumList) {
        if (leAlbumList != null) {
            allPhotoBeans.clear();
            photoBeans.clear();
            videoBeans.clear();
            for (LeAlbum leAlbum : leAlbumList) {
                PhotoVideoBean photoVideoBean = new PhotoVideoBean();
                photoVideoBean.setImageUrl(leAlbum.getFile());
                photoVideoBean.setVideoUrl(leAlbum.getFile());
                photoVideoBean.setVideo(leAlbum.getType() == 2);
                photoVideoBean.setAlbumid(leAlbum.getObjectId());
                photoVideoBean.setImgurl_large(leAlbum.getFile());

                //这里区分视频跟图片
                if (photoVideoBean.isVideo()) {
                    videoBeans.add(photoVideoBean);
                } else {
                    photoBeans.add(photoVideoBean);
                }
                allPhotoBeans.add(photoVideoBean);
            }
            showSuccessLayout();

            // Sends only the list for the current tab; the other lists go out when the tab
            // changes.
            if (currentPosition == 0) {
                BaseEvent.builder(this).setData(allPhotoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
            } else if (currentPosition == 1) {
                BaseEvent.builder(this).setData(photoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
            } else if (currentPosition == 2) {
                BaseEvent.builder(this).setData(videoBeans).setFromClass(getClass()).setEventType(2).sendEvent(this, MyPhotosVPHolder.class);
            }
        }
    }

    @Override
    public void onTalePhotoEmpty() {
        // An empty result sends type 12 to the pager holder; error and failure both send type 11
        // and drop the message and the throwable.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, MyPhotosVPHolder.class);
    }

    @Override
    public void onTalePhotoError(String message) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, MyPhotosVPHolder.class);
    }

    @Override
    public void onTalePhotoFail(Throwable e) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, MyPhotosVPHolder.class);
    }

    @Override
    public void deletePhotoSuccess() {
        // Clears the selection and closes the delete bar before reloading, so the next confirm
        // without a new selection stops at the empty-selection check.
        ToastUtils.showShort("删除成功");
        mAlbumid = null;
        hiddenDelete();
        requestAllPhoto(true);
    }

    @Override
    public void uploadSuccess() {
        ToastUtils.showShort("上传成功");
        // Reloads with refresh so the new upload shows in the lists.
        requestAllPhoto(true);
    }

    // Kept as a field so the OK listener can dismiss the dialog that holds it.
    Dialog dialog;

    // Dispatches on the view id. The confirm button only shows a hint in local mode; in server
    // mode it asks for confirmation and then deletes the selected ids.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteimg || v.getId() == R.id.deletetxt) {
            showDelete();
        } else if (v.getId() == R.id.canceltxt) {
            hiddenDelete();
        } else if (v.getId() == R.id.uploadvideotxt) {
            UploadVideoActivity.Companion.enterTo(this, false);
        } else if (v.getId() == R.id.confirm_delete_btn) {

            if (isLocal) {
                ToastUtils.showShort("请选择上传的图片");
            } else {

                // Null means nothing has been selected yet, or the selection was cleared after a
                // delete.
                if (mAlbumid == null || mAlbumid.length == 0) {
                    ToastUtils.showShort("请选择删除的图片");
                    return;
                }

                dialog = GNormalDialog.onCreateBuiler(new CancleDialogBuilder(this))
                        .setContentText("确定要删除么？")
                        .setHelperClass(CancleDialogHelper.class)
                        .setThemeStyleResId(R.style.dialog_style)
                        .setOkViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then deletes the ids held in mAlbumid when OK
                                // is tapped, not those held when the dialog opened.
                                dialog.dismiss();
                                getPresenter().deletePhotos(mAlbumid);
                            }
                        })
                        .build();
                dialog.show();

            }
        } else if (v.getId() == R.id.uploadpictxt) {
            uploadPic();
        }
    }

    //显示删除栏
    private void showDelete() {
        // Swaps the upload bar for the delete bar and sends the pager holder type 19 with data
        // false; hiddenDelete does the reverse with data true. In read-only mode both return
        // without changing anything.
        if (onlyRead) {
            return;
        }
        confirm_delete_layout.setVisibility(View.VISIBLE);
        photorelayout.setVisibility(View.GONE);
        BaseEvent.builder(this).setData(false).setFromClass(getClass()).setEventType(19).sendEvent(this, MyPhotosVPHolder.class);
    }

    //隐藏删除栏
    private void hiddenDelete() {
        // Mirrors showDelete and returns at once in read-only mode.
        if (onlyRead) {
            return;
        }
        photorelayout.setVisibility(View.VISIBLE);
        confirm_delete_layout.setVisibility(View.GONE);
        BaseEvent.builder(this).setData(true).setFromClass(getClass()).setEventType(19).sendEvent(this, MyPhotosVPHolder.class);
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // Opens the picker for at most 5 images with its bottom bar and preview right view hidden.
        // On confirm all chosen paths go to one upload call, for example 3 picks give a 3-element
        // array; on cancel nothing happens. Exceptions inside the callback are printed and not
        // rethrown.
        new PickerManager().startPick(this, new PickerBuilder.Builder().setBottomHidden(true).setPreRightHidden(true).setMaxCount(5).builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean cancel, List<String> photos, boolean isOriginalPhoto) {
                if (!cancel) {
                    try {
                        // A single pick is uploaded only if its path is not null; other counts are
                        // copied into an array as they are.
                        if (photos == null || photos.size() != 1) {
                            String[] path = new String[photos.size()];
                            photos.toArray(path);
                            uploadPhoto(path);
                        } else {
                            String photo = photos.get(0);
                            if (photo != null) {
                                uploadPhoto(new String[]{photo});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPhotoCrop(String photoPath) {

            }

            @Override
            public void onPhotoVedio(String photoPath, long duration) {

            }

            @Override
            public void onPhotoCamer(String photoPath) {

            }
        });
    }

    private void uploadPhoto(String[] photo) {
        // Every path is sent with the fixed type "photo" and MIME type image/jpeg.
        getPresenter().picvideoupload("photo", "image/jpeg", photo);
    }

    // Handles local photo results. It returns early when ListUtils reports the directory list
    // empty, leaving photoBeans unchanged. Otherwise it lists only the first directory's photos,
    // without album ids, and sends them with type 2 to the pager holder.
    private PhotoDirLoaderCallbacks.PhotosResultCallback photosResultCallback = new PhotoDirLoaderCallbacks.PhotosResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> dirs) {
            try {
                if (ListUtils.isEmpty(dirs)) {
                    return;
                }
                photoBeans.clear();
                if (dirs.size() > 0) {//只取第一个目录
                    List<Photo> photos = dirs.get(0).getPhotos();
                    for (Photo photo : photos) {
                        PhotoVideoBean photoVideoBean = new PhotoVideoBean();
                        photoVideoBean.setImageUrl(photo.getPath());
                        photoVideoBean.setVideo(false);
                        photoBeans.add(photoVideoBean);
                    }
                }
                BaseEvent.builder(MyPhotosActivity.this).setData(photoBeans).setFromClass(MyPhotosActivity.this.getClass()).setEventType(2).sendEvent(MyPhotosActivity.this, MyPhotosVPHolder.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Handles local video results: fills videoBeans from every directory's entries. Unlike the
    // photo callback it sends no event, so the list stays in the field.
    private VedioDirLoaderCallbacks.VedioReResultCallback vedioReResultCallback = new VedioDirLoaderCallbacks.VedioReResultCallback() {

        @Override
        public void onResultCallback(List<PhotoDirectory> dirs) {
            List<Photo> photos = null;

            try {
                videoBeans.clear();
                for (PhotoDirectory photoDirectory : dirs) {
                    photos = photoDirectory.getPhotos();
                    for (Photo photo : photos) {
                        PhotoVideoBean photoVideoBean = new PhotoVideoBean();
                        photoVideoBean.setImageUrl(photo.getPath());
                        photoVideoBean.setVideo(true);
                        videoBeans.add(photoVideoBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    // Ids selected in the grid for deletion; set by the adapter's type 18 event and cleared after
    // a successful delete.
    private String[] mAlbumid;
}
