/*
 * Holds the picker data as three parallel top-level lists indexed by province, then city, then
 * district, rebuilt from a TaleDistrictModel whose districts are replaced by the filtered list.
 * This is shared global state: each call replaces options1Items and clears and refills the other
 * two. A null model or null districts leaves the previous data in place.
 */
package cn.ixrario.com.youle.placeorder

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel
import cn.ixrario.com.youle.placeorder.model.TaleCityModel
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel

var options1Items: List<TaleProvinceModel> = arrayListOf()
val options2Items: MutableList<List<TaleCityModel>> = arrayListOf()
val options3Items: MutableList<List<List<TaleAreaModel>>> = arrayListOf()

fun initJsonData(model: TaleDistrictModel?) {
    if (model == null || model.districts == null) {
        return
    }
    model.districts = LeUtils.filterCities(model.districts)
    options1Items = model.districts
    options2Items.clear()
    options3Items.clear()
    /*创建选项2数组*/
    for (i in model.districts.indices) {
        val cities: MutableList<TaleCityModel> = ArrayList()
        val areasByCity: MutableList<List<TaleAreaModel>> = ArrayList()
        for (i2 in model.districts[i].city.indices) {
            cities.add(model.districts[i].city[i2])
            val areas: MutableList<TaleAreaModel> = ArrayList()
            // A null or empty area list still adds an empty entry, which keeps options3Items
            // aligned with options2Items by index.
            if (model.districts[i].city[i2].area != null && model.districts[i].city[i2].area.size != 0) {
                areas.addAll(model.districts[i].city[i2].area)
            }
            areasByCity.add(areas)
        }
        options2Items.add(cities)
        options3Items.add(areasByCity)
    }
}
