package cn.ixrario.com.youle.lemain.fragment.hot.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Description:热门接口
 */

public interface GuideHotService {

    //发现热门
    @GET("hotspots/index")
    Call<MResponse<HotModel>> getGuideHotResponse();
}
