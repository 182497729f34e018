/*
 * Declares two form-encoded POST calls that each take a GuidePayRequest. wxpay/unifiedorder
 * returns a GuidePayModel to start payment, and order/get returns a GuideOrderModel that wraps an
 * order, its details and its coupons.
 */
package cn.ixrario.com.youle.payorder.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.payorder.model.GuideOrderModel;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuidePayService {

    @POST("wxpay/unifiedorder")
    @FormUrlEncoded
    Call<MResponse<GuidePayModel>> getGuidePayResponse(@GObject GuidePayRequest request);

    @POST("order/get")
    @FormUrlEncoded
    Call<MResponse<GuideOrderModel>> getGuideGetOrderResponse(@GObject GuidePayRequest request);

}
