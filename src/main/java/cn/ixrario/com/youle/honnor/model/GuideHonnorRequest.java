/*
 * Request body with a did and a medal_id, both empty strings until set.
 */
package cn.ixrario.com.youle.honnor.model;

import retrofit2.BaseRequest;

public class GuideHonnorRequest extends BaseRequest {

    //did : guide
    //
    //medal_id:
    public String did = "";

    public String medal_id = "";

}
