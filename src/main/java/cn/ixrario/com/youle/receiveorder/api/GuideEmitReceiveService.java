/*
 * Retrofit interface for the received-order screens: rejecting or accepting an order, fetching a
 * page of orders, and fetching the tab model. Every call is a form-encoded POST built from one
 * request object. Each method returns an unexecuted Call, so the caller must execute or enqueue
 * it.
 */
package cn.ixrario.com.youle.receiveorder.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderModel;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderTabModel;
import cn.ixrario.com.youle.receiveorder.model.request.GuideReceiveOrderRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideEmitReceiveService {

    /**
     * Reject and accept both take a TaleOrderRequest and return an MResponse with no body type.
     */
    @POST("order/reject")
    @FormUrlEncoded
    Call<MResponse> getGuideCancleOrderResponse(@GObject TaleOrderRequest request);

    /**
     * Returns one page of orders for the filter carried in the request.
     */
    @POST("order/getlist")
    @FormUrlEncoded
    Call<MResponse<TaleReceiveOrderModel>> getGuideEmitOrderResponse(@GObject GuideReceiveOrderRequest request);

    @POST("order/accept")
    @FormUrlEncoded
    Call<MResponse> getGuideReceiveOrderResponse(@GObject TaleOrderRequest request);

    @POST("")
    @FormUrlEncoded
    Call<MResponse<TaleReceiveOrderTabModel>> getGuideEmitOrderTabResponse(@GObject GuideReceiveOrderRequest request);

}
