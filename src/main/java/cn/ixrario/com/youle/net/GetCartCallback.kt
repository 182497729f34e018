/*
 * Converts a successful find into a list of LeCart items for the ListCallback, and reports false
 * with null when the find fails.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeCart
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetCartCallback(private val callback: ListCallback<LeCart>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeCart>()
            objects?.forEach {
                // Entries that are null or convert to null are left out, so an empty or null
                // result gives an empty list.
                it?.let { item -> JBConverter.convert(item, LeCart::class.java) }?.let {
                    list.add(it)
                }
            }
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}
