/*
 * Retrofit interface for the report feature: one call fetches the list of report reasons, the
 * other submits a report as a multipart form.
 */
package cn.ixrario.com.youle.tipoff.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.tipoff.model.TipOffModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GuideTipOffService {
    /**
     * 举报原因 -- 列表
     */
    @GET("setting/getReportReasons")
    Call<MResponse<TipOffModel>> getGuideTipModelResponse();


    /**
     * Sends type, reference_id, reason and content as named text parts, followed by any number of
     * prebuilt file parts.
     */
    @Multipart
    @POST("report/save")
    Call<MResponse> getGuideReportTipOffResponse(@Part("type")RequestBody type,
                                                            @Part("reference_id")RequestBody reference_id,
                                                            @Part("reason")RequestBody reason,
                                                            @Part("content")RequestBody content,
                                                            @Part List<MultipartBody.Part>headers);
}
