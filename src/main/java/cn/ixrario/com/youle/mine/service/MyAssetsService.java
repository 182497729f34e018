/*
 * Retrofit declarations for the asset summary, the income and withdrawal history, and withdrawal
 * requests.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;
import cn.ixrario.com.youle.mine.bean.MyAssetsResponse;
import cn.ixrario.com.youle.mine.bean.WithdrawRequest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * income sends two separate form fields, pageSize and pagesize, each taken from its own argument,
 * while withdrawdetail sends only pageSize. Both history calls parse into MyAssetsInComeResponse,
 * and withdrawapply returns an untyped MResponse.
 */
public interface MyAssetsService {
    //我的资产
    @GET("my/property")
    Call<MResponse<MyAssetsResponse>> property();
    //收入明细
    @FormUrlEncoded
    @POST("my/income")
    Call<MResponse<MyAssetsInComeResponse>> income(@Field("pageSize") String pageSize,@Field("pagesize") String pageSize1);
    //提现明细
    @FormUrlEncoded
    @POST("my/withdraw")
    Call<MResponse<MyAssetsInComeResponse>> withdrawdetail(@Field("pageSize") String pageSize);
    //提现提交
    @FormUrlEncoded
    @POST("withdraw/apply")
    Call<MResponse> withdrawapply(@GObject WithdrawRequest  request);

}
