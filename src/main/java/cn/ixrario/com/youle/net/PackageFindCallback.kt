/*
 * Converts a JavaBaas find result into LePackage items for a ListCallback, using JBConverter on
 * each non-null object and dropping any that convert to null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LePackage
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class PackageFindCallback(private val callback: ListCallback<LePackage>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val datas = mutableListOf<LePackage>()
            objects?.forEach {
                it?.let {
                    val pack = JBConverter.convert(it, LePackage::class.java)
                    pack?.let {
                        datas.add(pack)
                    }
                }
            }
            // Success delivers a list, empty when no objects came back; only failure delivers
            // null.
            callback.onResponse(true, datas)
        } else {
            callback.onResponse(false, null)
        }
    }
}
