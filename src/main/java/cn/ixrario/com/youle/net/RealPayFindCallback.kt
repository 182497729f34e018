/*
 * Sums the "amount" integer field over every non-null object of a find result and reports the
 * total through an ObjectCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class RealPayFindCallback(private val callback: ObjectCallback<Int>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            var count = 0
            objects?.forEach {
                it?.let {
                    // Three rows with amounts 5, 10 and 20 give 35; no rows give 0.
                    count += it.getInt("amount")
                }
            }
            callback.onResponse(true, count)
        } else {
            callback.onResponse(false, 0)
        }
    }
}
