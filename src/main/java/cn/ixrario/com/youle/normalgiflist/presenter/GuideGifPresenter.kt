/*
 * Presents the gift list, a user's detail and gift order placement to an attached view. Each
 * request method follows the same order. It returns at once if no view is attached and optionally
 * shows a loading dialog. Then it starts an asynchronous call, and in the callback checks
 * attachment again, because the view may have gone while the request ran. Only then does it hide
 * the dialog and route the result to the view's success or error method. Order placement differs
 * on failure: it shows a toast rather than calling a view error method.
 */
package cn.ixrario.com.youle.normalgiflist.presenter

import android.content.Context

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.message.bean.LeGift
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.normalgiflist.model.NormalGifListModel
import cn.ixrario.com.youle.normalgiflist.model.request.GifListRequest
import cn.ixrario.com.youle.payorder.model.GuidePayModel

import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

class GuideGifPresenter : MvpBasePresenter<GuideGIfContact.GuideGifView>(), GuideGIfContact.GuideGifPre {


    override fun onTaleGifRequest(isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }
        if (isShowDialog) {
            view!!.showLoadingDialog()
        }
        // Wraps the raw list in a NormalGifListModel so the view gets the same model type whatever
        // the source.
        NetworkHelper.getGiftList(object : ListCallback<LeGift> {
            override fun onResponse(success: Boolean, data: List<LeGift>?) {
                if (!isViewAttached) {
                    return
                }
                // The dialog is hidden even when isShowDialog was false, so the view must tolerate
                // a hide without a prior show.
                view!!.hideLoadingDialog()
                if (success) {
                    val normalGifListModel = NormalGifListModel()
                    normalGifListModel.list = data
                    view!!.onTaleGifSuccess(normalGifListModel)
                } else {
                    // Errors carry an empty message; the view decides what to show.
                    view!!.onTaleGifError("")
                }
            }
        })
    }

    override fun onTaleInfo(request: GifListRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }
        if (isShowDialog) {
            view!!.showLoadingDialog()
        }
        // A null did throws here, before any request starts and after the dialog may already be
        // showing.
        val did = request.did
        NetworkHelper.findUserById(did!!, object : ObjectCallback<LeUser> {
            override fun onResponse(success: Boolean, obj: LeUser?) {
                if (!isViewAttached) {
                    return
                }
                view!!.hideLoadingDialog()
                if (success) {
                    // Success can still pass a null user, since obj is nullable.
                    view!!.onTaleDetailSuccess(obj)
                } else {
                    view!!.onTaleDetailError("")
                }
            }
        })
    }

    override fun onOrderPayRequest(context: Context, resquest: GifListRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }
        if (isShowDialog) {
            view!!.showLoadingDialog()
        }
        // All three ids are required; any null one throws before the cloud call, leaving a dialog
        // shown by isShowDialog open.
        val map = HashMap<String, Any>()
        map["giftId"] = resquest.gid!!
        map["userId"] = resquest.did!!
        map["orderId"] = resquest.for_order_id!!
        // Runs the server-side cloud function "placeGiftOrder" in the background with these
        // parameters; the result arrives in done.
        JBCloud.cloudInBackground("placeGiftOrder", map, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                if (!isViewAttached) {
                    return
                }
                view!!.hideLoadingDialog()
                if (success) {
                    // convertModel always returns a model, even for null data, so the view gets an
                    // object whose fields may be unset.
                    val guidePayModel = GuidePayModel.convertModel(data)
                    view!!.onTalePaySuccess(guidePayModel)
                } else {
                    ToastUtils.showShort("创建订单失败")
                }
            }
        })
    }

}
