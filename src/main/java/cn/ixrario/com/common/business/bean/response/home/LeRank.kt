/*
 * Serializable ranking entry holding a user, an integer value and a type.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

class LeRank : Serializable {
    var user: LeUser? = null
    var value: Int? = 0

    var type: Int? = 0
}
