/*
 * Relays a follow count and its success flag unchanged to the ObjectCallback; the count is not
 * reset when the query fails.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCountCallback

class GetFollowCountCallback(private val callback: ObjectCallback<Int>) : JBCountCallback() {

    override fun done(success: Boolean, count: Int, e: JBException?) {
        callback.onResponse(success, count)
    }
}
