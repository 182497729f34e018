/*
 * Retrofit interface with one GET call to marketing/firstScreenAdv, returning a ScreenAdv wrapped
 * in MResponse.
 */
package cn.ixrario.com.youle.lemain.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.lemain.bean.ScreenAdv;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ScreenAdvService {

    @GET("marketing/firstScreenAdv")
    Call<MResponse<ScreenAdv>> getScreenAdv();
}
