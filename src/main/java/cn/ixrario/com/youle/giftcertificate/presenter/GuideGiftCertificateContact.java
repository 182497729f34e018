/*
 * Contract pairing the gift certificate view with its presenter: the view implements four outcome
 * callbacks, and the presenter, bound to that view through MvpPresenter, takes a loading flag and
 * a request and answers through those callbacks.
 */
package cn.ixrario.com.youle.giftcertificate.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateModel;
import cn.ixrario.com.youle.giftcertificate.model.request.GiftCertificateRequest;

public interface GuideGiftCertificateContact {


    public interface GuideGiftCertificateView extends BaseMvpNormalView {
        /**
         * Receives the fetched coupons wrapped in a model.
         */
        void onGiftCertificateSuccess(GiftCertificateModel item);

        void onGiftCertificateEmpty();

        void onGiftCertificateFail(Throwable throwable);

        void onGiftCertificateError();
    }


    public interface GuideGiftCertificatePre extends MvpPresenter<GuideGiftCertificateView> {


        /**
         * 优惠券列表
         *
         * @param showLoading
         * @param request
         */
        void onGiftCertificateRequest(boolean showLoading, GiftCertificateRequest request);

    }
}
