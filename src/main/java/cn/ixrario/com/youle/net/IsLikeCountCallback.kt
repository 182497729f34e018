/*
 * Passes a JavaBaas count query's success flag and count straight to an ObjectCallback, with no
 * further checks.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCountCallback

class IsLikeCountCallback(private val callback: ObjectCallback<Int>): JBCountCallback() {
    override fun done(success: Boolean, count: Int, e: JBException?) {
        callback.onResponse(success, count)
    }
}
