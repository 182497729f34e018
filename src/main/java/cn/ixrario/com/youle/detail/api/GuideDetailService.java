package cn.ixrario.com.youle.detail.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideComment;
import cn.ixrario.com.youle.detail.fragment.comment.model.request.GuideCommentRequest;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideHonorList;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleItemPhotoDetail;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;
import cn.ixrario.com.youle.detail.fragment.program.model.request.GuideProgramRequest;
import cn.ixrario.com.youle.detail.model.DeletePhoto;
import cn.ixrario.com.youle.detail.model.DeleteRequest;
import cn.ixrario.com.youle.detail.model.GuideDistanceModel;
import cn.ixrario.com.youle.detail.model.GuideTaleModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 导游详情业务接口
 */
public interface GuideDetailService {

    /**
     * 获取导游信息
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("user/getdinfo")
    Call<MResponse<GuideTaleModel>> getGuideTaleResponse(@GObject GuideTaleRequest request);

    /**
     * 获取与导游的距离
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("location/calcdistancewithtalent")
    Call<MResponse<GuideDistanceModel>> getGuideTaleDistanceResponse(@GObject GuideTaleRequest request);

    /**
     * 获取导游关注
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("user/focuson")
    Call<MResponse<Map<String,String>>> getGuideTaleConcernResponse(@GObject GuideTaleRequest request);

    /**
     * 获取导游取消关注
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("user/unfocus")
    Call<MResponse<Map<String,String>>> getGuideTaleUnConcernResponse(@GObject GuideTaleRequest request);

    /**
     * 查询是否关注状态
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("user/focusstatus")
    Call<MResponse<Map<String,String>>> getGuideTaleConcernStatusResponse(@GObject GuideTaleRequest request);

    /**
     * 获取详情信息
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("talent/detail")
    Call<MResponse<GuideDetailModel>> getGuideDetailResponse(@GObject GuideDetailRequest request);

    /**
     * 获取详情荣誉列表
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("user/allhonor")
    Call<MResponse<GuideHonorList>> getGuideDetailHonnorResponse(@GObject GuideDetailRequest request);

    /**
     * 获取详情图片
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("album/index")
    Call<MResponse<LinkedHashMap<String, TaleItemPhotoDetail>>> getGuideDetailPhotosResponse(@GObject GuideDetailRequest request);

    /**
     * 获取导游评论数据
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("order/getcommentlist")
    Call<MResponse<GuideComment>> getTaleCommentListResponse(@GObject GuideCommentRequest request);

    /**
     * 获取导游节目单数据
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("talent/programmeInfo")
    Call<MResponse<GuideProgramModel>> getTaleProgramResponse(@GObject GuideProgramRequest request);

    /**
     * 删除照片
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("album/delete")
    Call<MResponse<DeletePhoto>> deletePhoto(@GObject DeleteRequest request);

    /**
     * 导游上传照片、视频
     *
     * @param info
     * @param datas
     * @return
     */
    @Multipart
    @POST("album/upload")
    Call<MResponse> picvideoupload(@Part("body") Map<String, String> info, @Part List<MultipartBody.Part> datas);
}
