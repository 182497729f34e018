/*
 * MVP contract for the pay flow: the presenter runs a pay request and an order fetch. For each
 * request the view gets one of four callbacks: success with a model, a server error message, a
 * thrown failure, or an empty result. The order fetch reports a LeOrder, not the service's
 * GuideOrderModel.
 */
package cn.ixrario.com.youle.payorder.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;

public interface GuidePayContact {
    interface GuidePaylView extends BaseMvpNormalView {

        void onTalePaySuccess(GuidePayModel result);

        void onTalePayError(String msg);

        void onTalePayFail(Throwable e);

        void onTalePayEmpty();

        void onTaleOrderGetSuccess(LeOrder result);

        void onTaleOrderGetError(String msg);

        void onTaleOrderGetFail(Throwable e);

        void onTaleOrderGetEmpty();
    }

    interface GuidePayPre extends MvpPresenter<GuidePaylView> {
        void onOrderPayRequest(GuidePayRequest request, boolean showCache);
        void onOrderGetResultRequest(GuidePayRequest request, boolean showCache);
    }
}
