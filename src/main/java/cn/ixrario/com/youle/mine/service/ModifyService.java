/*
 * Retrofit declarations for saving the user profile and fetching interest labels.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.UserLabelReponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GFieldMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Both save methods post to the same user/save path. saveUserInfo sends the map and a photo as
 * multipart parts, while saveUserInfoNoImg sends the map as form fields. Both return an untyped
 * MResponse.
 */
public interface ModifyService {
    //修改用户信息
    @Multipart
    @POST("user/save")
    Call<MResponse> saveUserInfo(@Part("body") Map<String, String> params,@Part MultipartBody.Part photo);
    //修改用户信息(只修改文本信息时候)
    @FormUrlEncoded
    @POST("user/save")
    Call<MResponse> saveUserInfoNoImg(@GFieldMap Map<String, String> params);
    //获取用户标签
    @GET("Interestlabel/lists")
    Call<MResponse<UserLabelReponse>> userlabels();

}
