/*
 * Holds the order part of an order-detail reply. The talent, creator, item and coupon classes
 * declare no fields, so only order carries data.
 */
package cn.ixrario.com.youle.daren.order.bean;

import java.io.Serializable;

/**
 * 订单详情（接口 order/get）：订单、达人、下单用户、订单商品与所用优惠券。
 */
public class OrderDetailResponse implements Serializable {
    public OrderBean order;

    /**
     * 订单：加速需要的人数、订单总价（字符串）、补足余款的剩余时间（毫秒）。
     */
    public static class OrderBean implements Serializable {
        public String id;
        public int need_person;
        public String order_price;
        /**
         * A long, because a millisecond count passes the int range after about 24.8 days.
         */
        public long restpay_timeout;
    }

    /**
     * 达人
     */
    public static class TalentBean implements Serializable {
    }

    /**
     * 下单用户
     */
    public static class CreaterBean implements Serializable {
    }

    /**
     * 订单商品
     */
    public static class DetailBean implements Serializable {
    }

    /**
     * 所用优惠券
     */
    public static class Coupon implements Serializable {
    }
}
