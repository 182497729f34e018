/*
 * Turns the first record of a find into a LeOrder and passes it to the ObjectCallback. For order
 * types 1 and 2 it also expands the order's body.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder
import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 根据订单ID获取订单
 */
class GetOrderByIdCallback(private val callback: ObjectCallback<LeOrder>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        // A successful find with no records, or with a null first record, is handled as a failure.
        if (success && objects?.isNotEmpty() == true && objects[0] != null) {
            val junbaoOrder = objects[0]
            val order = JBConverter.convert(junbaoOrder, LeOrder::class.java)
            when (order?.type) {
                // For types 1 and 2 the body is converted to LeProgramOrder, and the names of its
                // province, city and district pointers are copied in as plain strings; other types
                // leave order.body untouched here.
                1, 2 -> {
                    val body = junbaoOrder.getJBObject("body")
                    val programOrder = JBConverter.convert(body, LeProgramOrder::class.java)
                    programOrder?.province =
                        body?.getJBObject("province")?.getString("name")
                    programOrder?.city =
                        body?.getJBObject("city")?.getString("name")
                    programOrder?.district =
                        body?.getJBObject("district")?.getString("name")
                    order.body = programOrder
                }
            }
            // The record's own createdAt time is copied onto the order after any body handling.
            order?.createdAt = junbaoOrder.createdAt.time
            callback.onResponse(true, order)
        } else {
            // e can be null here when the find succeeded but returned no usable record.
            LogUtils.e(e)
            callback.onResponse(false, null)
        }
    }
}
