/*
 * Presents a user's orders split by status tab. The tab list is built in memory and delivered at
 * once. Load and refresh fetch orders for the user from LeUserUtils through
 * NetworkHelper.findAllOrder, 20 at a time. A refresh resets request.pageIndex to 1 and starts
 * from 0, while a load starts at the offset given by the current pageIndex. Both record
 * request.status before sending and drop the response if that same request object's status has
 * changed by the time it returns, so results from one tab are not shown under another.
 */
package cn.ixrario.com.youle.emitorder.presenter

import android.text.TextUtils
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderTabModel
import cn.ixrario.com.youle.emitorder.model.TaleEmitTabItemModel
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import retrofit2.Call

class GuideEmitOrderPresenter : MvpBasePresenter<GuideEmitOrderContact.GuideEmitOrderView>() ,GuideEmitOrderContact.GuideEmitOrderPre{
    override fun onOrderCancle(request: TaleOrderRequest, isShowDialog: Boolean) {

    }

    override fun onOrderCompleted(request: TaleOrderRequest, isShowDialog: Boolean) {

    }

    private var mTaleEmitTabCall: Call<MResponse<TaleEmitOrderTabModel>>? = null
    private var mTaleCancleCall: Call<MResponse<*>>? = null
    private var mTaleCompletedCall: Call<MResponse<*>>? = null
    private var mTaleEmitCall: Call<MResponse<TaleEmitOrderModel>>? = null

    internal var count = 1

    /**
     * The tabs need no network, so the request and isShowDialog are not read and the view gets its
     * callback synchronously. The status strings "all", "1", "2" and "3" set here are what load
     * and refresh later parse.
     */
    override fun onEmitTabRequest(request: GuideEmitOrderRequest, isShowDialog: Boolean) {
        var model : TaleEmitOrderTabModel = TaleEmitOrderTabModel()
        model.list = ArrayList<TaleEmitTabItemModel>()
        var item1 : TaleEmitTabItemModel =  TaleEmitTabItemModel()
        item1.name = "全部"
        item1.status = "all"
        model.list.add(item1)

        var item2 : TaleEmitTabItemModel =  TaleEmitTabItemModel()
        item2.name = "待支付"
        item2.status = "1"
        model.list.add(item2)

        var item3 : TaleEmitTabItemModel =  TaleEmitTabItemModel()
        item3.name = "待接单"
        item3.status = "2"
        model.list.add(item3)

        var item4 : TaleEmitTabItemModel =  TaleEmitTabItemModel()
        item4.name = "待评价"
        item4.status = "3"
        model.list.add(item4)

        view.onTaleEmitTabSuccess(model)
    }

    override fun onEmitOrderRefrushRequest(request: GuideEmitOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return;
        }
        if(isShowDialog){
            view?.showLoadingDialog();
        }

        // The status must be "all" or an integer string. For example, "all" becomes 0 and "2"
        // becomes 2, while any other text makes Integer.parseInt throw NumberFormatException
        // before a request is sent.
        var status = 0
        if(TextUtils.equals("all",request.status)){
            status = 0
        }else{
            status = Integer.parseInt(request.status)
        }

        // Refresh always starts over, so pageIndex is set to 1 for later loads to count from. The
        // fetch itself passes 0 and 20 directly.
        request.pageIndex = 1
        val asked = request.status
        NetworkHelper.findAllOrder(0,20,LeUserUtils.getUserId(),status,object : ListCallback<LeOrder>{
            override fun onResponse(success: Boolean, data: List<LeOrder>?) {
                if (!isViewAttached) {
                    return
                }
                // The dialog is hidden before the tab check, so a response that is about to be
                // dropped still closes it.
                view.hideLoadingDialog()
                // Another tab was chosen meanwhile: its orders must not show under it.
                if (asked != request.status) {
                    return
                }

                if (success){
                    // A successful call that returns null or no orders is reported as empty rather
                    // than as success.
                    if(data != null && !data.isEmpty()){
                        var model : TaleEmitOrderModel = TaleEmitOrderModel()
                        model.list = ArrayList<LeOrder>()
                        model.list?.addAll(data)
                        view.onTaleEmitOrderRefrushSuccess(model)
                    } else{
                        view?.onTaleEmitOrderRefrushEmpty()
                    }
                } else{
                    // Failures reach the view with an empty message string and no further detail.
                    view?.onTaleEmitOrderRefrushError("")
                }
            }

        }, -1)
    }

    override fun onEmitOrderLoadRequest(request: GuideEmitOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return;
        }
        if(isShowDialog){
            view.showLoadingDialog();
        }

        var status = 0
        if(TextUtils.equals("all",request.status)){
            status = 0
        }else{
            status = Integer.parseInt(request.status)
        }

        val asked = request.status
        // The first argument is (pageIndex - 1) * 20, so a pageIndex of 3 asks from 40 for 20
        // orders. This method never changes pageIndex, so moving to the next page is left to the
        // caller.
        NetworkHelper.findAllOrder((request.pageIndex - 1) * 20,20,LeUserUtils.getUserId(),status,object : ListCallback<LeOrder>{
            override fun onResponse(success: Boolean, data: List<LeOrder>?) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                // This is the same stale-tab check as in refresh: a page that returns after the
                // tab changed is dropped.
                if (asked != request.status) {
                    return
                }

                if (success){
                    if(data != null && !data.isEmpty()){
                        var model : TaleEmitOrderModel = TaleEmitOrderModel()
                        model.list = ArrayList<LeOrder>()
                        model.list?.addAll(data)
                        // A non-empty page goes to the finish-success callback, and an empty or
                        // null page goes to LoadEmpty.
                        view.onTaleEmitOrderLoadFinishSuccess(model)
                    } else{
                        view?.onTaleEmitOrderLoadEmpty()
                    }
                } else{
                    view?.onTaleEmitOrderLoadError("")
                }
            }

        }, -1)
    }
}
