/*
 * Serializable response from order/get, holding the order, its detail lines and the coupons
 * attached to it.
 */
package cn.ixrario.com.youle.payorder.model;

import cn.ixrario.com.youle.emitorder.model.TaleDetailModel;

import java.io.Serializable;
import java.util.List;

public class GuideOrderModel implements Serializable {
    public TaleOrderModel order;
    public List<TaleDetailModel> detail;
    public List<CouponModel> coupon;
}
