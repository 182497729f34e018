/*
 * Pairs the view and presenter contracts of the pay-result screen. The presenter side takes a
 * request with a refresh flag and two lookups by order id. The view side has callbacks for empty,
 * error, failure and success outcomes, plus calls that show the real amount paid and the coupon
 * totals.
 */
package cn.ixrario.com.youle.payresult.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.payresult.model.request.GuidePayResultRequest;

public interface GuidePayResultContact {

    interface GuidePayResultView extends BaseMvpNormalView {
        void onTalePayResultEmpty();

        void onTalePayResultError(String message);

        void onTalePayResultFail(Throwable e);

        void onTalePayResultSuccess(LeOrder leOrder);

        void showRealPay(int realTotalPrice);

        void showUsedCoupon(int couponTotal, int couponUsed);
    }


    interface GuidePayResultPre extends MvpPresenter<GuidePayResultView> {

        void onOrderPayResultRequest(GuidePayResultRequest request, boolean refresh);

        void getRealPay(String orderid);

        void getUsedCoupon(String id);
    }
}
