/*
 * Plain serializable data holder for an order's coupon details: a float cash amount, three int
 * fields for coupon types 1 to 3, and a payment-time string. Each field has only a getter and
 * setter, with no validation, defaults or derived values, and implementing Serializable lets an
 * instance be put into a Bundle or Intent extra.
 */
package cn.ixrario.com.youle.daren.order.bean;

import java.io.Serializable;

public class OrderCouponModel implements Serializable{

    /**
     * Stored as a float as given; nothing here rounds or checks the sign of the amount.
     */
    private float cash;
    private int coupon_type_1;
    private int coupon_type_2;
    private int coupon_type_3;
    private String paid_at;//支付时间

    public int getCoupon_type_1() {
        return coupon_type_1;
    }

    public void setCoupon_type_1(int coupon_type_1) {
        this.coupon_type_1 = coupon_type_1;
    }

    public int getCoupon_type_2() {
        return coupon_type_2;
    }

    public void setCoupon_type_2(int coupon_type_2) {
        this.coupon_type_2 = coupon_type_2;
    }

    public int getCoupon_type_3() {
        return coupon_type_3;
    }

    public void setCoupon_type_3(int coupon_type_3) {
        this.coupon_type_3 = coupon_type_3;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getPaid_at() {
        return paid_at;
    }

    public void setPaid_at(String paid_at) {
        this.paid_at = paid_at;
    }
}
