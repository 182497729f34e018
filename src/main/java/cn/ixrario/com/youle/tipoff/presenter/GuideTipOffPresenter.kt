/*
 * Handles reports on the explanation screen. onTipOffRequest gives the view a fixed list of
 * reasons at once. onReportipOffRequest uploads any photos through LeUploadManager, then
 * saveReport writes a Report object through the JavaBaaS SDK. The upload callbacks share one
 * counter and one URL list, and the save starts when the count of finished uploads reaches the
 * number of photos. The loading dialog is shown at the start of a report and hidden only in the
 * save callback.
 */
package cn.ixrario.com.youle.tipoff.presenter

import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.common.upload.LeUploadManager
import cn.ixrario.com.youle.tipoff.model.TipOffItemModel
import cn.ixrario.com.youle.tipoff.model.TipOffModel
import cn.ixrario.com.youle.tipoff.model.request.TipOffRequest
import cn.ixrario.com.youle.tipoff.presenter.GuideTipOffContact.GuideTipOffPre
import cn.ixrario.com.youle.tipoff.presenter.GuideTipOffContact.GuideTipOffView

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBBooleanCallback

import retrofit2.Call

/**
 * 讲解情况 举报
 */
class GuideTipOffPresenter : MvpBasePresenter<GuideTipOffView>(), GuideTipOffPre {

    private var mTipOffCall: Call<MResponse<TipOffModel?>>? = null
    private var mTipOffReportCall: Call<MResponse<*>>? = null

    override fun onTipOffRequest(isShowDialog: Boolean) {

        // Builds the list in memory, with no network call and no attachment check: five reasons
        // with ids 1 to 5 in a fixed order.
        val model = TipOffModel()
        model.reasons = java.util.ArrayList<TipOffItemModel>()
        val tipOffItem = TipOffItemModel()
        tipOffItem.reason = "色情、淫秽或低俗内容"
        tipOffItem.id = 1
        model.reasons.add(tipOffItem)

        val tipOffItem2 = TipOffItemModel()
        tipOffItem2.reason = "虚假、诈骗"
        tipOffItem2.id = 2
        model.reasons.add(tipOffItem2)

        val tipOffItem3 = TipOffItemModel()
        tipOffItem3.reason = "广告或垃圾信息"
        tipOffItem3.id = 3
        model.reasons.add(tipOffItem3)

        val tipOffItem4 = TipOffItemModel()
        tipOffItem4.reason = "政治宗教"
        tipOffItem4.id = 4
        model.reasons.add(tipOffItem4)

        val tipOffItem5 = TipOffItemModel()
        tipOffItem5.reason = "侵权（肖像、抄袭、冒用）"
        tipOffItem5.id = 5
        model.reasons.add(tipOffItem5)
        view.onTipOffSuccess(model)
    }

    override fun onReportipOffRequest(request: TipOffRequest, isShowDialog: Boolean) {
        if (!isViewAttached()) {
            return
        }
        // 显示加载控件
        if (isShowDialog) {
            view.showLoadingDialog()
        }


        // 有图片的时候
        if (request.photo != null && request.photo!!.isNotEmpty()) {
            // 上传图片计数器
            var i = 0
            // URLs are added in the order uploads finish, not in photo order, and a failed upload
            // adds nothing. With three photos and one failure, the third callback sees i = 3 and
            // saves two URLs.
            val urlIds = ArrayList<String?>()
            for (photo in request.photo!!) {
                LeUploadManager.uploadFile(photo.file,
                        object : LeUploadManager.LeUploadCallback {
                            override fun uploadSuccess(fileId: String?, url: String?) {
                                // Counts finished uploads; the callback that brings the count up
                                // to the photo count starts the save.
                                i++
                                urlIds.add(url)
                                if (i >= request.photo!!.size) {
                                    saveReport(request, urlIds)
                                }
                            }

                            // A failed upload still counts, so the total can reach the photo count
                            // and the report is saved without that image.
                            override fun uploadError(code: Int, msg: String?) {
                                i++
                                if (i >= request.photo!!.size) {
                                    saveReport(request, urlIds)
                                }
                            }
                        })
            }
        } else {
            // With no photos, either null or an empty list, the report is saved at once with null
            // images.
            saveReport(request, null)
        }
    }

    private fun saveReport(request: TipOffRequest, urlIds: List<String?>?) {
        // Stores a user pointer built from reference_id on _User, the reason as type, the free
        // text as content, and the uploaded URLs (or null) as images.
        val report = JBObject.create("Report")
        report.put("user", JBUser.createWithoutData("_User", request.reference_id))
        report.put("type", request.reason)
        report.put("content", request.content)
        report.put("images", urlIds)
        report.saveInBackground(object : JBBooleanCallback() {
            override fun done(success: Boolean, e: JBException?) {
                // There is no attachment check here. The dialog is hidden whether or not it was
                // shown, and a failure passes an empty message.
                view?.hideLoadingDialog()
                if (success) {
                    view?.onReportTipOffSuccess()
                } else {
                    view?.onReportTipOffError("");
                }
            }
        })
    }
}
