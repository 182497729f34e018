/*
 * Form fields sent by both pay endpoints; callers overwrite the defaults, such as trade_type
 * "APP".
 */
package cn.ixrario.com.youle.payorder.model.request;

import retrofit2.BaseRequest;

public class GuidePayRequest extends BaseRequest{
    public String ordernum = "";
    public String order_id = "";
    public String trade_type = "APP";
    public int pay_type = 1;
}
