/*
 * MVP contract for the receive-order screen: a presenter interface that takes a request object and
 * a flag for showing a dialog, and a view interface that gets the results back. The tab, refresh
 * and load-more requests each report through their own group of success, error-message, empty and
 * throwable-failure callbacks. Cancel and receive report only success or an error message.
 */
package cn.ixrario.com.youle.receiveorder.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderTabModel;
import cn.ixrario.com.youle.receiveorder.model.request.GuideReceiveOrderRequest;

public interface GuideReceiveOrderContact {
    interface
    GuideReceiveOrderView extends BaseMvpNormalView {

        void onTaleEmitTabSuccess(TaleReceiveOrderTabModel model);
        void onTaleEmitTabError(String msg);
        void onTaleEmitTabEmpty();
        void onTaleEmitTabFail(Throwable throwable);

        /**
         * Refresh and load each have both a success and a finish-success callback carrying the
         * same model type.
         */
        void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel model);
        void onTaleEmitOrderRefrushFinishSuccess(TaleEmitOrderModel model);
        void onTaleEmitOrderRefrushError(String msg);
        void onTaleEmitOrderRefrushEmpty();
        void onTaleEmitOrderRefrushFail(Throwable throwable);

        void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel model);
        void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel model);
        void onTaleEmitOrderLoadError(String msg);
        void onTaleEmitOrderLoadEmpty();
        void onTaleEmitOrderLoadFail(Throwable throwable);

        /**
         * Cancel and receive take a TaleOrderRequest rather than the paged
         * GuideReceiveOrderRequest.
         */
        void onTaleCancleOrderSuccess();
        void onTaleCancleError(String msg);

        void onTaleReceiveOrderSuccess();
        void onTaleReceiveError(String msg);
    }

    
    interface
    GuideReceiveOrderPre extends MvpPresenter<GuideReceiveOrderView> {
       /**
        * Every presenter call passes isShowDialog, and its results come back through the matching
        * GuideReceiveOrderView callbacks.
        */
       void onEmitTabRequest(GuideReceiveOrderRequest request, boolean isShowDialog);
       void onEmitOrderRefrushRequest(GuideReceiveOrderRequest request, boolean isShowDialog);
       void onEmitOrderLoadRequest(GuideReceiveOrderRequest request, boolean isShowDialog);
       void onTaleOrderCancle(TaleOrderRequest request, boolean isShowDialog);
       void onTaleOrderReceive(TaleOrderRequest request, boolean isShowDialog);
    }
}
