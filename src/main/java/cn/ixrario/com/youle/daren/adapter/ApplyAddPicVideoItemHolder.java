/*
 * Drives one cell of the photo or video grid: it shows either a stored entry or the add button,
 * and handles taps on it. Tapping a read-only entry opens it in a full-screen pager. Tapping any
 * other cell opens a single-item picker. A picked photo is uploaded, then saved as an "Album"
 * record for the current user, and finally handed to the adapter through
 * OnSelectedCallBack.addPhtotMap. The delete icon reports its position and kind to the same
 * callback. mContext is cast to BaseActivity for the loading dialog, so the holder must be
 * inflated inside such an activity.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.annotation.JBConverter;
import cn.ixrario.com.common.business.baseui.BaseActivity;
import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.upload.LeUploadManager;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.mine.UploadVideoActivity;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.PickerManager;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.callback.JBBooleanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ApplyAddPicVideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageButton addpicimg;
    private TextView addtext;
    private ImageView picimg;
    private ImageView iv_play;            // 播放按钮图标

    private ImageButton deleteimg;

    /**
     * The model bound by the most recent setData; both the tap handling and the delete branch read
     * it.
     */
    private AddPicVideoModel data;
    private Context mContext;


    private OnSelectedCallBack mSelectedCallBack;

    /**
     * The adapter position captured at bind time; it is passed to the callback when a delete or an
     * upload finishes.
     */
    private int position;


    public ApplyAddPicVideoItemHolder(View itemView, OnSelectedCallBack onSelectedCallBack) {
        super(itemView);
        mContext = itemView.getContext();
        this.mSelectedCallBack = onSelectedCallBack;
        addtext = itemView.findViewById(R.id.addtext);
        picimg = itemView.findViewById(R.id.picimg);
        addpicimg = itemView.findViewById(R.id.addpicimg);
        iv_play = itemView.findViewById(R.id.iv_play);
        deleteimg = itemView.findViewById(R.id.deleteimg);
        picimg.setOnClickListener(this);
        addpicimg.setOnClickListener(this);
        deleteimg.setOnClickListener(this);
    }

    /**
     * Entry rows load their image with Glide: a video with a non-empty videoThemUrl shows that
     * URL, and anything else loads filepath. Add-button rows clear the image and show the hint
     * text that matches isVideo.
     */
    public void setData(AddPicVideoModel data, int position) {
        this.data = data;
        this.position = position;
        if (!data.isAddBtn) {
            if (data.isVideo && !TextUtils.isEmpty(data.videoThemUrl)) {
                GlideApp.with(mContext).load(data.videoThemUrl).into(picimg);
            } else {
                GlideApp.with(mContext).load(data.filepath).into(picimg);
            }
            addpicimg.setVisibility(View.GONE);
            // Read-only entries hide the delete icon, so they can only be viewed.
            if (data.isOnlyRead) {
                deleteimg.setVisibility(View.GONE);

            } else {
                deleteimg.setVisibility(View.VISIBLE);
            }
            if (data.isVideo) {
                iv_play.setVisibility(View.VISIBLE);
            }

            addtext.setVisibility(View.GONE);
        } else {
            // Clearing the drawable stops a recycled holder from still showing the picture of the
            // entry it held before.
            picimg.setImageDrawable(null);
            addpicimg.setVisibility(View.VISIBLE);
            deleteimg.setVisibility(View.GONE);

            addtext.setVisibility(View.VISIBLE);
            if (data.isVideo) {
                iv_play.setVisibility(View.GONE);
                addtext.setText("请选择30秒内视频");
            } else {
                addtext.setText("请选择竖版照片");
            }

        }
    }


    @Override
    public void onClick(View v) {
        // The picture and the add icon lead to the same action; selectPicVideo decides from the
        // bound model what happens.
        switch (v.getId()) {
            case R.id.picimg:
            case R.id.addpicimg:
                selectPicVideo();
                break;
            case R.id.deleteimg:
                if (mSelectedCallBack != null) {
                    mSelectedCallBack.deleteData(position, getData().isVideo);
                }
                break;
        }
    }

    public AddPicVideoModel getData() {
        return data;
    }

    /**
     * While this stays true, video cells also go through the in-app picker below instead of
     * selectVideo.
     */
    private static boolean useOld = true;

    private void selectPicVideo() {
        AddPicVideoModel addPicVideoModel = getData();
        // Read-only entries are previewed rather than replaced. One NetUrlBean is built, carrying
        // both videoThemUrl and filepath for a video, and the pager opens at index 0.
        if (addPicVideoModel.isOnlyRead) {
            NetUrlBean netUrlBean;
            if (addPicVideoModel.isVideo) {
                netUrlBean = new NetUrlBean("0", addPicVideoModel.videoThemUrl, addPicVideoModel.filepath, true);
            } else {
                netUrlBean = new NetUrlBean("0", addPicVideoModel.filepath, false);
            }
            List<NetUrlBean> urls = new ArrayList<>();
            urls.add(netUrlBean);
            PhotoPagerActivity.enterInto(mContext,urls,0);
            return;
        }
        if (addPicVideoModel.isVideo && !useOld) {
            selectVideo(addPicVideoModel);
            return;
        }

        // The picker is limited to one item and, for video cells, to videos only; its result
        // arrives in the listener below.
        new PickerManager().startPick(mContext, new PickerBuilder.Builder()
                .setOnlyVedio(addPicVideoModel.isVideo)
                .setSupportVedio(addPicVideoModel.isVideo)
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setMaxCount(1)
                .builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoCrop(String uri) {
            }

            @Override
            public void onPhotoVedio(String uri, long duration) {
                // The duration is compared in milliseconds, so the limit is 30 000 ms. For
                // example, a 31 000 ms clip only gets the toast and is not uploaded.
                if (duration > 30 * 1000) {
                    ToastUtil.showShort(mContext, "请上传30秒内视频");
                    return;
                }
                File f = new File(uri);
                uploadVideo(position, f, addPicVideoModel);
            }

            @Override
            public void onPhotoCamer(String uri) {
            }

            @Override
            public void onPhotoPick(final boolean isCancel, List<String> uri, boolean isLocal) {
                try {
                    if (!isCancel) {
                        // Only exactly one returned path is used, matching setMaxCount(1). A
                        // cancel, a null list or any other size does nothing.
                        if (uri != null && uri.size() == 1) {
                            String mFilePathKey = uri.get(0);
                            if (mFilePathKey != null) {
                                File f = new File(mFilePathKey);
                                uploadPhoto(position, f, addPicVideoModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });
    }


    private void selectVideo(AddPicVideoModel addPicVideoModel) {
        UploadVideoActivity.Companion.enterTo(mContext, true);
    }


    /**
     * Shows the loading dialog, uploads the file through LeUploadManager and returns whatever
     * uploadFile returns. The dialog is hidden again in either callback.
     */
    private boolean uploadPhoto(int position, File mFilePathKey, AddPicVideoModel addPicVideoModel) {
        ((BaseActivity) mContext).showLoadingDialog();
        return LeUploadManager.INSTANCE.uploadFile(mFilePathKey, new LeUploadManager.LeUploadCallback() {

            @Override
            public void uploadSuccess(@Nullable String objectId, String url) {
                // add photo to album.
                ((BaseActivity) mContext).hideLoadingDialog();
                // After the file upload succeeds, an "Album" record is saved in the background
                // with type 1, the current user and a JBFile pointing at the uploaded objectId.
                JBObject creator = JBObject.create("Album");
                creator.put("user", LeUserUtils.INSTANCE.getCurrentUser());
                creator.put("type", 1);
                JBFile jbFile = new JBFile();
                jbFile.setObjectId(objectId);
                creator.put("file", jbFile);
                creator.saveInBackground(new JBBooleanCallback() {
                    @Override
                    public void done(boolean b, JBException e) {
                        // When the save fails, the error is shown to the user.
                        if (b) {
                            if (mSelectedCallBack != null) {
                                // The saved object is converted to LeAlbum and its file is set to
                                // the upload URL, so the adapter can show the picture from that
                                // URL.
                                LeAlbum leAlbum = JBConverter.INSTANCE.convert(creator,LeAlbum.class);
                                leAlbum.setFile(url);
                                mSelectedCallBack.addPhtotMap(position, leAlbum);
                            }
                        } else {
                            // Falls back to a fixed message when the exception or its message is
                            // null.
                            ToastUtils.showShort(e != null && e.getMessage() != null ? e.getMessage() : "保存失败");
                        }
                    }
                });

            }

            @Override
            public void uploadError(int errorCode, @Nullable String errorMsg) {
                ((BaseActivity) mContext).hideLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void uploadVideo(int position, File mFilePathKey, AddPicVideoModel addPicVideoModel) {
    }


    /**
     * Implemented by the adapter; holders report uploads, deletions and add-button requests
     * through it.
     */
    public interface OnSelectedCallBack {
        void addPhtotMap(int position, LeAlbum addPicVideoModel);

        void addVideoMap(int position, LeAlbum addPicVideoModel);

        void notifyAllData(boolean isOnly);

        void deleteData(int position, boolean isOnly);
    }
}
