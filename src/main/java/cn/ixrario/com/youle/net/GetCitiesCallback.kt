/*
 * Builds a province, city and area tree from a single find result, caches it with
 * CacheUtils.setCitiesCache, then passes it to the ObjectCallback. Records are linked in the order
 * received, using two maps keyed by code as lookup indexes.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.CacheUtils
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.placeorder.model.BaseDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel
import cn.ixrario.com.youle.placeorder.model.TaleCityModel
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetCitiesCallback(private val callback: ObjectCallback<TaleDistrictModel>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {

        if (success) {
            val provinceList = mutableMapOf<String, TaleProvinceModel>()
            val cityList = mutableMapOf<String, BaseDistrictModel>()
            // 分类省、市、区
            objects?.forEach {
                it?.let {
                    val cityModel = NetworkHelper.convertDistrictModel(it)
                    when (cityModel) {
                        is TaleProvinceModel -> {
                            provinceList[cityModel.code] = cityModel
                        }
                        is TaleCityModel -> {
                            cityList[cityModel.code] = cityModel
                            // No sort happens here, so a city that arrives before its province, or
                            // an area that arrives before its city, is not linked into the tree.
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
            // Clearing the maps drops only the indexes; the models stay reachable through
            // districtModel.districts.
            provinceList.clear()
            cityList.clear()
            CacheUtils.setCitiesCache(districtModel)
            callback.onResponse(true, districtModel)
        } else {
            // Unlike the paged variant, failure reports null rather than an empty model.
            callback.onResponse(false, null)
        }
    }
}
