/*
 * Defines the contract between the user-label screen and its presenter. The presenter loads the
 * available labels and saves the chosen tags. The view receives loading, success, failure and
 * error callbacks.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.ui.mvp.MvpPresenter
import cn.ixrario.com.youle.mine.bean.UserLabelBean

interface UserLabelContact {
    interface UserLabelPre : MvpPresenter<UserLabelView> {
        fun loadUserLabelData()

        fun saveUserTags(tags: MutableList<String>)
    }

    interface UserLabelView : BaseMvpNormalView {
        fun showError(code: Int, message: String)

        fun showSuccess(list: List<UserLabelBean>?)

        fun showSuccess()

        fun showError(message: String)

        fun showFail(message: String)

        fun showFail(throwable: Throwable)
    }
}
