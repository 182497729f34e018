/*
 * Retrofit endpoints for rejecting: a form-encoded POST to order/reject built from a
 * RepellentRequest, and a GET of the refusal reasons.
 */
package cn.ixrario.com.youle.repellentorder.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.repellentorder.model.RepellentModel;
import cn.ixrario.com.youle.repellentorder.model.request.RepellentRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideRepellentService {
    @FormUrlEncoded
    @POST("order/reject")
    Call<MResponse> getGuideCancleOrderResponse(@GObject RepellentRequest request);
    /**
     * Takes no parameters; the reasons come wrapped in MResponse.
     */
    @GET("setting/getRefuseReasons")
    Call<MResponse<RepellentModel>> getRepellentListResponse();
}
