/*
 * Retrofit interface for the sent-order calls: the tab list, the paged order list, and cancel and
 * complete by order id. Each call is a form-encoded POST that takes one request object annotated
 * with @GObject. Every reply is wrapped in MResponse; cancel and complete use the raw MResponse
 * type, so no body model is read from them.
 */
package cn.ixrario.com.youle.emitorder.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderTabModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideEmitOrderService {

    /**
     * 发出订单tab
     */
    @FormUrlEncoded
    @POST("")
    Call<MResponse<TaleEmitOrderTabModel>> getGuideEmitOrderTabResponse(@GObject GuideEmitOrderRequest data);

    /**
     * 发出订单列表
     */
    @FormUrlEncoded
    @POST("order/getlist")
    Call<MResponse<TaleEmitOrderModel>> getGuideEmitOrderResponse(@GObject GuideEmitOrderRequest data);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Call<MResponse> getGuideCancleOrderResponse (@GObject TaleOrderRequest data);

    /**
     * 完成订单
     */
    @FormUrlEncoded
    @POST("order/completed")
    Call<MResponse> getGuideCompletedOrderResponse(@GObject TaleOrderRequest data);
}
