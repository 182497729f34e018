/*
 * Retrofit declaration for the list of followed users.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.MyFocusResponse;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface MyFocusService {
    /**
     * Sends pageSize and page_size as two form fields. The data is a LinkedHashMap, so its entries
     * keep insertion order.
     */
    @FormUrlEncoded
    @POST("user/followed")
    Call<MResponse<LinkedHashMap<String,MyFocusResponse>>> myfocuslist(@GField("pageSize") String pageSize, @GField("page_size") String current_page_size);

}
