/*
 * Fetches the rank list for the request's type through NetworkHelper and sends the result to the
 * attached HotView. The view is checked before the call and again in the callback, because the
 * reply arrives later and the view may have detached by then. A successful, non-empty list is
 * wrapped in a TaleHotModel for onTaleHotSuccess; empty and failed replies each get their own view
 * callback.
 */
package cn.ixrario.com.youle.hot.presenter

import cn.ixrario.com.common.business.bean.response.home.LeRank
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.hot.model.TaleHotModel
import cn.ixrario.com.youle.hot.model.request.TaleHotRequest
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

class HotPresenter: MvpBasePresenter<HotContact.HotView>(), HotContact.HotPre  {

    override fun onTaleHotRequest(request: TaleHotRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        NetworkHelper.getRanks(request.type, object : ListCallback<LeRank> {
            override fun onResponse(success: Boolean, data: List<LeRank>?) {
                if (!isViewAttached) {
                    return
                }
                // Runs on every reply that finds the view attached, even when isShowDialog was
                // false and no dialog was shown.
                view.hideLoadingDialog()
                if (success) {
                    // A successful reply with null data or an empty list goes to
                    // onTaleHotEmpty instead.
                    data?.let {
                        if (it.isEmpty()) {
                            view.onTaleHotEmpty()
                        } else {
                            val model = TaleHotModel()
                            model.list = it
                            view.onTaleHotSuccess(model)
                        }
                    } ?: view.onTaleHotEmpty()
                } else {
                    view.onTaleHotError()
                }
            }
        })
    }
}
