/*
 * Serializable result of creating an order: the service ID, the time left before the order
 * expires, the order's total price, and a status string where "1" marks a failed payment.
 */
package cn.ixrario.com.youle.shoppingcat.model;

import java.io.Serializable;

public class CreateShopModel implements Serializable{
    /**
     *     "id": "55",//服务ID,
     "payremantime": "2541",//订单过期剩余时间
     "order_price":"订单总价"
     */

    public String id;
    public String payremantime;
    public String order_price;
    //1 支付失败
    public String issuccess;
}
