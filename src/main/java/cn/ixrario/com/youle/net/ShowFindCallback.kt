/*
 * Builds a list of LeShow items from a JavaBaas find result for a ListCallback; each non-null
 * object is converted with JBConverter and only non-null conversions are added.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.LeShow
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class ShowFindCallback(private val callback: ListCallback<LeShow>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeShow>()
            objects?.forEach {
                it?.let {
                    val show = JBConverter.convert(it, LeShow::class.java)
                    show?.let {
                        list.add(show)
                    }
                }
            }
            callback.onResponse(true, list)
        } else {
            // Failure is reported as false with a null list; success passes a list, possibly
            // empty.
            callback.onResponse(false, null)
        }
    }
}
