/*
 * Declares Retrofit form-post endpoints that act on one order identified by order_id: fetching
 * details, accepting, rejecting, cancelling, getting a private number, reporting a timeout
 * together with a hashkey, checking speed-up status, and a rescue call. getOrderDetail mixes a
 * GField order_id with a standard Field direction. The rescue path begins with a slash, so
 * Retrofit resolves it from the host root of the base URL rather than appending it to the base
 * path.
 */
package cn.ixrario.com.youle.daren.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.daren.bean.PrivateNumResponse;
import cn.ixrario.com.youle.daren.bean.SpeedStatusResponse;
import cn.ixrario.com.youle.daren.order.bean.OrderDetailResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface OrderDetailService {

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("order/get")
    Call<MResponse<OrderDetailResponse>> getOrderDetail(@GField("order_id") String order_id, @Field("direction") String direction);

    /**
     * Accept and reject return an untyped MResponse, so callers can read only status fields, not a
     * payload.
     */
    @FormUrlEncoded
    @POST("order/accept")
    Call<MResponse> orderAccept(@GField("order_id") String order_id);

    @FormUrlEncoded
    @POST("order/reject")
    Call<MResponse> orderReject(@GField("order_id") String order_id);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Call<MResponse> getOrderCancel(@GField("order_id") String order_id);


    /**
     * 获取隐私号
     */
    @FormUrlEncoded
    @POST("privatenumber/get")
    Call<MResponse<PrivateNumResponse>> privatenumber(@GField("order_id") String order_id);

    /**
     * 时间超时
     */
    @FormUrlEncoded
    @POST("order/timeout")
    Call<MResponse> orderTimeOut(@GField("order_id") String order_id, @GField("hashkey") String hashkey);

    //查询一个订单是否参加了加时
    @FormUrlEncoded
    @POST("order/speedupstatus")
    Call<MResponse<SpeedStatusResponse>> speedupstatus(@GField("order_id") String order_id);

    //救救我
    @FormUrlEncoded
    @POST("/rescue")
    Call<MResponse> rescue(@GField("order_id") String order_id);
}
