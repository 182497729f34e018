/*
 * A Retrofit Callback that sorts successful HTTP responses by the envelope code before calling the
 * subclass; onFailure is still left for subclasses to implement.
 */
package cn.ixrario.com.common.http.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口回调：HTTP成功且外层code为200时onSuccess（没有外层的成功应答也走onSuccess，body可能为null），
 * 外层code不为200时onError(code, msg)，HTTP失败时onError(HTTP状态码, 状态信息)；
 * 网络失败由onFailure处理。
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    public static final int CODE_SUCCESS = 200;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onError(response.code(), response.message(), response, call);
            return;
        }
        T body = response.body();
        // Example: HTTP 200 with body {code: 401, msg: "expired"} calls onError(401, "expired"). A
        // body that is null or not an MResponse goes to onSuccess.
        if (body instanceof MResponse && ((MResponse<?>) body).getCode() != CODE_SUCCESS) {
            MResponse<?> envelope = (MResponse<?>) body;
            onError(envelope.getCode(), envelope.getMsg(), response, call);
        } else {
            onSuccess(response, call);
        }
    }

    protected abstract void onSuccess(Response<T> response, Call<T> call);

    protected abstract void onError(int code, String msg, Response<T> response, Call<T> call);
}
