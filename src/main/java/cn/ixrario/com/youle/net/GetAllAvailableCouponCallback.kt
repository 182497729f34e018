/*
 * Converts every record of a successful find into a LeCoupon and hands the list to the
 * ListCallback; a failed find reports false with a null list rather than an empty one.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeCoupon
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetAllAvailableCouponCallback(private val callback: ListCallback<LeCoupon>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {

        if (success) {
            val list = mutableListOf<LeCoupon>()
            objects?.forEach {
                // Null records and records that convert to null are skipped, so the list may be
                // shorter than the result.
                it?.let { item -> JBConverter.convert(item, LeCoupon::class.java) }?.let {
                    list.add(it)
                }
            }
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}
