/*
 * Serializable holder for a program order, with its program, address, start and end values, region
 * fields, and the first payment and instalment count that split the price.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.common.business.bean.response.home.LeProgram

import java.io.Serializable

class LeProgramOrder:Serializable {

    var program: LeProgram? = null
    var address: String? = ""
    var start: Long? = 0
    var end: Long? = 0
    var firstPayment: Int? = 0
    /**
     * GuidePayResultHolder divides by this, so the default of 1 leaves the remainder as a single
     * payment, and a value of 0 would raise ArithmeticException.
     */
    var instalment: Int? = 1
    var province: String? = ""
    var city: String? = ""
    var district: String? = ""
}
