/*
 * Retrofit interface with two form-encoded POST calls that take a HotSpeedRequest and return an
 * MResponse wrapping either the main hot-speed data or the tab data; the tab call's empty path
 * resolves to the base URL.
 */
package cn.ixrario.com.youle.hotspeed.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabModel;
import cn.ixrario.com.youle.hotspeed.model.request.HotSpeedRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface HotSpeedService {
  //原始数据
  @FormUrlEncoded
  @POST("hotspots/speedupTalents")
  Call<MResponse<HotSpeedModel>> getGuideHotResponse(@GObject HotSpeedRequest request);


  //Tab 数据
  @FormUrlEncoded
  @POST("")
  Call<MResponse<HotSpeedTabModel>> getGuideHotTabResponse(@GObject HotSpeedRequest request);


}
