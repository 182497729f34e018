/*
 * Loads a guide's order comments in pages of 20 and passes each result to the attached view.
 * Paging state lives in the caller's GuideCommentRequest. A refresh sets the page back to 0, and a
 * load-more call moves it up by one. The same request object must therefore be passed to both
 * calls for the offsets to follow on.
 */
package cn.ixrario.com.youle.detail.fragment.comment.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideComment
import cn.ixrario.com.youle.detail.fragment.comment.model.LeOrderComment
import cn.ixrario.com.youle.detail.fragment.comment.model.request.GuideCommentRequest
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

import com.blankj.utilcode.util.LogUtils

class GuideCommentPresenter : MvpBasePresenter<GuideCommentContact.GuideCommentView>(), GuideCommentContact.GuideCommentPre {
    override fun onTaleCommentRefreshRequest(request: GuideCommentRequest, isShowDialog: Boolean) {
        // When no view is attached, no request is sent and the page stays as it is.
        if (!isViewAttached) {
            return
        }
        if (isShowDialog)
            view.showLoadingDialog()
        request.page = 0
        // The offset is page × 20, so a refresh always asks for offset 0, and page 2 would ask for
        // offset 40.
        NetworkHelper.getOrderComment(request.page * 20, request.uid, object : ListCallback<LeOrderComment> {
            override fun onResponse(success: Boolean, d: List<LeOrderComment>?) {
                LogUtils.d("$success   $d")
                if (success) {
                    val data = GuideComment()
                    data.commentlist = d
                    view.onTaleListRefreshSuccess(data)
                } else {
                    view.onTaleListError()
                }
            }
        })
    }

    override fun onTaleCommentLoadRequest(request: GuideCommentRequest) {
        if (!isViewAttached) {
            return
        }
        // The page is raised before the call, so the request asks for the next 20 items.
        request.page += 1
        NetworkHelper.getOrderComment(request.page * 20, request.uid, object : ListCallback<LeOrderComment> {
            override fun onResponse(success: Boolean, d: List<LeOrderComment>?) {
                LogUtils.d("$success   $d")
                if (success) {
                    val data = GuideComment()
                    data.commentlist = d
                    // A success with a null list throws here. An empty list reports the end of the
                    // data instead of a page.
                    if (d!!.isEmpty()) {
                        view.onTaleListLoadEmpty()
                    } else {
                        view.onTaleListLoadSuccess(data)
                    }
                } else {
                    // The page is rolled back so the next load-more call asks for the same offset
                    // again.
                    request.page -= 1
                    view.onTaleListError()
                }
            }
        })
    }
}
