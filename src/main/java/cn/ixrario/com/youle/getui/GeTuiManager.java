/*
 * Registers a push client id with the server by posting it to getui/register through HttpApi's
 * GeTuiService. The request is enqueued, so registerClientId returns at once. All three callbacks
 * are empty, so success, a server error and a transport failure give the caller no result.
 */
package cn.ixrario.com.youle.getui;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.getui.api.GeTuiService;

import retrofit2.Call;
import retrofit2.Response;

public class GeTuiManager {

    public static void registerClientId(String clientId) {
        HttpApi.instance().getServiceHttp(GeTuiService.class)
                .registerGeTui(clientId).enqueue(new BaseCallBack<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Call<MResponse> call) {

            }

            @Override
            protected void onError(int responseCode, String responseMessage, Response<MResponse> response, Call<MResponse> call) {

            }

            @Override
            public void onFailure(Call<MResponse> call, Throwable t) {

            }
        });
    }
}
