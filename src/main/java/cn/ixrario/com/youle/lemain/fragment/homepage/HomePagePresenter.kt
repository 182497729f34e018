/*
 * Drives the home page by getting the device location, building the category tabs and fetching
 * pages of nearby users for the view. Location comes from the injected helper. On the first fix,
 * the location fields are copied into the LocationMainager singleton, and a tracking report is
 * sent for logged-in users. Tabs are built locally from the scene list, and each tab's code is
 * later parsed back to an int and sent as the scene filter. Both list requests call findTalent and
 * then findUserTag, routing results to the refresh or load-more view callbacks.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage

import cn.ixrario.com.common.business.TAppConfig
import cn.ixrario.com.common.business.bean.request.HomeFragmentRequest
import cn.ixrario.com.common.business.bean.response.home.LeGeoPointer
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.business.bean.response.home.TableModel
import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel
import cn.ixrario.com.common.business.bean.response.home.TaleTabModel
import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.lbs.LocationHelper
import cn.ixrario.com.common.lbs.LocationMainager
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.lemain.bean.TrackingRequest
import cn.ixrario.com.youle.lemain.fragment.homepage.api.HomePagerService
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import com.tencent.map.geolocation.TencentLocation
import retrofit2.Response

/**
 * Presenter for the home page view; when locationHelper is null, starting and stopping location do
 * nothing.
 */
class HomePagePresenter(private val locationHelper: LocationHelper?) : MvpBasePresenter<HomePageContact.HomePageView>(), HomePageContact.HomePagePre {

    /**
     * 位置追踪
     */
    private var mLocation: TencentLocation? = null

    private var mTaleTabCall: retrofit2.Call<MResponse<TaleTabModel>>? = null

    private var mTaleInfoListCall: retrofit2.Call<MResponse<TaleInfoListModel>>? = null

    private val loadCount = 1

    /**
     * The order of this list fixes each tab's code and so the scene number sent in list requests,
     * so inserting or reordering entries changes which scene a tab code selects.
     */
    private val scenes = mutableListOf<String>("全部", "歌舞类", "乐器类", "装扮类", "道具类", "语言类", "其他")

    /**
     * There are three outcomes. A cached fix goes straight to the view. A helper that is already
     * running gets only the in-progress UI and no second start. Otherwise locating starts and the
     * Runnable delivers the result.
     */
    override fun onSartLocation() {
        locationHelper ?: return
        if (locationHelper.lastLocation != null) {
            view.updateLocation(locationHelper!!.lastLocation)
        } else {
            if (locationHelper!!.isStarted) {
                view.nowLocationUI()
            } else {
                view.startLocationUI()
                locationHelper!!.start(object : Runnable {
                    override fun run() {
                        // Runs when the helper reports back; the fix is read from lastLocation
                        // rather than passed in.
                        mLocation = locationHelper?.let {
                            it.lastLocation
                        }

                        // The shared singleton and the tracking report are updated only when a fix
                        // exists, which is what makes the non-null assertions on latitude and
                        // longitude hold.
                        if (mLocation != null) {
                            LocationMainager.getInstance().cityCode = mLocation?.cityCode
                            LocationMainager.getInstance().cityName = mLocation?.city
                            LocationMainager.getInstance().latitude = mLocation?.latitude!!
                            LocationMainager.getInstance().longitude = mLocation?.longitude!!
                            LocationMainager.getInstance().proviceName = mLocation?.province
                            LocationMainager.getInstance().districtName = mLocation?.district
                            tracking(mLocation?.latitude!!, mLocation?.longitude!!)
                        }

                        // Called even when mLocation is null, so the view must treat a null
                        // location as the no-fix case.
                        view.updateLocation(mLocation)
                    }

                })
            }
        }
    }

    override fun onStopLocation() {
        locationHelper?.stop()
    }

    /**
     * Tabs are built without any network call; the seven scenes give codes "0" through "6". For
     * example, 装扮类 gets "3", which the list requests turn into scene = 3.
     */
    override fun onTaleTabRequest() {
        if (!isViewAttached) {
            return
        }


        val taleTabModel = TaleTabModel()
        val tablist = ArrayList<TableModel>()
        taleTabModel.tablist = tablist

        // the tab code is the scene's index in the list
        for( i in (0 until scenes.size)) {
            val model = TableModel()
            model.tabname = scenes[i]
            model.tabcode = i.toString()

            tablist.add(model)
        }

        view.onTaleTabSuccess(taleTabModel)
    }

    /**
     * Precondition: pageSize, latitude and longitude must be non-null and tabcode must parse as an
     * integer, or this throws before any request is made.
     */
    override fun onRefreshTaleListRequest(request: HomeFragmentRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        if (isShowDialog) {
            view?.showLoadingDialog()
        }
        // A refresh always fetches the first page, discarding whatever skip the caller held.
        request.skip = 0
        NetworkHelper.findTalent(request.skip!!, request.pageSize!!,
                LeGeoPointer(request.latitude!!, request.longitude!!)
                , object: ListCallback<LeUser> {
            override fun onResponse(success: Boolean, data: List<LeUser>?) {
                // The view may have detached while the request was in flight.
                if (!isViewAttached) {
                    return
                }
                view?.hideLoadingDialog()
                if (success) {
                    // The users found are passed to a second lookup, and its result list, not the
                    // first one, is what reaches the view; a null or empty result counts as an
                    // empty refresh.
                    NetworkHelper.findUserTag(data, object : ListCallback<LeUser> {
                        override fun onResponse(success: Boolean, data: List<LeUser>?) {
                            if (data == null || data.isEmpty() ) {
                                // 空数据
                                view?.onTaleListRefreshEmpty()
                            } else {
                                var taleInfoListModel = TaleInfoListModel()
                                taleInfoListModel.list = data
                                view?.onTaleListRefreshSuccess(taleInfoListModel)
                            }
                        }
                    })
                } else {
                    view?.onTaleRefreshListError()
                }
            }
        }
                ,request.talecode, scene = request.tabcode.toInt())
    }

    /**
     * Same two-step fetch as refresh, but skip is used unchanged, so the caller must advance it
     * between pages; results go to the load-more callbacks.
     */
    override fun onLoadTaleListRequest(request: HomeFragmentRequest) {
        if (!isViewAttached) {
            return
        }

        NetworkHelper.findTalent(request.skip!!, request.pageSize!!,
                LeGeoPointer(request.latitude!!, request.longitude!!)
                , object: ListCallback<LeUser> {
            override fun onResponse(success: Boolean, data: List<LeUser>?) {
                if (!isViewAttached) {
                    return
                }
                // This method shows no dialog itself, but hiding still runs after every response.
                view?.hideLoadingDialog()
                if (success) {
                    NetworkHelper.findUserTag(data, object : ListCallback<LeUser> {
                        override fun onResponse(success: Boolean, data: List<LeUser>?) {
                            if (data == null || data.isEmpty() ) {
                                // 空数据
                                view?.onTaleListLoadEmpty()
                            } else {
                                var taleInfoListModel = TaleInfoListModel()
                                taleInfoListModel.list = data
                                view?.onTaleListLoadSuccess(taleInfoListModel)
                            }
                        }
                    })
                } else {
                    view?.onTaleLoadListError()
                }
            }
        }
                ,request.talecode, scene = request.tabcode.toInt())
    }

    companion object {

        /**
         * Sends the user id and coordinates only when logged in. Coordinates go as decimal
         * strings, so 31.2 becomes "31.2". All three callbacks are empty, so the outcome is
         * ignored. Being in the companion object, it needs no presenter instance.
         */
        fun tracking(latitude: Double, longitude: Double) {
            if (TAppConfig.getInstance().isLogin()) {
                val request = TrackingRequest()
                request.uid = LeUserUtils.getUserId()
                request.latitude = latitude.toString()
                request.longitude = longitude.toString()
                HttpApi.instance().getServiceHttp(HomePagerService::class.java).tracking(request).enqueue(object : BaseCallBack<MResponse<*>>() {
                    override fun onFailure(call: retrofit2.Call<MResponse<*>>, throwable: Throwable) {
                    }

                    override fun onSuccess(response: Response<MResponse<*>>, call: retrofit2.Call<MResponse<*>>) {

                    }

                    override fun onError(code: Int, message: String, response: Response<MResponse<*>>, call: retrofit2.Call<MResponse<*>>) {
                    }
                })
            }
        }
    }
}
