/*
 * Asks NetworkHelper for the show list and reports the outcome to the attached view as a loading
 * dialog followed by an empty, success or error state. The view is checked as attached before the
 * request starts and again inside the callback, because it may detach while the request is in
 * flight.
 */
package cn.ixrario.com.youle.fancycover.presenter

import cn.ixrario.com.common.business.bean.response.LeShow
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.fancycover.model.FancyCoverModel
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

import retrofit2.Call

class FancyCoverPresenter : MvpBasePresenter<FancyCoverContact.FancyCoverView>(), FancyCoverContact.FancyCoverPre {

    private var mFancyCoverCall: Call<MResponse<FancyCoverModel>>? = null

    override fun onFancyCoverRequest(isShowDialog: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        NetworkHelper.getShow(object : ListCallback<LeShow> {
            override fun onResponse(success: Boolean, data: List<LeShow>?) {
                if (!isViewAttached) return
                // The dialog is hidden on every response, even when isShowDialog was false and it
                // was never shown.
                view.hideLoadingDialog()
                if (success) {
                    // A null list and an empty list both count as empty; any other list is wrapped
                    // in a new FancyCoverModel.
                    if (data == null || data.size == 0) {
                        view.onFancyCoverEmpty()
                    } else {
                        val model = FancyCoverModel()
                        model.list = data
                        view.onFancyCoverSuccess(model)
                    }
                } else {
                    view.onFancyCoverError()
                }
            }
        })

    }
}
