/*
 * Describes an order: parties, price, payment and status fields, comment count and a private phone
 * number. It is Serializable, so nested values must be serializable too.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.common.business.bean.response.home.LeUser

import java.io.Serializable

class LeOrder : Serializable {

    var objectId: String? = ""
    var number: String? = ""
    var type: Int? = 0
    var user: LeUser? = null
    var talentUser: LeUser? = null
    /**
     * Java serialization fails on this field if its runtime value is not Serializable.
     */
    var body: Any? = null
    var createdAt: Long? = 0L
    var price: Int? = 0
    var paid: Int? = 0
    var status: Int? = 0
    var payTime: Long? = 0L
    var payType: Int? = 0
    var payStatus: Int? = 0

    var privateNumber: PrivateNumber? = null

    var commentCount: Int? = 0


    /**
     * Implements Serializable so an order holding one can still be serialized.
     */
    class PrivateNumber : Serializable {
        var phone: String? = ""
    }
}
