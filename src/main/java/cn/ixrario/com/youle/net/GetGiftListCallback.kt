/*
 * Converts a successful find into LeGift objects for the ListCallback and reports false with null
 * on failure.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.message.bean.LeGift
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetGiftListCallback(private val callback: ListCallback<LeGift>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeGift>()
            objects?.forEach {
                // Each record goes to the converter as is, with no null check first; entries that
                // convert to null are skipped.
                JBConverter.convert(it, LeGift::class.java)?.let {
                    list.add(it)
                }
            }
            callback.onResponse(success, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}
