/*
 * Retrofit endpoints for login: request a verification code, log in with a request object,
 * auto-login by mobile number, and log out.
 */
package cn.ixrario.com.youle.login.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.login.bean.LoginRequest;
import cn.ixrario.com.youle.login.bean.LoginResponse;
import cn.ixrario.com.youle.login.bean.SMSCodeResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * Form-encoded POST that sends the mobile number and check code as fields.
     */
    @FormUrlEncoded
    @POST("user/getcode")
    Call<MResponse<SMSCodeResponse>> getcode(@GField("mobile")String mobile,@GField("checkcode")String checkcode);

    @FormUrlEncoded
    @POST("user/login")
    Call<MResponse<LoginResponse>> login(@GObject LoginRequest request);

    @FormUrlEncoded
    @POST("user/autologin")
    Call<MResponse<LoginResponse>> autologin(@GField("mobile")String mobile);

    /**
     * Uses the raw MResponse type, so no data payload type is bound for logout.
     */
    @GET("user/logout")
    Call<MResponse> loginout();
}
