/*
 * Declares the Retrofit call that posts form-encoded fields taken from a GuidePayResultRequest to
 * order/get and returns the pay-result model inside the shared MResponse wrapper.
 */
package cn.ixrario.com.youle.payresult.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.payresult.model.GuidePayResultModel;
import cn.ixrario.com.youle.payresult.model.request.GuidePayResultRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 获取结果支付
 */
public interface GuidePayResultService {
    @FormUrlEncoded
    @POST("order/get")
    Call<MResponse<GuidePayResultModel>> getGuidePayResultResponse(@GObject GuidePayResultRequest request);
}
