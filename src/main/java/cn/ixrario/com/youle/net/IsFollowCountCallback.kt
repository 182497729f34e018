/*
 * Turns a JavaBaas count into a follow check for the user id given at construction.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCountCallback

class IsFollowCountCallback(
    private val callback: ObjectCallback<String>, private val followUserId: String): JBCountCallback() {
    override fun done(success: Boolean, count: Int, e: JBException?) {
        if (success) {
            // A count above zero reports true and zero reports false, both passing followUserId,
            // while a failed query passes null.
            if(count > 0){
                callback.onResponse(true, followUserId)
            }else{
                callback.onResponse(false, followUserId)
            }
        }else{
            callback.onResponse(false, null)
        }
    }
}
