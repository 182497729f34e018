/*
 * Presenter that asks the notification service whether new messages exist and forwards the answer
 * to its view. The request is enqueued asynchronously, so the result arrives later through the
 * callback. On success, the unread flag from the response data goes to showMessage. Network
 * failures and error codes are only printed to standard output and never reach the view.
 */
package cn.ixrario.com.youle.lemain.fragment.my;

import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.mine.bean.CheckNewMessage;
import cn.ixrario.com.youle.mine.service.SysNotificationService;

import retrofit2.Call;
import retrofit2.Response;

public class MyPresenter extends MvpBasePresenter<MyContact.MyView> implements MyContact.MyPre {
    @Override
    public void checkNewMessage() {
        HttpApi.instance().getServiceHttp(SysNotificationService.class).checknewmessage().enqueue(new BaseCallBack<MResponse<CheckNewMessage>>() {
            @Override
            public void onFailure(Call<MResponse<CheckNewMessage>> call, Throwable t) {
                System.out.println("====="+t.getMessage());
            }

            @Override
            protected void onError(int responseCode, String msg, Response<MResponse<CheckNewMessage>> response, Call<MResponse<CheckNewMessage>> call) {
                System.out.println("====="+msg);
            }

            @Override
            protected void onSuccess(Response<MResponse<CheckNewMessage>> response, Call<MResponse<CheckNewMessage>> call) {
                // If the body or its data is null, nothing is sent to the view and it keeps its
                // previous state.
                MResponse<CheckNewMessage> mResponse = response.body();
                if (mResponse != null) {
                    CheckNewMessage baseResponse = mResponse.getData();
                    if (baseResponse != null) {
                        getView().showMessage(baseResponse.unread);
                    }
                }
            }
        });
    }
}
