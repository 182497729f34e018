/*
 * Maps each record of a successful banner find to a LeBanner and delivers the list to the
 * ListCallback; on failure it delivers false and null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.LeBanner
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetBannerCallback(private val callback: ListCallback<LeBanner>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val bannerList = mutableListOf<LeBanner>()
            objects?.forEach {
                // Null records and failed conversions are dropped, so an all-null result still
                // reports success with an empty list.
                it?.let { item -> JBConverter.convert(item, LeBanner::class.java) }?.let { leBanner ->
                    bannerList.add(leBanner)
                }
            }
            callback.onResponse(true, bannerList)
        } else {
            callback.onResponse(false, null)
        }
    }
}
