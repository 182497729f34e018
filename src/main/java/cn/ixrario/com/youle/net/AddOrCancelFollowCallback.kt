/*
 * Turns the result of a follow or unfollow cloud call into an ObjectCallback reply. On success it
 * sends the stored cancel flag and the followed user's id. On failure it sends false with no id.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback

class AddOrCancelFollowCallback(private val cancel: Boolean, private val callback: ObjectCallback<String>, private val followUserId: String) : JBCloudCallback() {

    override fun done(success: Boolean, result: Map<String, Any>?, e: JBException?) {
        if (success) {
            // The flag reports whether the follow was cancelled
            if (cancel) {
                callback.onResponse(true, followUserId)
            } else {
                callback.onResponse(false, followUserId)
            }
        } else {
            // A failed call also reports false, so callers tell a failure from a completed follow
            // by the null id.
            callback.onResponse(false, null)
        }
    }
}
