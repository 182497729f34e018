/*
 * Submits an order comment. Any local photo paths are first uploaded, and their URLs replace the
 * paths on the request. The order id, star rating, text and comma-joined image URLs then go to the
 * addOrderComments cloud function. The loading dialog opened in submitEval is closed only in
 * saveComment's callback, on either outcome.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.common.upload.LeUploadManager
import cn.ixrario.com.youle.mine.bean.EvalTegRequest

import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import java.io.File

/**
 * 评论空间
 */
class EvalCommentPresenter : MvpBasePresenter<EvalCommentContact.InvTegView>(), EvalCommentContact.InvTegPre {
    override fun submitEval(evalRequest: EvalTegRequest) {
        view.showLoadingDialog()
        if (evalRequest.photos.isNotEmpty()) {
            val fileList = ArrayList<File>().apply {
                evalRequest.photos.forEach {
                    add(File(it))
                }
            }
            LeUploadManager.uploadFiles(fileList, object : LeUploadManager.LeFilesUploadCallback {
                override fun uploadDone(successCount: Int, fileIds: List<String?>, urls: List<String?>) {
                    // The request is changed in place, and a null entry in urls is joined later as
                    // the text "null".
                    evalRequest.photos = urls
                    saveComment(evalRequest)
                    LogUtils.d("upload photo done! successCount $successCount")
                }
            })
        } else {
            saveComment(evalRequest)
        }
    }

    private fun saveComment(evalRequest: EvalTegRequest) {
        val params = mutableMapOf<String, Any?>().apply {
            put("orderId", evalRequest.order_id)
            put("star", evalRequest.star)
            put("content", evalRequest.comment)
            // With no photos this joins to an empty string, so the images key is always sent.
            put("images", evalRequest.photos.joinToString(separator = ","))
        }
        JBCloud.cloudInBackground("addOrderComments", params, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: Map<String?, Any?>?, e: JBException?) {
                LogUtils.d("addOrderComments  $success  ${e?.message}")
                // The ?. calls skip the view if it is null when the callback arrives.
                view?.hideLoadingDialog()
                if (success) {
                    view?.showSuccess()
                } else {
                    view?.showError(0, e?.message)
                }
            }

        })
    }
}
