/*
 * Loads hot-search entries for the search screen and hands them to the attached view.
 * onGuideHotRequest returns at once when no view is attached; otherwise it asks NetworkHelper for
 * the list and, on success, wraps the result in a SearchHotListModel for onGuideTabSuccess, or
 * calls onGuideTabError on failure.
 */
package cn.ixrario.com.youle.search.present

import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeHotSearch
import cn.ixrario.com.youle.search.model.response.SearchHotListModel
import retrofit2.Call

class SearchPresenter() : MvpBasePresenter<SearchActivityContact.SearchActivtyView>(), SearchActivityContact.SearchActivtyPre {

    override fun onGuideHotRequest() {
        if (!isViewAttached) {
            return
        }
        NetworkHelper.getHotSearch(object : ListCallback<LeHotSearch> {
            override fun onResponse(success: Boolean, result: List<LeHotSearch>?) {
                if (success) {
                    val model = SearchHotListModel()
                    // The list is stored as given, so a null or empty result on success still goes
                    // to onGuideTabSuccess.
                    model.hottab = result
                    view.onGuideTabSuccess(model)
                } else {
                    view.onGuideTabError()
                }
            }
        })
    }

    internal var mSearchModelCall: Call<MResponse<SearchHotListModel>>? = null

}
