/*
 * Serializable coupon record with all fields kept as strings; the pay holder sums face_price and
 * branches on type.
 */
package cn.ixrario.com.youle.payorder.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
    public String id;
    public String uid;
    public String programme_id;
    public String order_id;
    public String type = "";
    public String face_price;
    public String status;
    public String end_time;
    public String created;
    public String createby;
    public String from;
}
