/*
 * Drives the guide's order-refusal screen. The refusal reasons are fixed in code, and refusing an
 * order sends its id and the chosen reason to a backend cloud function. Results reach the view
 * through a callback, or appear as a toast when the refusal fails.
 */
package cn.ixrario.com.youle.repellentorder.presenter

import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.repellentorder.model.RepellentItemModel
import cn.ixrario.com.youle.repellentorder.model.RepellentModel
import cn.ixrario.com.youle.repellentorder.model.request.RepellentRequest
import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud
import retrofit2.Call

class GuideRepellentPresenter : MvpBasePresenter<GuideRepellentContact.GuideRepellentView>(), GuideRepellentContact.GuideRepellentPre {

    private var mResponseListCall: Call<MResponse<RepellentModel>>? = null
    private var mResponseModelCall: Call<MResponse<*>>? = null

    /**
     * Supplies four reasons with ids 1 to 4 at once, with no network call and no attach check; the
     * dialog flag is not used.
     */
    override fun onRepellentListRequest(isShowDialog: Boolean) {
        val model = RepellentModel()

        model.reasons = ArrayList()
        model.reasons.add(RepellentItemModel(1, "档期临时有变"))
        model.reasons.add(RepellentItemModel(2, "距离不太合适"))
        model.reasons.add(RepellentItemModel(3, "场景不太合适"))
        model.reasons.add(RepellentItemModel(4, "时间不太合适"))

        view.onRepellentListSuccess(model)
    }

    override fun onRepellentOrderRequest(request: RepellentRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) {
            view.showLoadingDialog()
        }

        val map = LinkedHashMap<String, Any>()
        map.put("orderId", request.order_id)
        // The chosen reason is sent as the remark field next to the order id.
        map.put("remark", request.reason)
        JBCloud.cloudInBackground("refusalOrder", map, null, object : JBCloudCallback() {
            override fun done(isSuccess: Boolean, result: Map<String, Any>?, e: JBException?) {
                if (!isViewAttached) return
                // The dialog is hidden only when a view is still attached to receive the result.
                view.hideLoadingDialog()

                if (isSuccess) {
                    view.onRepellentOrderSuccess()
                } else {
                    // A failure is shown as a toast that appends the exception's message; the view
                    // gets no error callback.
                    ToastUtils.showShort("拒单失败 " + e?.message)
                }
            }
        })
    }
}
