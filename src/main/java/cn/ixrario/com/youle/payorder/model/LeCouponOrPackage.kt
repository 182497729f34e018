/*
 * Pairs an optional coupon with an optional package, and starts the coupon list with that coupon.
 */
package cn.ixrario.com.youle.payorder.model

class LeCouponOrPackage(var leCoupon: LeCoupon?, var lePackage: LePackage?) {
    /**
     * Starts at 1 to match the single entry added in init, even when that coupon is null.
     */
    var couponCount: Int = 1
    var couponList = mutableListOf<LeCoupon?>()

    init {
        couponList.add(leCoupon)
    }
}
