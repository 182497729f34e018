/*
 * Declares the Retrofit calls used by search: a form-encoded POST to "search" built from a
 * GuideSearchResultRequest, and a GET of "user/hotsearch" for hot words, each wrapped in
 * MResponse.
 */
package cn.ixrario.com.youle.search.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.search.model.request.GuideSearchResultRequest;
import cn.ixrario.com.youle.search.model.response.GuideSearchResultItemModel;
import cn.ixrario.com.youle.search.model.response.SearchHotListModel;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * Search results come back keyed by string in a LinkedHashMap, which iterates its entries in the
 * order they were inserted.
 */
public interface SearchService {

    /**
     * 查询关键字
     */
    @POST("search")
    @FormUrlEncoded
    Call<MResponse<LinkedHashMap<String, GuideSearchResultItemModel>>> getSearchResponse(@GObject GuideSearchResultRequest request);

    /**
     * 获取热词
     */
    @GET("user/hotsearch")
    Call<MResponse<SearchHotListModel>> getSearchHotResponse();
}
