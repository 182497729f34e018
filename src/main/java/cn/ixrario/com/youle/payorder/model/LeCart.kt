/*
 * Holds one cart entry: a program, its quantity and a selection flag.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.common.business.bean.response.home.LeProgram

class LeCart {

    var objectId: String? = null
    var program: LeProgram? = null
    var number: Int? = 0

    var isSelect: Boolean = false

}
