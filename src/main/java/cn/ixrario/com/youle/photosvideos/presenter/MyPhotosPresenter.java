/*
 * Presenter for a user's album that only talks to the view while it is attached. Loading goes
 * through NetworkHelper and ends in success, empty or error. Uploading sends the files through
 * LeUploadManager, then saves one Album row per returned file id. Deleting removes each given
 * Album row. Upload and delete start one background call per item and join them with a shared
 * countdown and failure flag, so the dialog closes and the view gets a single result only after
 * the last callback.
 */
package cn.ixrario.com.youle.photosvideos.presenter;

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.common.upload.LeUploadManager;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;

import com.javabaas.javasdk.JBAcl;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.callback.JBBooleanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：读取一个用户的 Album，上传图片（文件上传后各存一行 Album），删除所选的 Album。
 */
public class MyPhotosPresenter extends MvpBasePresenter<MyPhotosContact.MyPhotosView> implements MyPhotosContact.MyPhotosPre {

    @Override
    public void getAllPhotos(GuideDetailRequest request, boolean isRefresh) {
        if (!isViewAttached()) {
            return;
        }
        // Only a refresh shows the dialog, but every result path below hides it anyway.
        if (isRefresh) {
            getView().showLoadingDialog();
        }
        // 本人看到全部，别人只看到审核通过的（findAlbumByUserId 按当前用户区分）
        NetworkHelper.INSTANCE.findAlbumByUserId(request.uid, (success, list) -> {
            // Checked again because the view may detach while the request is in flight.
            if (!isViewAttached()) {
                return;
            }
            getView().hideLoadingDialog();
            if (!success) {
                getView().onTalePhotoError("");
            } else if (list == null || list.isEmpty()) {
                // An empty result still delivers an empty list before signalling empty, and a null
                // list from the helper takes the same path.
                getView().onTalePhotosSuccess(new ArrayList<>());
                getView().onTalePhotoEmpty();
            } else {
                // Copied into a new ArrayList, so the view receives its own list rather than the
                // helper's.
                getView().onTalePhotosSuccess(new ArrayList<>(list));
            }
        });
    }

    /**
     * content 为 "photo" 时存为图片（type 1），否则为视频（type 2）；keys 是本地文件路径。
     */
    @Override
    public void picvideoupload(String content, String resId, String[] keys) {
        if (!isViewAttached() || keys == null || keys.length == 0) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String key : keys) {
            files.add(new File(key));
        }
        getView().showLoadingDialog();
        // Example: "photo" gives 1, while "video", null or any other text gives 2.
        final int type = "photo".equals(content) ? 1 : 2;
        LeUploadManager.INSTANCE.uploadFiles(files, (successCount, fileIds, urls) -> {
            if (successCount == 0) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().onTalePhotoError("上传失败");
                }
                return;
            }
            // One-element arrays let the anonymous callbacks below change the shared countdown and
            // failure flag.
            final int[] left = {fileIds.size()};
            // Starts true when some files did not upload. For example, with 3 files and 2
            // uploaded, the batch reports an error even if both rows save.
            final boolean[] failed = {successCount < files.size()};
            for (String fileId : fileIds) {
                JBObject album = JBObject.create("Album");
                // Each row is owned by the current user and linked to its uploaded file by object
                // id alone.
                album.put("user", JBObject.createWithoutData("_User", LeUserUtils.INSTANCE.getUserId()));
                album.put("type", type);
                JBFile file = new JBFile();
                file.setObjectId(fileId);
                album.put("file", file);
                // Anyone may read the row, but only the current user may write it.
                JBAcl acl = new JBAcl();
                acl.setPublicReadAccess(true);
                acl.setWriteAccess(LeUserUtils.INSTANCE.getUserId(), true);
                album.setAcl(acl);
                album.saveInBackground(new JBBooleanCallback() {
                    @Override
                    public void done(boolean success, JBException e) {
                        failed[0] |= !success;
                        // Only the callback that brings the count to 0 reports, so the view gets
                        // one hide and one result for the whole batch.
                        if (--left[0] == 0 && isViewAttached()) {
                            getView().hideLoadingDialog();
                            if (failed[0]) {
                                getView().onTalePhotoError("保存失败");
                            } else {
                                getView().uploadSuccess();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deletePhotos(String[] ids) {
        if (!isViewAttached() || ids == null || ids.length == 0) {
            return;
        }
        getView().showLoadingDialog();
        // Uses the same countdown join as the upload: each delete decrements the count, and the
        // one that reaches 0 closes the dialog. A single failed delete turns the whole batch into
        // an error.
        final int[] left = {ids.length};
        final boolean[] failed = {false};
        for (String id : ids) {
            JBObject.createWithoutData("Album", id).deleteInBackground(new JBBooleanCallback() {
                @Override
                public void done(boolean success, JBException e) {
                    failed[0] |= !success;
                    if (--left[0] == 0 && isViewAttached()) {
                        getView().hideLoadingDialog();
                        if (failed[0]) {
                            getView().onTalePhotoError("删除失败");
                        } else {
                            getView().deletePhotoSuccess();
                        }
                    }
                }
            });
        }
    }
}
