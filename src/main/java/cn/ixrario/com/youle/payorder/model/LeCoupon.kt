/*
 * Describes a coupon: owner, issuer, program, price, expiry and status, plus a UI selection flag.
 * It is Serializable so it can be passed as a whole.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser

import java.io.Serializable

class LeCoupon : Serializable {
    var objectId: String? = ""
    var type: Int? = 0
    var user: LeUser? = null
    var from: LeUser? = null
    var program: LeProgram? = null
    var price: Int? = 0
    var end: Long? = 0L
    var status: Int? = 0

    var isSelect: Boolean = false

    /**
     * Equality uses only objectId, so a copy with a different isSelect or price still matches; two
     * coupons with null objectId are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LeCoupon

        if (objectId != other.objectId) return false

        return true
    }

    /**
     * Hashes objectId alone, matching equals, so coupons work as set or map keys.
     */
    override fun hashCode(): Int {
        return objectId?.hashCode() ?: 0
    }

}
