/*
 * Holds the pay-result payload read from order/get: the order with its talent and creator parts,
 * the ordered items and the coupons applied, reusing the order-detail bean types.
 */
package cn.ixrario.com.youle.payresult.model;

import cn.ixrario.com.youle.daren.order.bean.OrderDetailResponse;
import cn.ixrario.com.youle.payorder.model.CouponModel;

import java.io.Serializable;
import java.util.List;

public class GuidePayResultModel implements Serializable {
    /**
     * 订单详情情
     */
    public OrderDetailResponse.OrderBean order;

    /**
     * 达人情况
     */
    public OrderDetailResponse.TalentBean talent;

    /**
     * 用户情况
     */
    public OrderDetailResponse.CreaterBean creater;

    /**
     * 定单商品
     */
    public List<OrderDetailResponse.DetailBean> detail;

    /**
     * 享受的优惠券
     */
    public List<CouponModel> coupon;

}
