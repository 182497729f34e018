/*
 * Builds LeOrder beans from a find query and fills each order's body with a type-specific bean
 * read from the record's body pointer. It then reports the full list.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeGiftOrder
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindAllOrderCallback(private val callback: ListCallback<LeOrder>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
        if (success) {
            val payOrders = ArrayList<LeOrder>()
            if (objects != null) {
                for (jbOb in objects) {
                    if (jbOb != null) {
                        val order = JBConverter.convert(jbOb, LeOrder::class.java)
                        // Types 1 and 2 both map the body to LeProgramOrder, and type 3 maps it to
                        // LeGiftOrder. For example, an order with type 3 gets a LeGiftOrder body.
                        // Any other type, or a null order, leaves body unset.
                        if (order?.type == 1 || order?.type == 2) {
                            order.body = JBConverter.convert(jbOb.getJBObject("body"), LeProgramOrder::class.java)
                        } else if (order?.type == 3) {
                            order.body = JBConverter.convert(jbOb.getJBObject("body"), LeGiftOrder::class.java)
                        }
                        // Orders the converter returns as null are dropped. A null or empty query
                        // result still reports true with an empty list.
                        if (order != null) {
                            payOrders.add(order)
                        }
                    }
                }
            }
            callback.onResponse(true, payOrders)
        } else {
            callback.onResponse(false, null)
        }
    }
}
