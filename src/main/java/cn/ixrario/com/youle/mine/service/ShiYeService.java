/*
 * Retrofit GET declarations for the partner team summary and the team member ranking. The ranking
 * data arrives as a map from string keys to ranking entries.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.ShiyeMyTeam;
import cn.ixrario.com.youle.mine.bean.ShiyeTeamRanking;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ShiYeService {
    //我的团队
    @GET("partner/index")
    Call<MResponse<ShiyeMyTeam>> myteam();
    //团员排行
    @GET("partner/ranking")
    Call<MResponse<Map<String,ShiyeTeamRanking>>> ranking();
}
