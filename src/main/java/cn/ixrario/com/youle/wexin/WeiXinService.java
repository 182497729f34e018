/*
 * Declares one Retrofit call; the caller executes or enqueues the returned Call, which posts the
 * code form-encoded and parses the body into an MResponse wrapping OpenIdResponse.
 */
package cn.ixrario.com.youle.wexin;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.wexin.bean.OpenIdResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface WeiXinService {

    /**
     * 用微信登录授权得到的code换取openid和unionid
     */
    @FormUrlEncoded
    @POST("weixin/openid")
    Call<MResponse<OpenIdResponse>> getWXOpenId(@GField("code") String code);
}
