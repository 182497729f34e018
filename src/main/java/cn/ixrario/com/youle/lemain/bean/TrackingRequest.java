/*
 * Request object that carries a user id plus longitude and latitude, all as strings.
 */
package cn.ixrario.com.youle.lemain.bean;

import retrofit2.BaseRequest;

public class TrackingRequest extends BaseRequest {
    public String uid;
    public String longitude;
    public String latitude;
}
