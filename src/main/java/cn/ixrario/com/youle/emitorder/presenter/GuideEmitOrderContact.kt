/*
 * Defines the contract between an order list view and its presenter. The presenter takes requests
 * for the status tabs, for cancelling and completing an order, and for paged load and refresh. It
 * reports each result back through the matching view callbacks. Load and refresh each have their
 * own success, empty, error and failure callbacks, so the view always knows which kind of request
 * a result belongs to. Every presenter method takes an isShowDialog flag that decides whether a
 * loading dialog is shown while the request runs.
 */
package cn.ixrario.com.youle.emitorder.presenter

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpPresenter
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderTabModel
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest
import retrofit2.Call

interface GuideEmitOrderContact {
    interface GuideEmitOrderView : BaseMvpNormalView {

        fun onTaleEmitTabSuccess(model:TaleEmitOrderTabModel)
        fun onTaleEmitTabEmpty()
        fun onTaleEmitTabFail(throwable: Throwable)
        /**
         * The tab error callback passes the code, the message and the Retrofit call. The order
         * error callbacks pass only a message string.
         */
        fun onTaleEmitTabError(code: Int, message: String, call: Call<MResponse<TaleEmitOrderTabModel>>)

        fun onTaleCancleOrderSuccess()
        fun onTaleCancleError(message: String)

        fun onTaleCompletedOrderSuccess()
        fun onTaleCompletedError(message: String)

        /**
         * Load and refresh each declare two success callbacks. GuideEmitOrderPresenter calls
         * LoadFinishSuccess for load and RefrushSuccess for refresh.
         */
        fun onTaleEmitOrderLoadSuccess(model: TaleEmitOrderModel)
        fun onTaleEmitOrderLoadFinishSuccess(model: TaleEmitOrderModel)
        fun onTaleEmitOrderLoadFail(throwable: Throwable)
        fun onTaleEmitOrderLoadEmpty()
        fun onTaleEmitOrderLoadError(message: String)

        fun onTaleEmitOrderRefrushSuccess(model: TaleEmitOrderModel)
        fun onTaleEmitOrderRefrushFinishSuccess(model: TaleEmitOrderModel)
        fun onTaleEmitOrderRefrushFail(throwable: Throwable)
        fun onTaleEmitOrderRefrushError(message: String)
        fun onTaleEmitOrderRefrushEmpty()
    }

    interface GuideEmitOrderPre : MvpPresenter<GuideEmitOrderView> {
        fun onEmitTabRequest(request:GuideEmitOrderRequest,isShowDialog: Boolean)
        fun onOrderCancle(request:TaleOrderRequest,isShowDialog: Boolean)
        fun onOrderCompleted(request:TaleOrderRequest,isShowDialog: Boolean)
        /**
         * Both methods take the same request object, whose status picks the tab and whose
         * pageIndex picks the page.
         */
        fun onEmitOrderLoadRequest(request:GuideEmitOrderRequest,isShowDialog: Boolean)
        fun onEmitOrderRefrushRequest(request:GuideEmitOrderRequest,isShowDialog: Boolean)
    }
}
