/*
 * Maps the records of a successful hot-search find to LeHotSearch entries and passes the list to
 * the ListCallback; a failed find passes false and null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeHotSearch
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetHotSearchCallback(private val callback: ListCallback<LeHotSearch>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeHotSearch>()
            objects?.forEach {
                // Null records and records that convert to null are dropped from the list.
                it?.let { item -> JBConverter.convert(item, LeHotSearch::class.java) }?.let {
                    list.add(it)
                }
            }
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}
