/*
 * Retrofit endpoints for the gift flow. One GET returns the gift catalogue as a map keyed by
 * string. Three form-encoded POSTs create a gift order, fetch detail info, and request a unified
 * order from the wxpay endpoint. Each returns a Call wrapping MResponse, which the caller must
 * enqueue or execute.
 */
package cn.ixrario.com.youle.normalgiflist.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.detail.model.GuideTaleModel;
import cn.ixrario.com.youle.normalgiflist.model.NormalGifItemModel;
import cn.ixrario.com.youle.normalgiflist.model.request.GifListRequest;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideGifService {

    @GET("gifts/lists")
    Call<MResponse<Map<String, NormalGifItemModel>>> getGuideGifResponse();

    @POST("order/creategift")
    @FormUrlEncoded
    Call<MResponse<TaleOrderCreateModel>> getGuideOrderCreateResponse(@GObject GifListRequest request);

    @POST("user/getdinfo")
    @FormUrlEncoded
    Call<MResponse<GuideTaleModel>> getGuideTaleResponse(@GObject GifListRequest request);

    @POST("wxpay/unifiedorder")
    @FormUrlEncoded
    Call<MResponse<GuidePayModel>> getGuidePayResponse(@GObject GuidePayRequest request);
}
