/*
 * Retrofit endpoint declarations for the message module: a GET for the gift list, decoded as an
 * order-preserving map of string keys to gifts, and a user lookup POST.
 */
package cn.ixrario.com.youle.message.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.message.bean.LeGift;
import cn.ixrario.com.youle.message.bean.MessageUserInfo;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface MessageService {

    @GET("gifts/lists")
    Call<MResponse<LinkedHashMap<String, LeGift>>> getGiflist();

    /**
     * Sent form-encoded, so the key and val fields travel as URL-encoded body pairs.
     */
    @POST("user/getBy")
    @FormUrlEncoded
    Call<MResponse<MessageUserInfo>> getUIDByHX(@GField("key") String key, @GField("val") String val);
}
