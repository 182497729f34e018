package cn.ixrario.com.common.business.bean.response.home

/**
 * Not Serializable, so it cannot be passed where Serializable is required.
 */
class LePartner {
    var user: LeUser? = null
    var points: Int? = 0
    var income: Int? = 0
    var number: Int? = 0
}
