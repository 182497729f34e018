/*
 * Declares a Retrofit GET call to appversion/get that returns version info wrapped in the shared
 * response type.
 */
package cn.ixrario.com.youle.apkupdate.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.apkupdate.bean.UpdateInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdateService {

    /**
     * 获取版本信息
     */
    @GET("appversion/get")
    Call<MResponse<UpdateInfo>> getUpdateInfo();
}
