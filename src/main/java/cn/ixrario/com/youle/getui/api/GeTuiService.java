/*
 * Retrofit interface that posts a form-encoded client_id field to getui/register and returns a
 * Call of MResponse.
 */
package cn.ixrario.com.youle.getui.api;

import cn.ixrario.com.common.http.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface GeTuiService {

    @POST("getui/register")
    @FormUrlEncoded
    Call<MResponse> registerGeTui(@GField("client_id") String cid);
}
