/*
 * Presents a guide's received orders: the tab list is built locally with fixed statuses, while the
 * refresh and load-more pages and the accept action go to the backend. Both list requests turn the
 * selected tab's status string into an integer filter and ask NetworkHelper for 20 orders. Their
 * callbacks drop the result if the view is detached or the request's status has changed since the
 * call. Accepting an order calls a cloud function and, on success, marks the in-memory order as
 * status 2. Every method except the tab builder returns early when no view is attached, and
 * callbacks check again because they arrive later.
 */
package cn.ixrario.com.youle.receiveorder.presenter

import android.text.TextUtils
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderModel
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderTabModel
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveTabItemModel
import cn.ixrario.com.youle.receiveorder.model.request.GuideReceiveOrderRequest
import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud
import retrofit2.Call

class GuideReceiveOrderPresenter : MvpBasePresenter<GuideReceiveOrderContact.GuideReceiveOrderView>(), GuideReceiveOrderContact.GuideReceiveOrderPre {

    private var mTaleEmitTabCall: Call<MResponse<TaleReceiveOrderTabModel>>? = null
    private var mTaleReceiveCall: Call<MResponse<*>>? = null
    private var mTaleCancleCall: Call<MResponse<*>>? = null
    private var mTaleEmitCall: Call<MResponse<TaleReceiveOrderModel>>? = null

    /**
     * Builds the four tabs with no network call and no attach check, and hands them to the view at
     * once; the request and dialog flag are ignored. Each tab's status string is what the list
     * requests later parse: "all" becomes filter 0, and the others parse to 1, 2 and 3.
     */
    override fun onEmitTabRequest(request: GuideReceiveOrderRequest, isShowDialog: Boolean) {

        val model = TaleReceiveOrderTabModel()
        model.list = ArrayList()
        val item_0 = TaleReceiveTabItemModel()
        item_0.name = "全部"
        item_0.status = "all"
        model.list.add(item_0)
        val item_1 = TaleReceiveTabItemModel()
        item_1.name = "待接单"
        item_1.status = "1"
        model.list.add(item_1)
        val item_2 = TaleReceiveTabItemModel()
        item_2.name = "已接单"
        item_2.status = "2"
        model.list.add(item_2)
        val item_3 = TaleReceiveTabItemModel()
        item_3.name = "待评价"
        item_3.status = "3"
        model.list.add(item_3)

        view.onTaleEmitTabSuccess(model)
    }


    internal var count = 1
    /**
     * Reloads the first page: the query always starts at offset 0 with 20 rows, whatever the
     * request's page index holds.
     */
    override fun onEmitOrderRefrushRequest(request: GuideReceiveOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return

        if (isShowDialog) {
            view.showLoadingDialog()
        }
        if (mTaleEmitCall != null) {
            mTaleEmitCall!!.cancel()
            mTaleEmitCall = null
        }
        // Marks the request as back at its first page.
        request.startIndex = 1

        // "all" means no status filter
        var status: Int
        if (TextUtils.equals("all", request.status)) {
            status = 0
        } else {
            // Any status other than "all" must be a numeric string; a non-numeric value makes
            // parseInt throw NumberFormatException before any request is sent.
            status = Integer.parseInt(request.status)
        }
        // Captures the status at call time. The callback compares it with the request's status at
        // that later moment, so a tab change is only detected if the caller reuses and mutates
        // this same request object.
        val asked = request.status
        NetworkHelper.findAllReceiveOrder(0, 20, LeUserUtils.getUserId(), status,
                object : ListCallback<LeOrder> {
                    override fun onResponse(success: Boolean, data: List<LeOrder>?) {
                        if (!isViewAttached) return
                        // The dialog is closed before the stale check, so a dropped response still
                        // hides it.
                        view.hideLoadingDialog()
                        // Another tab was chosen meanwhile: its orders must not show under it.
                        if (asked != request.status) return

                        if (success) {
                            // A successful but null or empty result goes to the empty callback
                            // rather than to success with an empty list.
                            if (data != null && !data.isEmpty()) {
                                val model = TaleEmitOrderModel()
                                model.list = ArrayList<LeOrder>()
                                model.list?.addAll(data)
                                view?.onTaleEmitOrderRefrushSuccess(model)
                            } else {
                                view?.onTaleEmitOrderRefrushEmpty()
                            }
                        } else {
                            view?.onTaleEmitOrderRefrushError("")
                        }
                    }
                })

    }


    override fun onEmitOrderLoadRequest(request: GuideReceiveOrderRequest,
                                        isShowDialog: Boolean) {
        if (!isViewAttached) return

        if (isShowDialog) {
            view.showLoadingDialog()
        }
        var status: Int
        if (TextUtils.equals("all", request.status)) {
            status = 0
        } else {
            status = Integer.parseInt(request.status)
        }
        val asked = request.status
        // The offset comes from the 1-based page index: page 1 gives offset 0, and page 3 gives
        // (3-1)*20 = 40, so each page fetches the next 20 orders.
        NetworkHelper.findAllReceiveOrder((request.pageIndex - 1) * 20, 20, LeUserUtils.getUserId(),
                status, object : ListCallback<LeOrder> {
            override fun onResponse(success: Boolean, data: List<LeOrder>?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (asked != request.status) return

                if (success) {
                    if (data != null && !data.isEmpty()) {
                        val model = TaleEmitOrderModel()
                        model.list = ArrayList<LeOrder>()
                        model.list?.addAll(data)
                        view.onTaleEmitOrderLoadFinishSuccess(model)
                    } else {
                        view?.onTaleEmitOrderLoadEmpty()
                    }
                } else {
                    view?.onTaleEmitOrderLoadError("")
                }
            }
        })

    }

    override fun onTaleOrderCancle(request: TaleOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return

        if (isShowDialog) {
            view.showLoadingDialog()
        }
    }


    override fun onTaleOrderReceive(request: TaleOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return

        if (isShowDialog) {
            view.showLoadingDialog()
        }
        // A missing order is reported as a receive error without contacting the backend.
        if (request.order == null) {
            view.onTaleReceiveError("")
            return
        }

        val map = LinkedHashMap<String, Any>()
        // objectId is asserted non-null, so a null id throws before the cloud call is made.
        map.put("orderId", request.order.objectId!!)
        JBCloud.cloudInBackground("reciveOrder", map, null, object : JBCloudCallback() {
            override fun done(isSuccess: Boolean, data: Map<String, Any>?, e: JBException?) {
                LogUtils.d("接单$isSuccess   " + (request.order?.number))
                if (isSuccess) {
                    // The shared order object is set to status 2, which matches the second tab's
                    // status. This happens before the attach check, so the order is updated even
                    // when the view has gone.
                    request.order.status = 2
                    if (!isViewAttached) return
                    view.onTaleReceiveOrderSuccess()
                } else {
                    if (!isViewAttached) return
                    view.onTaleReceiveError("")
                }
            }
        })

    }
}
