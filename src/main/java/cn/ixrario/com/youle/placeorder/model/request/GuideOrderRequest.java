/*
 * Holds the parameters of a guide order as public fields on a BaseRequest; every string starts
 * empty, type and couponType start at 1, and the two flags start at 0.
 */
package cn.ixrario.com.youle.placeorder.model.request;

import retrofit2.BaseRequest;

public class GuideOrderRequest extends BaseRequest {
    public String did="";
    public String uid="";
    public String pid="";
    public String date="";
    public String time_start="";
    public String time_end="";
    public String province="";
    public String city="";
    public String district="";
    public String address="";
    public int type = 1;
    public String speedup_per = "";
    public String coupon_ids = "";
    public int couponType = 1;

    public int firstPayment=0;//要不要先付款
    public int instalment=0;//是否要拆单
}
