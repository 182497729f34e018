/*
 * Declares the presenter and view sides of the search result screen. The presenter is asked for
 * the sort tabs, a refreshed page or a further page of results, and to start or stop location. The
 * view receives each outcome through its own success, empty, failure or location callback.
 */
package cn.ixrario.com.youle.search.present

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.ui.mvp.MvpPresenter
import cn.ixrario.com.youle.search.model.request.GuideSearchResultRequest
import com.tencent.map.geolocation.TencentLocation

/**
 * Contract between the search result screen and its presenter: sort tabs, a refreshed or a further
 * page of programmes, and location.
 */
interface SearchResultActivityContact {
    interface SearchResultActivtyPre : MvpPresenter<SearchResultActivtyView> {
        fun onGuideTabRequest()
        /**
         * Refresh and load take the same request type and a flag for showing a dialog.
         */
        fun onGuideListRefresh(request: GuideSearchResultRequest, isshowDialog: Boolean)
        fun onGuideListLoad(request: GuideSearchResultRequest, isshowDialog: Boolean)
        fun onSartLocation()
        fun onStopLocation()
    }

    interface SearchResultActivtyView : BaseMvpNormalView {
        fun onSearchResultTabSuccess(title: Array<String>)
        fun onSearchResultListSuccess(data: List<LeProgram>)
        fun onSearchResultListFail(e: Throwable)
        fun onTSearchResultListEmpty()
        fun onSearchRefreshListSuccess(data: List<LeProgram>)
        fun onSearchRefreshListFail(e: Throwable)
        fun onSearchRefreshListEmpty()
        /**
         * The location may be null, so the view has to handle a missing fix.
         */
        fun updateLocation(tencentLocation: TencentLocation?)
        fun showError(error: String)
        fun onNetError(type: Int)
    }
}
