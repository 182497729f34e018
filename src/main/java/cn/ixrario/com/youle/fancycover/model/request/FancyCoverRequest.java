/*
 * Request carrying a uid, which defaults to an empty string instead of null.
 */
package cn.ixrario.com.youle.fancycover.model.request;

import retrofit2.BaseRequest;

public class FancyCoverRequest extends BaseRequest {
    public String uid = "";
}
