/*
 * Loads coupons for the gift certificate view through NetworkHelper and turns the callback result
 * into either a model for the success callback or a call to the error callback.
 */
package cn.ixrario.com.youle.giftcertificate.presenter;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateModel;
import cn.ixrario.com.youle.giftcertificate.model.request.GiftCertificateRequest;
import cn.ixrario.com.youle.net.NetworkHelper;

import retrofit2.Call;

public class GuideGiftCertificatePresenter extends MvpBasePresenter<GuideGiftCertificateContact.GuideGiftCertificateView> implements GuideGiftCertificateContact.GuideGiftCertificatePre {

    Call<MResponse<GiftCertificateModel>> mShopCatModelCall;

    @Override
    public void onGiftCertificateRequest(boolean showLoading, GiftCertificateRequest request) {
        // With no view to show results on, neither the dialog nor the request is started.
        if (!isViewAttached()) {
            return;
        }
        if (showLoading) {
            getView().showLoadingDialog();
        }

        NetworkHelper.INSTANCE.getCoupon(0, 1000, 1, 4, (isSuccess, arr) -> {
            // The callback can run after the view has detached, so the check is repeated before
            // touching it.
            if (!isViewAttached()) {
                return;
            }
            // Hidden on both outcomes, and also when showLoading was false.
            getView().hideLoadingDialog();

            if (isSuccess) {
                GiftCertificateModel giftCertificateModel = new GiftCertificateModel();
                // Copies the returned items into a new ArrayList for the model's coupons field.
                giftCertificateModel.coupons = new java.util.ArrayList<>(arr);
                getView().onGiftCertificateSuccess(giftCertificateModel);
            } else {
                getView().onGiftCertificateError();
            }
        }, request.id);

    }
}
