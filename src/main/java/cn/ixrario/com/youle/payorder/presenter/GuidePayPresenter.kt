/*
 * Presenter for the guide pay screen, with two backend requests. onOrderPayRequest calls a JBCloud
 * function and hands the converted GuidePayModel to the view. onOrderGetResultRequest loads the
 * LeOrder through NetworkHelper. Both do nothing when no view is attached and show the loading
 * dialog only on request. Each callback hides the dialog before it reports success or failure.
 * Failures go out with an empty message. The view is reached through ?. because it may detach
 * before the asynchronous reply arrives.
 */
package cn.ixrario.com.youle.payorder.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.GuidePayModel
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

class GuidePayPresenter:MvpBasePresenter<GuidePayContact.GuidePaylView>(), GuidePayContact.GuidePayPre {
    override fun onOrderPayRequest(request: GuidePayRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        if (isShowDialog) {
            view?.showLoadingDialog()
        }
        val params = mutableMapOf<String, Any>()
        // Both required values are forced with !!, so a missing order id or IP address throws
        // before any request is sent.
        params["orderId"] = request.order_id!!
        // The argument true asks the utility for an IPv4 address.
        params["ip"] = NetworkUtils.getIPAddress(true)!!

        // pay type 3 is the speed-up payment
        val function:String =  if (request.pay_type!! == 3){
            "paySpeedUpMoney"
        }else{
            "payMoney"
        }
        // The function name picked above is the only difference between the two payment paths; the
        // same params go to either one.
        JBCloud.cloudInBackground(function, params,null, object : JBCloudCallback() {
            override fun done(success: Boolean, `object`: Map<String, Any>?, e: JBException?) {
                LogUtils.d(success.toString() + "  " + `object` + "  " + e?.message)
                view?.hideLoadingDialog()
                if (success) {
                    // The raw result map is turned into a GuidePayModel here, and the view never
                    // sees the map.
                    val bean = GuidePayModel.convertModel(`object`)
                    view?.onTalePaySuccess(bean)
                } else {
                    view?.onTalePayError("")
                }
            }
        })
    }

    override fun onOrderGetResultRequest(request: GuidePayRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        if (isShowDialog) {
            view?.showLoadingDialog()
        }

        // The result comes back as a typed LeOrder, and that object goes to the view unchanged,
        // possibly null.
        NetworkHelper.getOrderById(request.order_id!!,object : ObjectCallback<LeOrder> {
            override fun onResponse(success: Boolean, `object`: LeOrder?) {
                // As in onOrderPayRequest, the view is reached through ?.
                view?.hideLoadingDialog()
                if (success) {
                    view?.onTaleOrderGetSuccess(`object`)
                } else {
                    view?.onTaleOrderGetError("")
                }
            }
        })
    }


}
