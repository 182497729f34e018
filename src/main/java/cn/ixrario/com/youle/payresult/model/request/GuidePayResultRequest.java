/*
 * Pay-result request parameters; both fields start as empty strings, not null.
 */
package cn.ixrario.com.youle.payresult.model.request;

import retrofit2.BaseRequest;

public class GuidePayResultRequest extends BaseRequest {
    public String order_id = "";

    public String direction = "";
}
