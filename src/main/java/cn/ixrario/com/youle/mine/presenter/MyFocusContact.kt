/*
 * Contract for a paged user list. The presenter loads or refreshes by page and page size, both
 * passed as strings, optionally with a loading indicator. The view has separate success, failure
 * and empty callbacks for the load path and the refresh path, plus a generic error message.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpPresenter

interface MyFocusContact {
    interface MyfocusPre : MvpPresenter<MyfocusView> {
        fun onMyFocusListLoad(page: String, page_size: String, isshowloading: Boolean)
        fun onMyFocusListRefresh(page: String, page_size: String, isshowloading: Boolean)
    }

    interface MyfocusView : BaseMvpNormalView {

        fun onResultListSuccess(list: List<LeUser>)

        fun onResultListFail(throwable: Throwable)

        fun onResultListEmpty()

        fun onRefreshListSuccess(list: List<LeUser>)

        fun onRefreshListFail(throwable: Throwable)

        fun onRefreshListEmpty()

        fun showError(message: String)
    }
}
