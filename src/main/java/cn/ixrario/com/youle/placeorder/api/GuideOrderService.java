/*
 * Declares the Retrofit endpoints used when planning a trip order: talent detail, bookable times,
 * talent info, city districts, the urgent-dispatch price and creating the plan. Every method
 * returns an unexecuted Call whose body is wrapped in MResponse, so nothing is sent until the
 * caller runs execute or enqueue on it. The five POST methods are form-encoded, and the two GET
 * methods take no parameters.
 */
package cn.ixrario.com.youle.placeorder.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.detail.model.GuideTaleModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel;
import cn.ixrario.com.youle.placeorder.model.TaleSpeedPayModel;
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel;
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideOrderService {
    /**
     * 获取达人行程规划信息
     */
    @POST("talent/detail")
    @FormUrlEncoded
    Call<MResponse<GuideDetailModel>> getGuideDetailResponse(@GObject GuideOrderRequest requestHeaderModel);

    /**
     * 获取达人行程可预约时间
     */
    @POST("talent/getAvailableTime")
    @FormUrlEncoded
    Call<MResponse<TaleTimeModel>> getAvailableTime(@Field("did") String did);

    /**
     * 获取达人行程可预约时间
     */
    @POST("user/selectdate")
    @FormUrlEncoded
    Call<MResponse<TaleTimeModel>> getGuideTimeResponse(@GObject GuideOrderRequest requestHeaderModel);

    /**
     * 行程达人信息
     */
    @POST("user/getdinfo")
    @FormUrlEncoded
    Call<MResponse<GuideTaleModel>> getGuideTaleResponse(@GObject GuideOrderRequest requestHeaderModel);

    /**
     * 行程规划城区
     */
    @GET("setting/getDistricts")
    Call<MResponse<TaleDistrictModel>> getGuideDistrictResponse();

    /**
     * 秘境派单的加急支付的费用
     */
    @GET("order/priceblock")
    Call<MResponse<TaleSpeedPayModel>> getGuideSpeedTimeResponse();

    /**
     * 行程规划的创建
     */
    @POST("order/createprogramme")
    @FormUrlEncoded
    Call<MResponse<TaleOrderCreateModel>> getGuideOrderCreateResponse(@GObject GuideOrderRequest requestHeaderModel);
}
