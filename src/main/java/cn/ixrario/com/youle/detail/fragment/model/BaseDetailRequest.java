/*
 * Base request adding the user id and detail id that the guide detail and program requests
 * inherit.
 */
package cn.ixrario.com.youle.detail.fragment.model;

import retrofit2.BaseRequest;

public class BaseDetailRequest extends BaseRequest {
    public String uid;
    public String did;

}
