/*
 * Declares Retrofit endpoints for talent features: multipart uploads of ID-card photos, photos,
 * videos and comment photos; form posts that fetch a talent's info and follow, unfollow or query
 * follow status by did; GET lookups of settings maps; and applying for, querying and editing a
 * talent application. Each method returns a Retrofit Call wrapping MResponse, so nothing is sent
 * until the caller executes or enqueues it. Paths are relative and resolve against the base URL of
 * the Retrofit instance that creates the service.
 */
package cn.ixrario.com.youle.daren.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.daren.bean.ApplyTeRequest;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.daren.bean.FocusDResponse;
import cn.ixrario.com.youle.daren.bean.FocusStatusResponse;
import cn.ixrario.com.youle.daren.bean.IDCardResponse;
import cn.ixrario.com.youle.daren.bean.PhotosResponse;
import cn.ixrario.com.youle.daren.bean.QueryApplyInfoResponse;
import cn.ixrario.com.youle.daren.bean.QueryApplyPhotosResponse;
import cn.ixrario.com.youle.daren.bean.ShowTimeBean;
import cn.ixrario.com.youle.daren.bean.VideosResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DarenService {

    /**
     * Only one part is declared without a name in the annotation, so the form field name comes
     * from the MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST("uploads/idcardphoto")
    Call<MResponse<IDCardResponse>> uploadIdCardImage(@Part MultipartBody.Part imageUrl);

    @Multipart
    @POST("uploads/photos")
    Call<MResponse<PhotosResponse>> uploadPhotos(@Part MultipartBody.Part imageUrl);

    /**
     * Overload that sends every part in the list in one request to the same path as the
     * single-part version below.
     */
    @Multipart
    @POST("uploads/videos")
    Call<MResponse<VideosResponse>> uploadVideos(@Part List<MultipartBody.Part> list);

    @Multipart
    @POST("uploads/videos")
    Call<MResponse<VideosResponse>> uploadVideos(@Part MultipartBody.Part videoImageUrl);

    @Multipart
    @POST("uploads/commentPhoto")
    Call<MResponse<PhotosResponse>> commentPhoto(@Part MultipartBody.Part imageUrl);

    //达人信息
    @FormUrlEncoded
    @POST("user/getdinfo")
    Call<MResponse<DInfoResponse>> getDInfo(@GField("did") String did);

    /**
     * Follow and unfollow both take the talent's did and return the same FocusDResponse type,
     * differing only by path.
     */
    @FormUrlEncoded
    @POST("user/focuson")
    Call<MResponse<FocusDResponse>> focuson(@GField("did") String did);

    @FormUrlEncoded
    @POST("user/unfocus")
    Call<MResponse<FocusDResponse>> focusun(@GField("did") String did);

    @FormUrlEncoded
    @POST("user/focusstatus")
    Call<MResponse<FocusStatusResponse>> focusstatus(@GField("did") String did);

    //达人获取民族
    @GET("setting/nations")
    Call<MResponse<HashMap<String, String>>> getNations();

    //节目类型
    @GET("setting/programmeTypes")
    Call<MResponse<HashMap<String, String>>> getProgrammeTypes();

    //查询达人时长
    @GET("setting/programmemins")
    Call<MResponse<HashMap<String, ShowTimeBean>>> programmemins();

    //达人申请
    @FormUrlEncoded
    @POST("talent/apply")
    Call<MResponse> applytegle(@GObject ApplyTeRequest request);

    /**
     * Takes no parameters, so the server has to tell which user is asking without any id in the
     * request.
     */
    @GET("talent/checkhasapply")
    Call<MResponse<QueryApplyInfoResponse>> queryApplyInfo();

    /**
     * Videos and photos return the same map shape of string key to QueryApplyPhotosResponse and
     * differ only by path.
     */
    @GET("album/getApplyVideos")
    Call<MResponse<Map<String, QueryApplyPhotosResponse>>> getApplyVideos();

    @GET("album/getApplyPhotos")
    Call<MResponse<Map<String, QueryApplyPhotosResponse>>> getApplyPhotos();

    /**
     * Edit posts the same ApplyTeRequest as the apply call to a different path, and its response
     * carries no typed data.
     */
    @FormUrlEncoded
    @POST("talent/edit")
    Call<MResponse> edittegle(@GObject ApplyTeRequest request);

    /**
     * Sends a single key field.
     */
    @FormUrlEncoded
    @POST("talent/albumhit")
    Call<MResponse> albumhit(@GField("key") String key);

}
