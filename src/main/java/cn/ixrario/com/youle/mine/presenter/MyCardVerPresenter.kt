/*
 * Fetches the current user's coupon counts for the values 1 to 3 as three parallel calls. The
 * results go to the view together once all three have answered.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback

class MyCardVerPresenter : MvpBasePresenter<MyCardVersContact.MyCardView>(), MyCardVersContact.MyCardPre {

    override fun onMyCardInfo(){
        if (!isViewAttached) {
            return
        }
        view?.showLoadingDialog()

        val map = mutableMapOf<Int, Int?>()

        for (i in 1..3) {
            NetworkHelper.getCouponCount(
                LeUserUtils.getUserId(),
                i,
                object : ObjectCallback<Int?> {
                    override fun onResponse(success: Boolean, obj: Int?) {
                        // Replies may arrive in any order, for example keys 2, 1, 3, and the third
                        // one to be stored triggers showSuccess. A failed call still stores its
                        // null count, so the view always receives three keys.
                        map[i] = obj
                        if (map.size == 3) {
                            view?.hideLoadingDialog()
                            view?.showSuccess(map)
                        }
                    }
                })
        }

    }
}
