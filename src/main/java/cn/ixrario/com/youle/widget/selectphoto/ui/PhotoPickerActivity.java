/*
 * Shows a grid of device photos and, optionally, videos (or of network items passed in through the
 * builder), grouped into directories that a popup list switches between. Users pick items for
 * preview, crop or return, and the camera can add new shots. onCreate reads the PickerBuilder,
 * builds views and the adapter, then starts loading. photosResultCallback fills the shared
 * mDirectories list. When videos are supported, vedioReResultCallback then merges the video
 * directories into it, and reflushSurface attaches the adapter on the first load. Selection,
 * current-page items and finishing run through the PickerHelper singleton, which the pager
 * activity also updates.
 */
package cn.ixrario.com.youle.widget.selectphoto.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.ListUtils;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.TakePhotoManager;
import cn.ixrario.com.youle.widget.selectphoto.adapter.PhotoGridAdapter;
import cn.ixrario.com.youle.widget.selectphoto.adapter.PopupDirectoryListAdapter;
import cn.ixrario.com.youle.widget.selectphoto.base.PickerBaseActivity;
import cn.ixrario.com.youle.widget.selectphoto.crop.UCrop;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.entity.PhotoDirectory;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoClickListener;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnSelectedPhotoCountChangeListener;
import cn.ixrario.com.youle.widget.selectphoto.utils.BitmapUtils;
import cn.ixrario.com.youle.widget.selectphoto.utils.MediaSortComparator;
import cn.ixrario.com.youle.widget.selectphoto.utils.MediaStoreHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.PhotoDirLoaderCallbacks;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.VedioDirLoaderCallbacks;
import cn.ixrario.com.youle.widget.selectphoto.widgets.SpaceItemDecoration;
import cn.ixrario.com.youle.widget.selectphoto.widgets.Titlebar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 选择图片主页
 */
public class PhotoPickerActivity extends PickerBaseActivity implements View.OnClickListener{
    /**
     * Created in initParams to query MediaStore; onActivityResult later adds camera shots to the
     * checked list of its PhotoDirLoaderCallbacks.
     */
    private MediaStoreHelper mediaStoreHelper;
    /**
     * Request code for PhotoPagerActivity, used by both grid clicks and the preview button; the
     * system crop uses 3 and the camera result is matched on 5.
     */
    public static final int REQUEST_PREVIEW_PHOTO = 2;
    /**
     * Opens the camera; getPhotoPath supplies the file path read when the camera result arrives.
     */
    private TakePhotoManager mTakePhotoManager;

    /**
     * 内存图片展示控件
     */
    private RecyclerView mRecyclerView;

    /**
     * 标题
     */
    private Titlebar mTitleBar;

    /**
     * 底部标签栏容器
     */
    private RelativeLayout mRlBittomMain;

    /**
     * 预览按钮
     */
    private Button mBtnPreview;

    /**
     * 全部图片按钮
     */
    private Button mBtSwitchDirectory;

    /**
     * Original-picture toggle, visible only when the builder allows originals; each change is
     * copied into mIsOrigin and the adapter's PickerHelper.
     */
    private CheckBox mRbOriginal;

    /**
     * Label next to the checkbox; tapping it is forwarded to the checkbox by onClick.
     */
    private TextView mTvOrigin;

    /**
     * 灰色
     */
    private View mViewMc;

    /**
     * Behaves like the title's done text: clears mIsBackPress and calls finishPick with false.
     */
    private Button upload_btn;
    /**
     * Compared against the absolute vertical delta in scrollListener.onScrolled.
     */
    private int SCROLL_THRESHOLD = 30;

    //保存view当前滚动的状态
    private int mListPos, mOffSetY;

    /**
     * 图片文件ArrayList
     */
    private List<PhotoDirectory> mDirectories;
    /**
     * Video directories from the video loader, or the network video directory; null until
     * vedioReResultCallback runs, and merged into mDirectories by addVedioData.
     */
    private List<PhotoDirectory> mVedioDirs;

    /**
     * Grid adapter over mDirectories; its mPickerHelper field is how this activity reads and
     * writes selection, origin and back flags.
     */
    private PhotoGridAdapter mPhotoGridAdapter;
    /**
     * Directory list for the popup, built over the same mDirectories instance as the grid adapter,
     * so clearing or adding to that list changes both.
     */
    private PopupDirectoryListAdapter listAdapter;

    private Animation mEnterAnim, mExitAnim;

    /**
     * 是否是第一次进入
     */
    private boolean isFirst = true;

    /**
     * 已选中的图片
     */
    private List<String> mIsCheckedList = new ArrayList<String>();

    /**
     * Options deserialized from the "picker_builder" extra and forwarded unchanged to
     * PhotoPagerActivity.
     */
    private PickerBuilder mPickerBuilder;

    /**
     * Gates whether the popup list's onScroll stores the first visible row. showPopupWindow and a
     * directory pick set it false, so the scroll event caused by showing or restoring is skipped
     * once, and the saved position is not overwritten.
     */
    private boolean mIsRecord = true;
    /**
     * Mirrors the original checkbox; sent to the pager as "isorigin" and reported to the pick
     * listener on back.
     */
    private boolean mIsOrigin = false;
    /**
     * True means leaving through system back. Done, upload and the left icon clear it before
     * finishPick, so onBackPressed skips the cancel callback; it is reset to true there.
     */
    private boolean mIsBackPress = true;

    /**
     * The adapter calls this on each selection change; the video count is ignored and only the
     * title text and preview colour are refreshed.
     */
    private OnSelectedPhotoCountChangeListener onSelectedPhotoCountChangeListener = new OnSelectedPhotoCountChangeListener() {
        @Override
        public void selectedCount(int count, int vedioCount) {
            setRightText(count);
            setmBtnPreviewState();
        }
    };

    /**
     * Handles a tap on a grid item: it goes to cropping when the builder asks for it, otherwise to
     * the pager.
     */
    private OnPhotoClickListener photoClickListener = new OnPhotoClickListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View view, int index, boolean hasCamera, boolean isVedio, int directoryIndex) {
            // With a camera cell at grid position 0, every item shifts by one: tapping index 3
            // opens item 2 of the current page list.
            int newIndex = hasCamera ? index - 1 : index;
            //判断是否需要裁剪
            if(mPickerBuilder.isCrop()){

                // The system crop intent returns under request code 3, where the result is read
                // from "temp_crop" in the destination directory.
                if(mPickerBuilder.isSystemCrop()){
                    Intent cropIntent = BitmapUtils.getCropImageIntent(Uri.fromFile(new File(((Photo) PickerHelper.getPickerHelper().getmCurrentPagePhotos().get(newIndex)).getPath())),
                            mPickerBuilder.getDestinationDirectoryPath());
                    startActivityForResult(cropIntent, 3);
                }else{
                    // UCrop with a fixed 1:1 ratio, the builder's width and height as the maximum
                    // size, and BaseCropActivity as the crop screen.
                    UCrop.of(Uri.fromFile(new File(((Photo) PickerHelper.getPickerHelper().getmCurrentPagePhotos().get(newIndex)).getPath())), mPickerBuilder.getDestinationDirectoryPath())
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(mPickerBuilder.getWidth(), mPickerBuilder.getHeight())
                            .withBitmapConFig(mPickerBuilder.getBitmapConfig())
                            .withBitmapFormat(mPickerBuilder.getCompressFormat())
                            .withBitmapQuality(mPickerBuilder.getBitmapQuality())
                            .withBitmapName(mPickerBuilder.getFileName())
                            .withTargetActivity(BaseCropActivity.class)
                            .start(PhotoPickerActivity.this);
                }
            }else{

                // Stores the tapped index in PickerHelper before the pager starts, so the pager
                // opens at that item of the current page.
                PickerHelper.getPickerHelper().setPhotoPhotos(newIndex);
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
                intent.putExtra("picker_builder", mPickerBuilder);
                intent.putExtra("is_vedio", isVedio);
                // The origin flag is sent only when originals are shown; onActivityResult reads it
                // back only under the same condition.
                if(mPickerBuilder.isShowOriginPic()){
                    intent.putExtra("isorigin", mIsOrigin);
                }
                intent.putExtra("directoryindex", directoryIndex);
                startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.se_picker_activity_photo_picker);
        setSystemBarBg(R.color.city_bg_title_color);
        mTakePhotoManager = new TakePhotoManager(this);

        // Order matters: initIntent creates mPickerBuilder and mDirectories, which initViews
        // (popup adapter) and initDatas (grid adapter) use. initParams starts loading, whose
        // callbacks need the adapter and views; initListener wires the buttons last.
        initIntent();
        initViews();
        initDatas();
        initParams();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Selection may have changed in the pager, so the counters are rebuilt from the shared
        // PickerHelper each time the screen returns.
        setRightText(PickerHelper.getPickerHelper().getSelectedListPhotosSize());
        setmBtnPreviewState();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Registers with PickerHelper before the null check; onBackPressed removes it again.
        PickerHelper.getPickerHelper().addActivity(this);
        if (mPickerBuilder == null) return;
        //初始化选择图片
        if (!ListUtils.isEmpty(mPickerBuilder.getArrayList()))
            mIsCheckedList.addAll(mPickerBuilder.getArrayList());
        //判断是否需要选择视频
        if(mPickerBuilder.isSupportVedio()){

            // Only-video mode uses a literal title; otherwise the title comes from string
            // resources.
            if(mPickerBuilder.isOnlyVedio()){
                mTitleBar.getTvTitle().setText("视频");
            }else{
                mTitleBar.getTvTitle().setText(getResources().getString(R.string.se_picker_vedio_title));
            }
        }else{
            mTitleBar.getTvTitle().setText(getResources().getString(R.string.se_picker_title));
        }
        //判断是否需要裁剪
        if(mPickerBuilder.isCrop()){
            // Crop mode turns video support off, so photosResultCallback later takes the
            // photo-only branch and skips video loading.
            mPickerBuilder.setSupportVedio(false);
        }
        //设置是否隐藏底部选择栏
        if (mPickerBuilder.isBottomHidden())
            mRlBittomMain.setVisibility(View.GONE);

        //获取所有的照片
        mediaStoreHelper = new MediaStoreHelper(PhotoPickerActivity.this);
        // Network mode: the photo directory (index 0) is fed straight into photosResultCallback,
        // and the video directory stays in photoVideos[1] for the later video step. Otherwise
        // MediaStore is queried with mIsCheckedList as the preselected paths.
        if(mPickerBuilder.getNetUrls() != null && mPickerBuilder.getNetUrls().size() != 0){
            //使用传入的网络地址
            photoVideos = initNetUrl();
            List<PhotoDirectory> lists = new ArrayList<PhotoDirectory>();
            lists.add(photoVideos[0]);
            photosResultCallback.onResultCallback(lists);
        }else{
            mediaStoreHelper.getPhotoDirs(PhotoPickerActivity.this, new Bundle(), photosResultCallback,mIsCheckedList);
        }
        //设置是否支持原图
        if (mPickerBuilder.isShowOriginPic()) {
            mRbOriginal.setVisibility(View.VISIBLE);
            mTvOrigin.setVisibility(View.VISIBLE);
        } else {
            mRbOriginal.setVisibility(View.GONE);
            mTvOrigin.setVisibility(View.GONE);
        }
        mRbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the new state into the adapter's PickerHelper and the local copy, so
                // later pager launches and the back callback see it.
                mPhotoGridAdapter.mPickerHelper.setmIsOrigin(b);
                mIsOrigin = b;
            }
        });
        // In crop mode a tap goes straight to cropping, so the done text and preview button are
        // hidden at this point.
        if(mPickerBuilder.isCrop()){
            //设置右边按钮状态
            mTitleBar.getTvRight().setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.GONE);
        }else{
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-element result of initNetUrl: [0] holds network photos and [1] network videos.
     */
    private PhotoDirectory[] photoVideos;
    /**
     * Splits the builder's network items by isVideo into a photo directory and a video directory,
     * with cover paths set to "photo" and "video". Ids go through Integer.parseInt, so a
     * non-numeric id throws NumberFormatException. With three items, two of them videos, photos
     * gets one entry and photos1 gets two.
     */
    private PhotoDirectory[] initNetUrl(){
        PhotoDirectory photoDirectory = new PhotoDirectory();
        ArrayList<Photo> photos = new ArrayList<Photo>();
        photoDirectory.setPhotos(photos);
        photoDirectory.setCoverPath("photo");

        PhotoDirectory photoDirectory1 = new PhotoDirectory();
        photoDirectory1.setCoverPath("video");
        ArrayList<Photo> photos1 = new ArrayList<Photo>();
        photoDirectory1.setPhotos(photos1);

        List<NetUrlBean> lists = mPickerBuilder.getNetUrls();
        Iterator<NetUrlBean> iterator = lists.iterator();
        while(iterator.hasNext()){
            NetUrlBean netUrlBean = iterator.next();
            if(netUrlBean.isVideo()){
                photos1.add(new Photo(Integer.parseInt(netUrlBean.getId()), netUrlBean.getNetUrl(), netUrlBean.isVideo()));
            }else{
                photos.add(new Photo(Integer.parseInt(netUrlBean.getId()), netUrlBean.getNetUrl(), netUrlBean.isVideo()));
            }
        }
        PhotoDirectory[] photoDirectorys = new PhotoDirectory[2];
        photoDirectorys[0] = photoDirectory;
        photoDirectorys[1] = photoDirectory1;

        return photoDirectorys;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 读取启动参数
     */
    private void initIntent() {
        //pickerbuilder
        mPickerBuilder = (PickerBuilder) getIntent().getSerializableExtra("picker_builder");
        // Created empty here; this same list object is later handed to both adapters, so it must
        // exist before initViews and initDatas run.
        mDirectories = new ArrayList<>();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photos);

        mTitleBar = (Titlebar) findViewById(R.id.t_titlebar);
        mTitleBar.init(this);

        mRlBittomMain = (RelativeLayout) findViewById(R.id.picker_bottom_bar);

        mBtnPreview = (Button) findViewById(R.id.btn_preview);

        mBtSwitchDirectory = (Button) findViewById(R.id.button_all);

        mRbOriginal = (CheckBox) findViewById(R.id.cb_original);
        mTvOrigin = (TextView) findViewById(R.id.tv_origin);
        mTvOrigin.setOnClickListener(this);
        mViewMc = findViewById(R.id.view_mc);
        upload_btn = (Button) findViewById(R.id.upload_btn);
        // Runs after mRlBittomMain is found, because the popup uses the bottom bar as its anchor.
        initPopupWindow();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        /**
         * 完成
         */
        mTitleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done text and upload button pass false to finishPick, while the left icon passes
                // true.
                mIsBackPress = false;
                mPhotoGridAdapter.mPickerHelper.finishPick(PhotoPickerActivity.this, false);
            }
        });
        upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsBackPress = false;
                mPhotoGridAdapter.mPickerHelper.finishPick(PhotoPickerActivity.this, false);
            }
        });
        mTitleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsBackPress = false;
                // The left icon also clears mIsBackPress, so onBackPressed skips the cancel
                // callback if it runs during this finish.
                mPhotoGridAdapter.mPickerHelper.finishPick(PhotoPickerActivity.this, true);
            }
        });

        /**
         * 预览
         */
        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing with no selection; setPreViewPhotos prepares the selected list that
                // the pager shows when "isPreView" is set.
                if (PickerHelper.getPickerHelper().getSelectedListPhotosSize() != 0) {
                    PickerHelper.getPickerHelper().setPreViewPhotos();

                    Intent intent = new Intent(PhotoPickerActivity.this,
                            PhotoPagerActivity.class);
                    intent.putExtra("picker_builder", mPickerBuilder);
                    intent.putExtra("isPreView", true);
                    if (mPickerBuilder.isShowOriginPic()) {
                        intent.putExtra("isorigin", mIsOrigin);
                    }
                    startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
                }
            }
        });


        /**
         * 展示所有图片
         */
        mBtSwitchDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the popup. The isFinishing check stops a window from being shown for an
                // activity that is closing. The dim view shown here is hidden again by the dismiss
                // listener.
                if (mListPopupWindow.isShowing()) {
                    dismissPopupWindow();
                } else if (!isFinishing()) {
                    adjustHeight();
                    showPopupWindow();
                    mViewMc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 目录选择弹窗
     */
    private ListPopupWindow mListPopupWindow;

    /**
     * The popup height is 11/12 of the screen width, using integer division. The vertical offset
     * is minus that height plus the bottom bar height, which lifts the list above the anchor bar.
     * For a 1080 px width with a 144 px bar: 1080/12*11 = 990 tall, offset -1134.
     */
    public void adjustHeight() {
        if (listAdapter == null) return;
        if (this.mListPopupWindow != null) {
            int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int newHeight = (screenWidth / 12) * 11;
            this.mListPopupWindow.setHeight(newHeight);
            int margin = getResources().getDimensionPixelSize(
                    R.dimen.se_picker_bottom_navi_height);
            newHeight += margin;
            mListPopupWindow.setVerticalOffset(-newHeight);
        }
    }

    /**
     * 初始化
     */
    private void initDatas() {
        // The adapter shares mDirectories and mPickerBuilder; it reports selection changes to
        // onSelectedPhotoCountChangeListener.
        mPhotoGridAdapter = new PhotoGridAdapter(
                PhotoPickerActivity.this,
                mDirectories,
                mPickerBuilder,
                onSelectedPhotoCountChangeListener
        );

        // Clicks on the camera cell go to listener, which opens the camera.
        mPhotoGridAdapter.setmOnCameraClickListener(listener);
        mPhotoGridAdapter.mPickerHelper.setmIsAllowEmpty(mPickerBuilder.isAllowChooseEmpty());
        mPhotoGridAdapter.setOnPhotoClickListener(photoClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(PhotoPickerActivity.this, mPickerBuilder.getColNum());
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration is given 3 as its spacing argument.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(scrollListener);
        // Stable ids, with change animations off and a change duration of 0, let
        // notifyDataSetChanged rebind cells in place without a cross-fade.
        mPhotoGridAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
    }



    /**
     * 设置右上角button text
     */
    private void setRightText(int count) {

        // A maximum of 1 hides the done text entirely and returns, so the later branches only run
        // for multi-select.
        int maxSelecte = mPickerBuilder.getMaxCount();
        if (1 == maxSelecte) {
            mTitleBar.getTvRight().setVisibility(View.GONE);
            return;
        } else {
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
        }

        // With nothing selected, the text is the custom right title or the default done string.
        // Its colour depends on whether an empty choice is allowed. Colours throughout are packed
        // ARGB ints.
        if (count <= 0) {
            mTitleBar.getTvRight().setText(
                    TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ?
                            getResources().getString(R.string.se_picker_done) :
                            mPickerBuilder.getRightTitle()
            );
            if (mPickerBuilder.isAllowChooseEmpty()) {
                mTitleBar.getTvRight().setTextColor(-914343);
            } else {
                mTitleBar.getTvRight().setTextColor(-2631463);
            }
        } else {
            if (1 == maxSelecte) {
                mTitleBar.getTvRight().setText(getResources().getString(R.string.se_picker_done));
            } else {
                // Without a custom title, the done string is formatted with (count, max), for
                // example 2 and 9.
                mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ?
                        getResources().getString(R.string.se_picker_done_with_count
                                , count, maxSelecte)
                        : mPickerBuilder.getRightTitle());
            }
            mTitleBar.getTvRight().setTextColor(-914343);
        }
    }

    /**
     * The preview button colour reflects the selection size in the shared PickerHelper.
     */
    private void setmBtnPreviewState() {
        if (PickerHelper.getPickerHelper().getSelectedListPhotosSize() > 0) {
            mBtnPreview.setTextColor(-10854298);
        } else {
            mBtnPreview.setTextColor(-2631463);
        }
    }

    /**
     * Builds a full-width, modal list popup anchored to the bottom bar, with a transparent
     * background, over the shared directory list.
     */
    private void initPopupWindow() {

        listAdapter = new PopupDirectoryListAdapter(PhotoPickerActivity.this, mDirectories);
        mListPopupWindow = new ListPopupWindow(PhotoPickerActivity.this);
        mListPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mListPopupWindow.setWidth(width);
        mListPopupWindow.setAnchorView(mRlBittomMain);
        mListPopupWindow.setAdapter(listAdapter);
        mListPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the picked directory and dismisses the popup. It suppresses the next
                // position record, relabels the switch button with the directory name, and points
                // the grid at that directory index.
                listAdapter.upDataSelectCheck(position);
                mListPopupWindow.dismiss();
                mIsRecord = false;

                PhotoDirectory directory = mDirectories.get(position);
                mBtSwitchDirectory.setText(directory.getName());
                mPhotoGridAdapter.setmCurrentDirectoryIndex(position);
                mPhotoGridAdapter.notifyDataSetChanged();
            }

        });

        // Every dismissal path, including toggling and item picks, ends here and hides the dim
        // overlay.
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewMc.setVisibility(View.GONE);
            }
        });

    }

    private void showPopupWindow() {
        // getListView only exists after show(), so styling and the scroll listener are applied
        // after this call and behind a null check.
        mListPopupWindow.show();
        mIsRecord = false;

        if (mListPopupWindow.getListView() == null)
            return;
        mListPopupWindow.getListView().setFadingEdgeLength(1);
        mListPopupWindow.getListView()
                .setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListPopupWindow.getListView().setVerticalFadingEdgeEnabled(false);
        mListPopupWindow.getListView().setCacheColorHint(0);
        mListPopupWindow.getListView().setBackgroundColor(
                Color.WHITE);
        // Makes the list fill the popup height that adjustHeight set.
        mListPopupWindow.getListView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mListPopupWindow.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // When scrolling stops, the first child's top is saved as the pixel offset that
                // goes with mListPos.
                if (scrollState == SCROLL_STATE_IDLE
                        && mListPopupWindow.getListView() != null) {
                    // 不滚动时保存当前滚动到的位置
                    ViewGroup itemView = ((ViewGroup) view.getChildAt(0));
                    mOffSetY = itemView.getTop();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Skips one event after mIsRecord was cleared, then re-enables recording.
                if (mIsRecord) {
                    mListPos = firstVisibleItem;
                }
                mIsRecord = true;
            }

        });

        // Reopens the list at the last saved row and offset.
        restore();

    }

    /**
     * 恢复上次滚动到的位置
     */
    public void restore() {
        // Restores both the row index and its pixel offset, so a partly scrolled row comes back at
        // the same spot.
        mListPopupWindow.getListView().setSelectionFromTop(mListPos, mOffSetY);
    }

    private void dismissPopupWindow() {
        mListPopupWindow.dismiss();
    }

    /**
     * Camera cell handler; any exception from opening the camera is printed and swallowed.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mTakePhotoManager != null) {
                    mTakePhotoManager.openCamera();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Handles three results: the camera (5), the pager (REQUEST_PREVIEW_PHOTO) and the system crop
     * (3).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照返回
        if (requestCode == 5 && resultCode == RESULT_OK) {

            // Stays "" when there is no camera manager.
            String photoPath = "";
            if(mTakePhotoManager != null){
                photoPath = mTakePhotoManager.getPhotoPath();
            }

            if(mPickerBuilder.isCrop()){
                if(mPickerBuilder.isSystemCrop()){
                    Intent intent = BitmapUtils.getCropImageIntent(Uri.fromFile(new File(photoPath)),
                            mPickerBuilder.getDestinationDirectoryPath());
                    startActivityForResult(intent, 3);
                }else{
                    // Unlike the grid path, the camera path caps the crop at a fixed 512 by 512.
                    UCrop.of(Uri.fromFile(new File(photoPath)), mPickerBuilder.getDestinationDirectoryPath())
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(512, 512)
                            .withBitmapConFig(mPickerBuilder.getBitmapConfig())
                            .withBitmapFormat(mPickerBuilder.getCompressFormat())
                            .withBitmapQuality(mPickerBuilder.getBitmapQuality())
                            .withBitmapName(mPickerBuilder.getFileName())
                            .withTargetActivity(BaseCropActivity.class)
                            .start(this);
                }
            }else{
                // Adds the shot to the selection unless an equal Photo is already there. It also
                // records the path as checked in the loader callbacks and redraws the grid.
                Photo photo = new Photo(photoPath, "1");
                if (!PickerHelper.getPickerHelper().getSelectedListPhotos().contains(photo)) {
                    PickerHelper.getPickerHelper().getSelectedListPhotos().add(photo);
                }

                mediaStoreHelper.getPhotoDirLoaderCallbacks().getmAllCheckekList().add(photoPath);
                mPhotoGridAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_PREVIEW_PHOTO && resultCode == RESULT_OK) {

            // When a non-video item comes back and videos are supported, video data is merged
            // again; containsAll checks in addVedioData prevent duplicates.
            if (data != null) {
                boolean isVedio = data.getExtras().getBoolean("is_vedio");
                if (!isVedio && mPickerBuilder.isSupportVedio()) {
                    addVedioData();
                    mPhotoGridAdapter.notifyDataSetChanged();
                }
            }

            if(data != null && mPickerBuilder.isShowOriginPic()){

                boolean isorigin = data.getExtras().getBoolean("isorigin");
                mRbOriginal.setChecked(isorigin);
                mIsOrigin = isorigin;
                mPhotoGridAdapter.mPickerHelper.setmIsOrigin(mIsOrigin);
            }

            // In single-select mode the selection is emptied after each preview return.
            if(data != null && 1 == mPickerBuilder.getMaxCount()){
                //单选时清空已选数据
                mPhotoGridAdapter.mPickerHelper.getSelectedListPhotos().clear();
            }
        }else if(requestCode == 3 && resultCode == RESULT_OK){
            // The system crop writes to "temp_crop" in the destination directory, e.g. "/dir"
            // becomes "/dir/temp_crop". The listener gets that path before picking finishes.
            String path = mPickerBuilder.getDestinationDirectoryPath() + File.separator + "temp_crop";
            if(OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null){
                OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoCrop(path);
            }
            PickerHelper.getPickerHelper().finishPick();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int absDy = Math.abs(dy);
            if (absDy > SCROLL_THRESHOLD) {

            }
        }
    };


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakePhotoManager != null) {
            // Forwards to the camera manager's capture state, which backs getPhotoPath after a
            // camera result.
            mTakePhotoManager.mCaptureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mTakePhotoManager != null) {
            mTakePhotoManager.mCaptureManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Receives photo directories from MediaStore or network mode. Empty input returns early with
     * the grid unchanged. Otherwise old directories are cleared and both adapters notified before
     * refilling, and the grid is reset to directory 0. Exceptions are printed and swallowed.
     */
    private PhotoDirLoaderCallbacks.PhotosResultCallback photosResultCallback = new PhotoDirLoaderCallbacks.PhotosResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> directories) {
            try{

                if(ListUtils.isEmpty(directories)){
                    return;
                }

                if (!ListUtils.isEmpty(mDirectories)) {
                    mDirectories.clear();
                    mPhotoGridAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                }

                if(!ListUtils.isEmpty(directories)){
                    // In only-video mode the photo directories are dropped, so mDirectories is
                    // filled later by the video step alone.
                    if(!mPickerBuilder.isOnlyVedio() && null != mDirectories) {
                        mDirectories.addAll(directories);
                    }
                }
                mPhotoGridAdapter.setmCurrentDirectoryIndex(0);

                //判断是否是请求视频
                if(mPickerBuilder.isSupportVedio()){
                    //是否是第一次加载
                    if(isFirst){
                        // On the first load, videos are fetched once: from photoVideos[1] in
                        // network mode, else from MediaStore. Later reloads reuse mVedioDirs
                        // through addVedioData.
                        if(mPickerBuilder.getNetUrls() != null && mPickerBuilder.getNetUrls().size() != 0){
                            List<PhotoDirectory> lists = new ArrayList<PhotoDirectory>();
                            lists.add(photoVideos[1]);
                            vedioReResultCallback.onResultCallback(lists);
                        }else{
                            //载入视频
                            mediaStoreHelper.getVideoFiles(PhotoPickerActivity.this, new Bundle(), vedioReResultCallback);
                        }

                    }else{
                        addVedioData();
                        reflushSurface();
                    }
                } else{
                    reflushSurface();
                    setRightText(mPhotoGridAdapter.mPickerHelper.getSelectedListPhotosSize());
                    setmBtnPreviewState();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Stores the video directories, merges them into the grid data and releases the video loader.
     * It then refreshes the grid and gives PickerHelper every video across all directories, sorted
     * by MediaSortComparator. Exceptions are printed and swallowed.
     */
    private VedioDirLoaderCallbacks.VedioReResultCallback vedioReResultCallback = new VedioDirLoaderCallbacks.VedioReResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> vedioDirs) {
            try{
                ArrayList<Photo> allPhotos = new ArrayList<>();
                mVedioDirs = vedioDirs;
                addVedioData();
                mediaStoreHelper.destroyVediodirs();

                reflushSurface();

                if(vedioDirs != null){
                    for(int i=0;i<vedioDirs.size();i++){
                        allPhotos.addAll(vedioDirs.get(i).getPhotos());
                    }
                }

                Collections.sort(allPhotos, new MediaSortComparator());
                PickerHelper.getPickerHelper().setmVedioPagePhotos(allPhotos);
                setRightText(mPhotoGridAdapter.mPickerHelper.getSelectedListPhotosSize());
                setmBtnPreviewState();
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    };

    /**
     * Clears and nulls mDirectories, which addVedioData guards against. The cancel callback fires
     * only when the helper's back flag and mIsBackPress are both set. It then resets flags,
     * destroys both singletons, unregisters and finishes.
     */
    @Override
    public void onBackPressed() {

        //清空所有数据
        if (mDirectories != null) {
            mDirectories.clear();
            mDirectories = null;
            mPhotoGridAdapter.notifyDataSetChanged();
        }

        if(mPhotoGridAdapter.mPickerHelper.ismIsBack() && mIsBackPress){
            if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null)
                OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoPick(true, null, mIsOrigin);
        }
        mIsBackPress = true;
        mPhotoGridAdapter.mPickerHelper.setmIsBack(true);
        isFirst = true;

        PickerHelper.getPickerHelper().destroy();
        OnPhotoPickListenerHelper.getPhotoPickListenerHelper().destroy();
        PickerHelper.getPickerHelper().removeActivity(this);
        finish();
    }

    /**
     * Sorts directory 0's list in place; after addVedioData that list also holds the videos.
     */
    private void sortAndMixMedia() {
        Collections.sort(mDirectories.get(0).getPhotos(), new MediaSortComparator());
    }

    /**
     * The first call attaches the adapter and clears isFirst; later calls only notify. isFirst
     * also decides whether videos are fetched in photosResultCallback.
     */
    private void reflushSurface() {
        if(isFirst){
            mRecyclerView.setAdapter(mPhotoGridAdapter);
            isFirst = false;
        }else{
            mPhotoGridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends the video directories unless all are already present, then copies each one's items
     * into directory 0 unless all are already there, and sorts directory 0. Example: 10 photos
     * plus video directories of 3 and 2 gives 15 sorted items. In only-video mode directory 0 is
     * the first video directory itself, so only the others are copied into it.
     */
    private void addVedioData() {
        if (mVedioDirs != null && mVedioDirs.size() > 0) {
            if (mDirectories != null && !mDirectories.containsAll(mVedioDirs)) {
                mDirectories.addAll(mVedioDirs);
            }

            if(mPickerBuilder.isSupportVedio()) {
                if (mVedioDirs != null && mVedioDirs.size() > 0) {
                    for (int i = 0; i < mVedioDirs.size(); i++) {
                        ArrayList<Photo> photos = mDirectories.get(0).getPhotos();
                        if (!photos
                                .containsAll(mVedioDirs.get(i).getPhotos()))
                            photos.addAll(mVedioDirs.get(i).getPhotos());
                    }
                    sortAndMixMedia();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Forwarding to performClick toggles the checkbox, which runs its change listener.
        if(R.id.tv_origin == id){
            mRbOriginal.performClick();
        }
    }
}
