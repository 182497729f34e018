/*
 * Keeps the user-label list and the district model in process memory; each setter only replaces
 * its field, so passing null clears that cache.
 */
package cn.ixrario.com.common.business

import cn.ixrario.com.youle.mine.bean.UserLabelBean
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel

/**
 * 进程内的缓存：用户标签和省市区
 */
object CacheUtils {

    @JvmField
    var labelCache: List<UserLabelBean>? = null

    @JvmField
    var citiesCache: TaleDistrictModel? = null

    fun setLabelCache(labels: List<UserLabelBean>?) {
        labelCache = labels
    }

    fun setCitiesCache(cities: TaleDistrictModel?) {
        citiesCache = cities
    }
}
