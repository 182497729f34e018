/*
 * Loads the data for a pay-result screen with three independent requests: the order by id, the
 * real paid amount, and the coupons used on that order. Each callback checks isViewAttached again
 * before touching the view, since the view may detach while a request is in flight. Only the order
 * request shows and hides a loading dialog; the other two report only on success.
 */
package cn.ixrario.com.youle.payresult.presenter

import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payresult.model.GuidePayResultModel
import cn.ixrario.com.youle.payresult.model.request.GuidePayResultRequest

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.callback.JBFindCallBack

import retrofit2.Call

class GuidePayResultPresenter : MvpBasePresenter<GuidePayResultContact.GuidePayResultView>(), GuidePayResultContact.GuidePayResultPre {

    private var mTalePayModelCall: Call<MResponse<GuidePayResultModel>>? = null

    /**
     * Returning early when no view is attached keeps a dialog from being shown that nothing would
     * hide. The dialog is hidden on both success and failure.
     */
    override fun onOrderPayResultRequest(request: GuidePayResultRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        if (isShowDialog) {
            view.showLoadingDialog()
        }

        NetworkHelper.getOrderById(request.order_id, object : ObjectCallback<LeOrder> {

            override fun onResponse(success: Boolean, obj: LeOrder?) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                if (success) {
                    view.onTalePayResultSuccess(obj)
                } else {
                    view.onTalePayResultError("")
                }
            }
        })
    }

    override fun getRealPay(orderId: String?) {
        NetworkHelper.getRealPay(orderId, object : ObjectCallback<Int> {
            override fun onResponse(success: Boolean, obj: Int?) {
                if (success && isViewAttached) {
                    view.showRealPay(obj!!)
                }
            }
        })
    }

    override fun getUsedCoupon(orderId: String?) {
        // Matches this user's transactions on the given order with payMethod 4 and status 1, and
        // asks for each one's coupon to be included so its fields can be read here.
        JBQuery.getQuery("Transactions")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
                .whereEqualTo("order", JBObject.createWithoutData("Order", orderId))
                .include("coupon")
                .whereEqualTo("payMethod", 4)
                .whereEqualTo("status", 1)
                .findInBackground(object : JBFindCallBack<JBObject?>() {

                    // Null entries are skipped. Each coupon adds its price, while type is
                    // overwritten, so it ends as the last coupon's type; e.g. coupons priced 20
                    // and 30 report price 50. With no matches, the view gets type 0 and price 0.
                    override fun done(success: Boolean, objects: MutableList<JBObject?>?, e: JBException?) {
                        if (success && isViewAttached) {
                            var type = 0
                            var price = 0
                            objects?.forEach {
                                it?.let {
                                    val coupon = it.getJBObject("coupon")
                                    type = coupon.getInt("type")
                                    price += coupon.getInt("price")
                                }
                            }
                            view.showUsedCoupon(type, price)
                        }
                    }
                })
    }
}
