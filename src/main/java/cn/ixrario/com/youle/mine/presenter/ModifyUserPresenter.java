/*
 * Saves edits to the current JavaBaas user and loads the user's tags for the profile edit view.
 * saveUser writes the text fields onto the user object. When the avatar path names an existing
 * file, it uploads that file first. It then calls saveUser2JavaBaas, which persists the user and
 * reports success or failure to the view. The loading dialog shown at the start is hidden in the
 * upload error callback or in the save callback.
 */
package cn.ixrario.com.youle.mine.presenter;

import android.text.TextUtils;

import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.common.upload.LeUploadManager;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.callback.ListCallback;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBBooleanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ModifyUserPresenter extends MvpBasePresenter<ModifyUserContact.ModifyUserView>
        implements ModifyUserContact.ModifyUserPre {
    @Override
    public void saveUser(String nickname, int gender, long birthdate, String signature, String avatarPath,
                         String tagIds) {
        // This check comes before the dialog is shown because every later step reports through
        // getView().
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingDialog();
        JBUser newestUser = LeUserUtils.INSTANCE.getCurrentUser();
        if (newestUser == null) {
            return;
        }
        newestUser.put("birthdate", birthdate);
        newestUser.put("signature", signature);
        newestUser.put("nickname", nickname);
        newestUser.put("gender", gender);
        // An empty or null path, or one naming a missing file, skips the upload and saves only the
        // other fields; in that case the avatar is not put on the user.
        if(!TextUtils.isEmpty(avatarPath)) {
            File file = new File(avatarPath);
            if (file.exists()) {
                // 先上传头像，成功后再保存用户信息
                LeUploadManager.INSTANCE.uploadFile(file, new LeUploadManager.LeUploadCallback() {
                    @Override
                    public void uploadSuccess(@Nullable String newFileName, @Nullable String newFileUrl) {
                        JBFile photoFile = new JBFile();
                        photoFile.setObjectId(newFileName);
                        photoFile.setUrl(newFileUrl);
                        // The uploaded file's name becomes the JBFile object id, so the user's
                        // avatar points at the uploaded object.
                        newestUser.put("avatar", photoFile);
                        saveUser2JavaBaas(newestUser);
                    }

                    @Override
                    public void uploadError(int errorCode, @Nullable String errorMsg) {
                        getView().hideLoadingDialog();
                        getView().showFail(errorMsg);
                    }
                });
                // Returning here stops the direct save below; the save runs from uploadSuccess
                // instead, once the upload completes.
                return;
            }
        }

        saveUser2JavaBaas(newestUser);
    }

    /**
     * 获取用户标签
     */
    @Override
    public void getTags() {
        NetworkHelper.INSTANCE.findUserTag(LeUserUtils.INSTANCE.getUserId(), new ListCallback<LeTag>() {
            @Override
            public void onResponse(boolean success, @Nullable List<? extends LeTag> result) {
                // On failure nothing reaches the view. The result is copied into a new ArrayList
                // to fit the List<LeTag> parameter of tagsSuccess.
                if (success) {
                    getView().tagsSuccess(new ArrayList<>(result));
                }
            }
        });
    }

    private void saveUser2JavaBaas(JBUser user) {
        user.updateInBackground(new JBBooleanCallback() {
            @Override
            public void done(boolean result, JBException e) {
                if (result) {
                    // Only an update the server accepted is passed to LeUserUtils.updateUser.
                    LeUserUtils.INSTANCE.updateUser(user);
                    getView().hideLoadingDialog();
                    getView().showSuccess();
                } else {
                    getView().hideLoadingDialog();
                    getView().showFail(e.getMessage());
                }
            }
        });
    }
}
