/*
 * Reads received orders into LeOrder beans. Only types 1 and 2 get a body: it is converted to
 * LeProgramOrder and then given readable place names. Orders of any other type keep no body, and
 * the whole list is reported on success.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindAllReceiveOrderCallback(private val callback: ListCallback<LeOrder>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: List<JBObject?>?, e: JBException?) {
        if (success) {
            val payOrders = ArrayList<LeOrder>()
            if (objects != null) {
                for (jbOb in objects) {
                    if (jbOb != null) {
                        val order = JBConverter.convert(jbOb, LeOrder::class.java)
                        if (order?.type == 1 || order?.type == 2) {
                            // The raw body record is kept so its province, city and district
                            // pointers can still be read after conversion.
                            val body = jbOb.getJBObject("body")
                            val programOrder = JBConverter.convert(body, LeProgramOrder::class.java)
                            order.body = programOrder
                            if (programOrder != null) {
                                // Each place field is set to the name string of the related
                                // record, or to null when that pointer is absent. This replaces
                                // whatever value the converter put there.
                                val province = body.getJBObject("province")
                                programOrder.province = province?.getString("name")
                            }
                            if (programOrder != null) {
                                val city = body.getJBObject("city")
                                programOrder.city = city?.getString("name")
                            }
                            if (programOrder != null) {
                                val district = body.getJBObject("district")
                                programOrder.district = district?.getString("name")
                            }
                        }
                        // Null conversions are dropped. Success reports true with a list, which
                        // may be empty.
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
