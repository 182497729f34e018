/*
 * Drives the search result screen: fixed sort tabs, paged keyword searches and location updates.
 * Refresh and load-more both go through callList, which first calls the cloud function
 * searchProgram for one page of hits and collects their ids. It then queries Program objects with
 * those ids, with their user included, and converts each one to LeProgram. The isRefresh flag only
 * chooses which view callback gets empty or successful results. Location work happens only when a
 * LocationHelper was supplied.
 */
package cn.ixrario.com.youle.search.present

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.lbs.LocationHelper
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.search.model.request.GuideSearchResultRequest
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.callback.JBFindCallBack
import com.javabaas.javasdk.cloud.JBCloud

class SearchResultPresenter(private val locationHelper: LocationHelper?) : MvpBasePresenter<SearchResultActivityContact.SearchResultActivtyView>(), SearchResultActivityContact.SearchResultActivtyPre {

    override fun onGuideTabRequest() {
        // The tab labels are fixed here in this order, and the view gets them at once, with no
        // network call.
        val sortTabs = arrayOf("距离最近", "成交最多", "价格排序")
        view.onSearchResultTabSuccess(sortTabs)
    }

    override fun onGuideListRefresh(request: GuideSearchResultRequest, isshowDialog: Boolean) {
        if (isshowDialog)
            view.showLoadingDialog()
        // Passing true routes empty and successful results to the refresh callbacks.
        callList(request, true)
    }


    override fun onGuideListLoad(request: GuideSearchResultRequest, isshowDialog: Boolean) {
        if (isshowDialog)
            view.showLoadingDialog()
        // Passing false routes results to onSearchResultListSuccess and onTSearchResultListEmpty.
        callList(request, false)
    }

    override fun onSartLocation() {
        // A cached lastLocation is delivered at once; otherwise the helper is started only if it
        // is not already running, and its callback delivers whatever lastLocation holds then. If
        // it is already started with no fix yet, nothing is sent.
        if (locationHelper == null) return
        if (locationHelper.lastLocation != null) {
            view.updateLocation(locationHelper.lastLocation)
        } else if (!locationHelper.isStarted) {
            locationHelper.start {
                view.updateLocation(locationHelper.lastLocation)
            }
        }
    }

    override fun onStopLocation() {
        locationHelper?.stop()
    }

    private fun callList(request: GuideSearchResultRequest, isRefresh: Boolean) {
        var map = mutableMapOf<String, Any>()
        var keyword = request.keyword
        map.put("query", keyword)
        map.put("size", 100)
        // Pages hold 100 hits, so from is page times the size: page 0 gives from 0, and page 2
        // gives from 200.
        map.put("from", request.page*100)
        JBCloud.cloudInBackground("searchProgram", map, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                println(data)
                if (success) {
                    // An empty cloud response is reported through onSearchRefreshListEmpty, even
                    // on a load-more request.
                    if (data == null || data.isEmpty()) {
                        view.hideLoadingDialog()
                        view.onSearchRefreshListEmpty()
                        return
                    }
                    // The search only returns ids; the programs themselves are loaded by a second query
                    val ids = arrayListOf<String>()
                    (data["result"] as List<Map<String, Any>>).map { ids.add(it["id"] as String) }
                    // The ids step above needs data["result"] to be a list of maps, each with a
                    // String "id"; any other shape makes the casts throw inside the callback.
                    // include("user") fetches each program's related user in the same query.
                    var query = JBQuery.getQuery("Program")
                    query.whereContainedIn("_id", ids).include("user").findInBackground(object : JBFindCallBack<JBObject>() {
                        override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
                            // The dialog is hidden before any outcome of the second query is
                            // reported.
                            view.hideLoadingDialog()
                            if (success) {
                                if (objects == null || objects.isEmpty()) {
                                    // Empty results go to separate callbacks depending on
                                    // isRefresh.
                                    if (isRefresh) {
                                        view.onSearchRefreshListEmpty()
                                    } else {
                                        view.onTSearchResultListEmpty()
                                    }
                                    return
                                }
                                val programs = arrayListOf<LeProgram>()
                                for (leProgram in objects!!) {
                                    if (leProgram == null) {
                                        continue
                                    }
                                    // Rows that JBConverter turns into null are skipped, so
                                    // programs can be shorter than objects.
                                    JBConverter.convert(leProgram, LeProgram::class.java)?.apply {
                                        programs.add(this)
                                    }
                                }
                                if (isRefresh) {
                                    view.onSearchRefreshListSuccess(programs)
                                } else {
                                    view.onSearchResultListSuccess(programs)
                                }
                            } else {
                                // Query failures show an error with empty text, and e is not
                                // passed on.
                                view.showError("")
                            }
                        }
                    })
                } else {
                    view.hideLoadingDialog()
                    view.showError("")
                }
            }
        })
    }


}
