/*
 * Defines the presenter and view contract for the search screen: the presenter adds a request for
 * hot-search guide tabs, and the view receives success, empty, failure, error and network
 * outcomes, and saves and exposes search history.
 */
package cn.ixrario.com.youle.search.present

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.ui.mvp.MvpPresenter
import cn.ixrario.com.youle.search.model.response.SearchHotListModel

interface SearchActivityContact {
    interface SearchActivtyPre : MvpPresenter<SearchActivtyView> {
        fun onGuideHotRequest()
    }

    interface SearchActivtyView : BaseMvpNormalView {
        fun onGuideTabSuccess(it: SearchHotListModel)
        fun onGuideTabEmpty()
        fun onGuideTabFail(throwable: Throwable)
        fun onGuideTabError()
        fun onNetError(type: Int)
        fun onSaveHistoryList(list: MutableList<String>)
        val historyList: List<String>
    }
}
