/*
 * Retrofit declarations for fetching a list of teaching evaluations and submitting a new one, both
 * as form-encoded POSTs.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.EvalTegRequest;
import cn.ixrario.com.youle.mine.bean.InvTegResponse;
import cn.ixrario.com.youle.mine.bean.MyEvalListRequest;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface EvalTegService {
    //授课评价列表
    @FormUrlEncoded
    @POST("order/getcommentlist")
    Call<MResponse<MyEvalResponse>> getcommentlist(@GObject MyEvalListRequest myEvalRequest);
    //提交评价
    @FormUrlEncoded
    @POST("order/comment")
    Call<MResponse<InvTegResponse>> submitcomment(@GObject EvalTegRequest myEvalRequest);

}
