/*
 * Retrofit declarations for coupon lists, coupon packages, their share info and basic coupon
 * settings.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailRequest;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;
import cn.ixrario.com.youle.mycardvers.bean.CreateResponse;
import cn.ixrario.com.youle.mycardvers.bean.JieMuBResponse;
import cn.ixrario.com.youle.mycardvers.bean.JieMuRequest;
import cn.ixrario.com.youle.share.model.ShareModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * getCouponList and getpkglist take the same JieMuRequest and return the same JieMuBResponse,
 * differing only in the path they post to.
 */
public interface MyCardVerService {
    /**
     * 获取列表
     */
    @FormUrlEncoded
    @POST("coupon/getlist")
    Call<MResponse<JieMuBResponse>> getCouponList(@GObject JieMuRequest jieMuRequest);
    /**
     * 获取列表
     */
    @FormUrlEncoded
    @POST("coupon/getpkglist")
    Call<MResponse<JieMuBResponse>> getpkglist(@GObject JieMuRequest jieMuRequest);


    /**
     * Creates a package from a type and one params string, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("coupon/createpkg")
    Call<MResponse<CreateResponse>> createpkg(@GField("type") String type, @GField("params") String params);

    @FormUrlEncoded
    @POST("coupon/getpkg")
    Call<MResponse<CardDetailResponse>> getpkg(@GObject CardDetailRequest cardDetailRequest);

    /**
     * Share info is looked up by type and package id, the id being sent as pkg_id.
     */
    @FormUrlEncoded
    @POST("share/getInfo")
    Call<MResponse<ShareModel>> shareGetInfo(@GField("type") String type,@GField("pkg_id") String pkg_id);

    /**
     * A plain GET whose data is parsed into a map from string keys to string values.
     */
    @GET("coupon/getbasic")
    Call<MResponse<HashMap<String,String>>> getbasic();




}
