/*
 * Serializable partner record linking a user to integer points, income and number.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

class LePartner : Serializable {
    var user: LeUser? = null
    var points: Int? = 0
    var income: Int? = 0
    var number: Int? = 0
}
