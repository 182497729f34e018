/*
 * Carries the fields of an order request: order id, chosen reason id, reason text and custom
 * reason.
 */
package cn.ixrario.com.youle.repellentorder.model.request;

import retrofit2.BaseRequest;

public class RepellentRequest extends BaseRequest {

    public String order_id;
    public int reason_id;
    public String reason;
    public String custom_reason;
}
