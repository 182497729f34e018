/*
 * Loads pages of gift orders for the current user and sends each result to the view method that
 * matches the request's direction and whether the call is a load or a refresh. loadDetail and
 * onRefreshDetal both go through getMyGiftsList and differ only in the isRefresh flag. Responses
 * that arrive after the view has detached are dropped before anything touches it.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeOrder

class DGiftsPresenter : MvpBasePresenter<DGiftsContact.DGiftsView>(), DGiftsContact.DGiftsPre {
    override fun loadDetail(orderRequest: GuideEmitOrderRequest, isShowDialog: Boolean) {
        getMyGiftsList(orderRequest, isShowDialog, false)
    }

    override fun onRefreshDetal(orderRequest: GuideEmitOrderRequest, isShowDialog: Boolean) {
        getMyGiftsList(orderRequest, isShowDialog, true)
    }

    /**
     * A direction other than "receive" or "sent" still runs the query with subType 0. On a
     * successful response the view is then not notified, but a failed response still shows the
     * error.
     */
    fun getMyGiftsList(request: GuideEmitOrderRequest, isShowDialog: Boolean,
                       isRefresh: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        // The first argument is pageIndex × 20, so pageIndex 0 gives 0 and pageIndex 2 gives 40,
        // with 20 passed as the second argument. type 3 and a subType of 1 for "receive" or 0
        // otherwise are passed as fixed filters.
        NetworkHelper.findAllOrder(request.pageIndex * 20,
                20,
                LeUserUtils.getUserId(),
                callback = object : ListCallback<LeOrder> {
                    override fun onResponse(success: Boolean, data: List<LeOrder>?) {
                        // The early return also skips hideLoadingDialog, so no view method runs
                        // once the view is gone.
                        if (!isViewAttached) {
                            return
                        }
                        view.hideLoadingDialog()
                        if (success) {
                            // A null or empty list counts as empty, not as a failure, so the view
                            // shows its empty state rather than the error.
                            if (data != null && !data.isEmpty()) {
                                // Each non-empty response builds a new model holding a mutable
                                // copy of the returned orders.
                                val model = TaleEmitOrderModel()
                                model.list = data.toMutableList()

                                if (isRefresh) {
                                    if ("receive" == request.direction) {
                                        view.receiveRefreshSuccess(model)
                                    } else if ("sent" == request.direction) {
                                        view.sendRefreshSuccess(model)
                                    }
                                } else {
                                    if ("receive" == request.direction) {
                                        view.receiveLoadSuccess(model)
                                    } else if ("sent" == request.direction) {
                                        view.sendLoadSuccess(model)
                                    }
                                }
                            } else {
                                if (isRefresh) {
                                    if ("receive" == request.direction) {
                                        view.receiveRefreshEmpty()
                                    } else if ("sent" == request.direction) {
                                        view.sendRefreshEmpty()
                                    }
                                } else {
                                    if ("receive" == request.direction) {
                                        view.receiveLoadEmpty()
                                    } else if ("sent" == request.direction) {
                                        view.sendLoadEmpty()
                                    }
                                }
                            }
                        } else {
                            // Failures are not split by direction or by load versus refresh; a
                            // single fixed message covers every case.
                            view.showError("加载失败")
                        }
                    }
                },
                type = 3,
                subType = if ("receive" == request.direction) 1 else 0)
    }
}
