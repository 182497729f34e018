/*
 * Retrofit declaration that posts a schedule-setting request object as form data to user/setdate
 * and returns an untyped MResponse.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.ScheSettingRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ScheSettingService {
    @FormUrlEncoded
    @POST("user/setdate")
    Call<MResponse> setdate(@GObject ScheSettingRequest request);
}
