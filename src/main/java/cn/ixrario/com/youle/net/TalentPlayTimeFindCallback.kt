/*
 * Pulls the "info" field of the first object in a find result, cast to a mutable map, and reports
 * it through an ObjectCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class TalentPlayTimeFindCallback(private val callback: ObjectCallback<MutableMap<String, Any>>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            var map: MutableMap<String, Any>? = null
            if (objects != null && objects.isNotEmpty()) {
                objects[0]?.let {
                    val info = it.get("info")
                    if (info != null) {
                        map = info as MutableMap<String, Any>
                    }
                }
            }
            // Success with no objects, a null first object or no info field still reports true,
            // with a null map.
            callback.onResponse(true, map)
        } else {
            callback.onResponse(false, null)
        }
    }
}
