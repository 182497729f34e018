/*
 * Forwards a coupon count to the ObjectCallback and replaces whatever count arrives on failure
 * with 0, so callers always get a number.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCountCallback

class GetCouponCountCallback(private val callback: ObjectCallback<Int>) : JBCountCallback() {

    override fun done(success: Boolean, count: Int, e: JBException?) {
        if (success) {
            callback.onResponse(true, count)
        } else {
            callback.onResponse(false, 0)
        }
    }
}
