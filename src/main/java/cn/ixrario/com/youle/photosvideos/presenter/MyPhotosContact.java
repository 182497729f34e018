/*
 * Declares the album screen's MVP contract: MyPhotosView receives the outcomes of loading,
 * deleting and uploading photos, and MyPhotosPre, bound to that view through MvpPresenter, issues
 * the three matching requests.
 */
package cn.ixrario.com.youle.photosvideos.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;

import java.util.List;

/**
 * 视图 和presenter 写在该接口中
 *
 */

public interface MyPhotosContact {

    interface MyPhotosView  extends BaseMvpNormalView {

        /**
         * The failure callbacks differ by payload: this one carries a Throwable, while
         * onTalePhotoError carries a message string.
         */
        void onTalePhotoFail(Throwable throwable);

        void onTalePhotosSuccess(List<LeAlbum> folders);//数据

        void onTalePhotoEmpty();

        void onTalePhotoError(String error);

        void deletePhotoSuccess();

        void uploadSuccess();

    }

    interface MyPhotosPre extends MvpPresenter<MyPhotosView> {

        void getAllPhotos( GuideDetailRequest request , boolean isRefresh);

        void picvideoupload(String content, String resId, String[] keys);

        void deletePhotos( String[] ids);
    }
}
