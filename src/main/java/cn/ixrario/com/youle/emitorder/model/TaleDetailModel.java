/*
 * Plain serializable record for one line item of an order. It holds the gift, programme,
 * instalment and down payment, channel, place ids, address and show start and end, all as public
 * strings.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;

public class TaleDetailModel implements Serializable{
    public String id;
    public String order_id;
    public String gift_name;
    public String programme_name;
    public String programme_type;
    public String gift_image;
    public String instalment;
    public String down_payment;
    public String channel;
    public String province_id;
    public String city_id;
    public String showtime_start;
    public String showtime_end;
    public String address;
    public String district_id;
}
