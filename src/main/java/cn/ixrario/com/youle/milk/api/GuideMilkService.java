/*
 * Declares one Retrofit GET to my/level, which returns the level data wrapped in MResponse.
 */
package cn.ixrario.com.youle.milk.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.milk.model.GuideMilkModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GuideMilkService {

    @GET("my/level")
    Call<MResponse<GuideMilkModel>> getGuideMilkResponse();
}
