/*
 * Collects district records from several paged finds into one shared list and, when the last page
 * arrives, builds a tree of provinces that hold cities that hold areas. Every page's callback must
 * get the same cities list and pages counter, with pages set to the page count before any query
 * runs. The finished tree goes into NetworkHelper.allCitesCache before it is passed to the
 * ObjectCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.placeorder.model.BaseDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel
import cn.ixrario.com.youle.placeorder.model.TaleCityModel
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack
import java.util.concurrent.atomic.AtomicInteger

/**
 * Accumulates district pages and builds the province/city/area tree once all have been loaded.
 */
class GetAllCitiesCallback(private val cities: MutableList<JBObject>, private val pages: AtomicInteger, private val callback: ObjectCallback<TaleDistrictModel>) : JBFindCallBack<JBObject>() {

    /**
     * Called once per page; each page is appended to the shared cities list, and the tree is only
     * built once the last of the pages has come in.
     */
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            objects?.let {
                cities.addAll(it)
            }

            // Only the call that brings the counter to zero builds the tree; with three pages, the
            // first two take it to 2 and 1 and only append.
            if (pages.decrementAndGet() == 0) {
                if (cities.size > 1)
                    // A child is linked only if its parent is already in the map, so ordering by
                    // levelType groups each level together before linking; null keys sort first.
                    cities.sortBy { it?.getInt("levelType") }
                val provinceList = mutableMapOf<String, TaleProvinceModel>()
                val cityList = mutableMapOf<String, BaseDistrictModel>()

                cities.forEach {
                    it?.let {
                        val cityModel = NetworkHelper.convertDistrictModel(it)
                        when (cityModel) {
                            is TaleProvinceModel -> {
                                provinceList[cityModel.code] = cityModel
                            }
                            is TaleCityModel -> {
                                cityList[cityModel.code] = cityModel
                                // A city whose parentId matches no province stays in cityList for
                                // its areas but is not attached to the tree.
                                provinceList[cityModel.parentId]?.city?.add(cityModel)
                            }
                            is TaleAreaModel -> {
                                (cityList[cityModel.parentId] as TaleCityModel?)?.area?.add(cityModel)
                            }
                        }
                    }
                }

                val districtModel = TaleDistrictModel()
                districtModel.districts.addAll(provinceList.values)
                provinceList.clear()
                cityList.clear()
                NetworkHelper.allCitesCache = districtModel
                callback.onResponse(true, districtModel)
            }
        } else if (pages.getAndSet(0) > 0) {
            callback.onResponse(false, TaleDistrictModel())
        }
    }
}
