/*
 * Declares the contract between the card-detail screen and its presenter. The presenter side sends
 * load, refresh and share-info requests, and the view side gets one success, empty or failure
 * callback for each. Load and refresh have separate callbacks so the view can tell which kind of
 * request produced a result.
 */
package cn.ixrario.com.youle.mycardvers.presenter;

import android.graphics.Bitmap;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailRequest;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;
import cn.ixrario.com.youle.share.model.ShareModel;

public interface CardVersContact {

    interface CardVersView extends BaseMvpNormalView {

        void loadSuccess(CardDetailResponse cardDetailResponse);
        void loadEmpty();
        void loadFail(Throwable throwable);
        void refreshSuccess(CardDetailResponse cardDetailResponse);
        void refreshEmpty();
        void refreshFail(Throwable throwable);
        void showError(String message);
        /**
         * The presenter calls this with the parsed share data, a Bitmap already fetched from its
         * image, and the type string passed to getInfo, unchanged.
         */
        void onShareInfoSuccess(ShareModel shareModel, Bitmap bitmap, String type);
    }

    interface CardVersPre extends MvpPresenter<CardVersView> {

        void loadCardVersDetail(CardDetailRequest cardDetailRequest, boolean isShowLoading);
        void refreshCardVersDetail(CardDetailRequest cardDetailRequest, boolean isShowLoading);
        void getInfo(String objectId, String shareModule, String type);

    }
}
