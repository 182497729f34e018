/*
 * Passes the success flag and count straight to the ObjectCallback, so on failure the count is
 * whatever the SDK supplied.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCountCallback

class GetFansCountCallback(private val callback: ObjectCallback<Int>) : JBCountCallback() {

    override fun done(success: Boolean, count: Int, e: JBException?) {
        callback.onResponse(success, count)
    }
}
