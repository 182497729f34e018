/*
 * Defines the contract between the guide order screen and its presenter. GuideOrderPre lists the
 * requests the screen can start, and GuideOrderlView lists the callbacks that report their
 * outcomes. District, info, time, speed-pay, detail and order creation each have four outcomes:
 * success with a model, empty, error, and failure with a Throwable. Coupons have only success
 * callbacks.
 */
package cn.ixrario.com.youle.placeorder.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel;
import cn.ixrario.com.youle.placeorder.model.TaleSpeedPayModel;
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel;
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest;

import retrofit2.Call;

public interface GuideOrderContact {

    /**
     * The callbacks are grouped by request. The speed-pay and detail error callbacks also receive
     * a numeric code and the Retrofit Call, so the screen can branch on the code or reuse the
     * call.
     */
    interface GuideOrderlView extends BaseMvpNormalView {
        void onTaleDistrictSuccess(TaleDistrictModel taleDistrictModel);

        void onTaleDistrictEmpty();

        void onTaleDistrictError(String message);

        void onTaleDistrictFail(Throwable throwable);

        void onTaleInfoSuccess(LeUser leUser);

        void onTaleInfoEmpty();

        void onTaleInfoError(String message);

        void onTaleInfoFail(Throwable throwable);

        void onTaleTimeSuccess(TaleTimeModel model);

        void onTaleTimeEmpty();

        void onTaleTimeError(String message);

        void onTaleTimeFail(Throwable throwable);

        void onTaleSpeedTimeSuccess(TaleSpeedPayModel taleSpeedPayModel);

        void onTaleSpeedTimeEmpty();

        void onTaleSpeedTimeError(int code, String message, Call<MResponse<TaleSpeedPayModel>> response);

        void onTaleSpeedTimeFail(Throwable throwable);

        void onTaleDetailSuccess(GuideDetailModel talePublishModel);

        void onTaleDetailEmpty();

        void onTaleDetailError(int code, String message, Call<MResponse<GuideDetailModel>> response);

        void onTaleDetailFail(Throwable throwable);

        void onTaleOrderCreateSuccess(TaleOrderCreateModel taleOrderCreateModel);

        void onTaleOrderCreateEmpty();

        void onTaleOrderCreateError(String message);

        void onTaleOrderCreateFail(Throwable throwable);

        /**
         * Reports a coupon result as a plain int. A coupon payment instead returns the same
         * TaleOrderCreateModel that order creation uses.
         */
        void onCouponSuccess(int coupon);

        void onCouponPaySuccess(TaleOrderCreateModel taleOrderCreateModel);

    }

    /**
     * Time, speed-pay and order-create requests take a GuideOrderRequest plus a boolean, matching
     * the showLoading flag of the district request. No request here leads to the detail callbacks.
     */
    interface GuideOrderPre extends MvpPresenter<GuideOrderlView> {
        void onTaleDistrictRequest(boolean showLoading);

        void onTaleInfoRequest(GuideOrderRequest request, boolean b);

        void onOrderTimeRequest(GuideOrderRequest request, boolean b);

        void onOrderTimeSpeedPayRequest(GuideOrderRequest request, boolean b);

        void onOrderCreateRequest(GuideOrderRequest request, boolean b);

        /**
         * Takes only the request and no loading flag, unlike the other calls that carry an order
         * request.
         */
        void onGetCoupon(GuideOrderRequest request);
    }
}
