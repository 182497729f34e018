/*
 * Backs the order detail screen by turning view requests into backend calls and passing results
 * back to the attached view. It uses several channels: NetworkHelper callbacks for order details
 * and real pay, JavaBaas cloud functions named by string with an orderId parameter for cancel,
 * accept and finish, a Retrofit service for the private number, and a JBQuery for used coupons.
 * Most methods check isViewAttached before starting and again in the callback, because the view
 * can detach while a request is running. Loading dialogs are shown before a request and hidden in
 * its callback.
 */
package cn.ixrario.com.youle.daren.order

import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.daren.bean.PrivateNumResponse
import cn.ixrario.com.youle.daren.service.OrderDetailService
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.callback.JBFindCallBack
import com.javabaas.javasdk.cloud.JBCloud
import retrofit2.Call
import retrofit2.Response

class OrderDetailPresenter : MvpBasePresenter<OrderDetailContact.OrderDetailView>(), OrderDetailContact.OrderDetailPre {
    /**
     * orderId must be non-null because of the !! below. type is not read.
     */
    override fun getDetail(orderId: String?, type: String?) {
        if (!this.isViewAttached) return
        view.showLoadingDialog()
        NetworkHelper.getOrderById(orderId!!, object : ObjectCallback<LeOrder> {
            override fun onResponse(success: Boolean, obj: LeOrder?) {
                // If the view detached mid-request, the callback returns before hiding the dialog,
                // so nothing touches a gone view.
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    view.showSuccess(obj)
                } else {
                    // Failure passes an empty message, so the view decides what to display.
                    view.showError("")
                }
            }
        })
    }

    override fun cancelOrder(orderid: String) {
        if (!this.isViewAttached) return
        view.showLoadingDialog()
        val params = LinkedHashMap<String, Any>()
        params["orderId"] = orderid
        // Calls the "cancelOrder" cloud function with a one-entry map holding orderId. The
        // returned result map is not read.
        JBCloud.cloudInBackground("cancelOrder", params, null, object : JBCloudCallback() {
            override fun done(success: Boolean, result: Map<String, Any>?, t: JBException?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                // Only success notifies the view. On failure the dialog is closed and nothing else
                // is shown.
                if (success) {
                    view.showCancelSuccess()
                }
            }
        })
    }

    /**
     * Unlike the other calls, this starts without an attach check or loading dialog. The attach
     * check happens only once non-null data arrives.
     */
    override fun getprivateNum(orderid: String) {
        HttpApi.instance().getServiceHttp(OrderDetailService::class.java).privatenumber(orderid).enqueue(object : BaseCallBack<MResponse<PrivateNumResponse?>?>() {
            override fun onSuccess(response: Response<MResponse<PrivateNumResponse?>?>, call: Call<MResponse<PrivateNumResponse?>?>) {
                val data = response.body()!!.data
                if (data != null) {
                    if (!isViewAttached) return
                    view.showPirvateNumber(data.tel)
                }
            }

            // Both error paths are empty, so an HTTP error or network failure leaves the view
            // unchanged.
            override fun onError(code: Int, message: String, response: Response<MResponse<PrivateNumResponse?>?>, call: Call<MResponse<PrivateNumResponse?>?>) {}
            override fun onFailure(call: Call<MResponse<PrivateNumResponse?>?>, throwable: Throwable) {}
        })
    }

    override fun orderAccept(orderid: String) {
        if (!this.isViewAttached) return
        view.showLoadingDialog()
        val params = LinkedHashMap<String, Any>()
        params["orderId"] = orderid
        JBCloud.cloudInBackground<Map<String, Any>>("reciveOrder", params, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: Map<String, Any>?, t: JBException?) {
                // On success the attach check comes before hiding the dialog. On failure the
                // dialog is hidden only if attached, while the toast still shows the exception
                // message, since ToastUtils does not need the view.
                if (success) {
                    if (!isViewAttached) return
                    view.hideLoadingDialog()
                    view.acceptSuccess()
                } else {
                    if (isViewAttached) view.hideLoadingDialog()
                    ToastUtils.showShort(t?.message)
                }
            }
        })
    }

    override fun orderReject(orderid: String) {
        if (!this.isViewAttached) return
        view.showLoadingDialog()
    }

    /**
     * 完成订单
     */
    override fun onOrderCompleted(request: TaleOrderRequest, isShowDialog: Boolean) {
        if (!this.isViewAttached) return
        // When isShowDialog is false no dialog is opened, yet the callback still calls
        // hideLoadingDialog.
        if (isShowDialog) {
            view.showLoadingDialog()

        }
        val params = LinkedHashMap<String, Any>()
        // Only order_id is taken from the request and sent to the "finishOrder" cloud function.
        params["orderId"] = request.order_id
        JBCloud.cloudInBackground("finishOrder", params, null, object : JBCloudCallback() {
            override fun done(success: Boolean, result: Map<String, Any>?, t: JBException?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    view.onTaleCompletedOrderSuccess()
                } else {
                    ToastUtils.showShort("完成订单失败 " + t?.message)
                }
            }
        })
    }

    override fun speedupstatus(order_id: String) {
        if (!this.isViewAttached) return
        view.showLoadingDialog()
    }

    override fun getUsedCoupon(orderId: String?) {
        val user = JBObject.createWithoutData("_User", LeUserUtils.getUserId())
        // Finds the current user's Transactions for this order with payMethod 4 and status 1.
        // include("coupon") loads the coupon fields in the same query, so getJBObject("coupon")
        // below can read type and price.
        JBQuery.getQuery("Transactions").whereEqualTo("user", user).whereEqualTo("order", JBObject.createWithoutData("Order", orderId)).include("coupon").whereEqualTo("payMethod", 4).whereEqualTo("status", 1).findInBackground(object : JBFindCallBack<JBObject?>() {
            override fun done(success: Boolean, records: List<JBObject?>?, t: JBException?) {
                if (!isViewAttached) return
                if (success) {
                    // The type comes from the last record and prices are summed. For example,
                    // coupons of type 1 price 5 then type 2 price 10 give couponType 2 and
                    // couponPrice 15. With no records, the view gets 0 and 0.
                    var couponType = 0
                    var couponPrice = 0
                    var item: JBObject
                    if (records != null) {
                        for (jbObject in records) {
                            if (jbObject != null) {
                                item = jbObject.getJBObject("coupon")
                                couponType = item.getInt("type")
                                couponPrice+=item.getInt("price")
                            }
                        }
                    }
                    view.showUsedCoupon(couponType,couponPrice)
                }
            }
        })
    }

    /**
     * No attach check precedes the request, only the callback. A successful response must carry a
     * non-null price because of the !!.
     */
    override fun getRealPay(orderId: String?) {
        NetworkHelper.getRealPay(orderId,object :ObjectCallback<Int>{
            override fun onResponse(success: Boolean, price: Int?) {
                if (!isViewAttached) return
                if (success){
                    view.showRealPay(price!!)
                }
            }
        })
    }

}
