/*
 * Contract between the coupon-count screen and its presenter: onMyCardInfo requests the counts,
 * and the view receives them as a key-to-count map or as an error message.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.ui.mvp.MvpPresenter

interface MyCardVersContact {
    interface MyCardView : BaseMvpNormalView {
        fun showSuccess(map: Map<Int, Int?>)
        fun showError(message: String)
    }

    interface MyCardPre : MvpPresenter<MyCardView> {
        fun onMyCardInfo()
    }
}
