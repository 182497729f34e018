/*
 * Reads the boolean "hasTalent" field of a single fetched JBObject and passes it to an
 * ObjectCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBGetCallback

class CityHasTalentGetCallback(private val callback: ObjectCallback<Boolean>) : JBGetCallback<JBObject>() {
    override fun done(success: Boolean, obj: JBObject?, e: JBException?) {
        if (success && obj != null) {
            val result = obj.getBoolean("hasTalent")
            callback.onResponse(true, result)
        } else {
            // Failure, or success with no object, reports false and a false value.
            callback.onResponse(false, false)
        }
    }
}
