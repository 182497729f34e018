/*
 * Retrofit endpoints for badges. The list and detail calls post the same GuideHonnorRequest,
 * form-encoded; the list answers with items keyed by string in a map. The newest-badge check is a
 * plain GET with no parameters.
 */
package cn.ixrario.com.youle.honnor.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.honnor.model.GuideHonnorDetailModel;
import cn.ixrario.com.youle.honnor.model.GuideHonnorRequest;
import cn.ixrario.com.youle.honnor.model.GuideHonorItemModel;
import cn.ixrario.com.youle.honnor.model.GuideHonorUpdataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideHonnorService {


    /**
     * 徽章列表
     *
     * @return
     */
    @POST("medal/lists")
    @FormUrlEncoded
    Call<MResponse<Map<String,GuideHonorItemModel> >> getGuideHonnorResponse(
            @GObject
                    GuideHonnorRequest guideHonnorRequest
    );


    /**
     * 徽章详情
     *
     * @return
     */
    @POST("medal/details")
    @FormUrlEncoded
    Call<MResponse<GuideHonnorDetailModel>> getGuideDetailHonnorResponse(
            @GObject
                    GuideHonnorRequest guideHonnorRequest
    );

    /**
     * 徽章最新更新
     *
     * @return
     */
    @GET("medal/hasNewMedal")
    Call<MResponse<GuideHonorUpdataModel>> getGuideUpdataHonnorResponse(

    );
}
