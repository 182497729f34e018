/*
 * Serializable program with type, name, description, duration, price, speedup, first payment and
 * instalment integers; it carries both a userId string and a nested LeUser.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

/**
 * 节目
 * */
class LeProgram : Serializable {
    var objectId: String? = ""
    var type: Int? = 0
    var name: String? = ""
    var description: String? = ""
    var duration: Int? = 0
    var price: Int? = 0
    var speedup: Int? = 0
    var userId: String? = ""
    var firstPayment: Int? = 0
    var instalment: Int? = 0
    var user: LeUser? = null
}
