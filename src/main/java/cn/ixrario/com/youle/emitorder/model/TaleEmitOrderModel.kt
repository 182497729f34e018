/*
 * Serializable holder for a list of orders and a total count.
 */
package cn.ixrario.com.youle.emitorder.model

import cn.ixrario.com.youle.payorder.model.LeOrder
import java.io.Serializable

class TaleEmitOrderModel :Serializable{
    var list: MutableList<LeOrder>? = null
    var total:Long=0
}
