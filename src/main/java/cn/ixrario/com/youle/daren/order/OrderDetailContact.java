/*
 * Pairs the view and presenter interfaces for an order detail screen in an MVP setup.
 * OrderDetailView receives results such as the loaded LeOrder, cancel, accept and reject outcomes,
 * coupon and real-pay amounts, and errors. OrderDetailPre is bound to that view through
 * MvpPresenter and exposes the order actions that lead to them.
 */
package cn.ixrario.com.youle.daren.order;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.daren.bean.SpeedStatusResponse;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;
import cn.ixrario.com.youle.payorder.model.LeOrder;

import retrofit2.Call;

public interface OrderDetailContact {
    interface OrderDetailView extends BaseMvpNormalView {
        void showSuccess(LeOrder object);
        void showCancelSuccess();
        void showError(String msg);
        void showPirvateNumber(String number);

        void showUsedCoupon(int couponCount, int discountScore);

        void showRealPay(int real);

        void acceptSuccess();

        void rejectSuccess();
        void onTaleCompletedOrderSuccess();
        /**
         * Besides the code and message, the view is handed the Call involved in the failed
         * completion request.
         */
        void onTaleCompletedError(int code, String msg, Call<MResponse> call1);
        void showSpeedup(SpeedStatusResponse response);
    }

    interface OrderDetailPre extends MvpPresenter<OrderDetailView> {
        void getDetail(String orderId, String type);
        void cancelOrder(String orderId);
        void getprivateNum(String orderId);
        void getUsedCoupon(String orderId);
        void getRealPay(String orderId);
        void orderAccept(String orderId);
        void orderReject(String orderId);
        void onOrderCompleted(TaleOrderRequest request, boolean callapolice);
        void speedupstatus(String orderno);
    }
}
