/*
 * Retrofit endpoint declarations for the home page. There is a GET for the tab list, a
 * form-encoded POST for the list that takes a HomeFragmentRequest, and a form-encoded POST that
 * uploads a TrackingRequest. The two POST methods pass their whole request object through the
 * @GObject parameter annotation.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.api;

import cn.ixrario.com.common.business.bean.request.HomeFragmentRequest;
import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel;
import cn.ixrario.com.common.business.bean.response.home.TaleTabModel;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.lemain.bean.TrackingRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * Each method returns a Retrofit Call that has not run yet, so the caller chooses whether to
 * execute it or enqueue it. tracking declares a raw MResponse with no payload type, so its callers
 * get no typed result body.
 */
public interface HomePagerService {

    /*******************************  请求服务端标签tab列表 start *****************************************/
    @GET("talent/scenes")
    Call<MResponse<TaleTabModel>> getTabListResponse();
    /*******************************  请求服务端标签tab列表 end ******************************************/


    /*******************************  请求服务端搜索列表 start *********************************************/
    @FormUrlEncoded
    @POST("talent/lists")
    Call<MResponse<TaleInfoListModel>> getTaleListResponse(@GObject HomeFragmentRequest mModel);
    /*******************************  请求服务端搜索列表 end ***********************************************/


    /*******************************  上传用户位置  start *********************************************/
    @FormUrlEncoded
    @POST("location/tracking")
    Call<MResponse> tracking(@GObject TrackingRequest mModel);
    /*******************************  上传用户位置  end *********************************************/

}
