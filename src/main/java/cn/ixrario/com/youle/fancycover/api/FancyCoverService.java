/*
 * Retrofit interface with one POST to talentshow/lists that sends no body. The FancyCoverModel in
 * the response is wrapped in MResponse.
 */
package cn.ixrario.com.youle.fancycover.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.fancycover.model.FancyCoverModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface FancyCoverService {
    @POST("talentshow/lists")
    Call<MResponse<FancyCoverModel>> getFancyCoverResponse();
}
