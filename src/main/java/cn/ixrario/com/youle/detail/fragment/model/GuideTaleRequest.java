/*
 * Request with detail and user ids plus location; longitude and latitude default to empty, while
 * lat and lng start as null.
 */
package cn.ixrario.com.youle.detail.fragment.model;

import retrofit2.BaseRequest;

public class GuideTaleRequest extends BaseRequest {

    public String did = "";
    public String uid = "";
    public String longitude = "";
    public String latitude = "";
    public String lat;
    public String lng;
}
