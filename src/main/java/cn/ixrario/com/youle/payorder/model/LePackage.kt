/*
 * Plain mutable holder for a package record; every field is nullable and starts as null, empty or
 * zero.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.common.business.bean.response.home.LeUser

class LePackage {

    var user: LeUser? = null
    var objectId: String? = ""
    var type: Int? = 0
    var total: Int? = 0
    var last: Int? = 0
    var end: Long? = 0
}
