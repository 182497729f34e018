/*
 * OkHttp interceptor that copies each outgoing request, sets headers from IHeaderInfo and the
 * current JBUser, and passes the copy down the chain. User-Agent and gparams are always set.
 * Cookie and JB-Session-Token are set only when non-empty. header() replaces any value of the same
 * name already on the request.
 */
package cn.ixrario.com.common.http.interceptor;

import android.text.TextUtils;

import cn.ixrario.com.common.http.IHeaderInfo;

import com.javabaas.javasdk.JBUser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头：User-Agent、保存的Cookie、设备参数（gparams），登录后还有用户的会话（JB-Session-Token，REST 接口据此认出用户）
 */
public class HeaderInterceptor implements Interceptor {

    private final IHeaderInfo mHeaderInfo;

    public HeaderInterceptor(IHeaderInfo headerInfo) {
        mHeaderInfo = headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", mHeaderInfo.getUserAgent())
                .header("gparams", mHeaderInfo.getGParams());
        String cookie = mHeaderInfo.getCookieInfo();
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        // The user is looked up on every request, not when the interceptor is built.
        JBUser user = JBUser.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getSessionToken())) {
            builder.header("JB-Session-Token", user.getSessionToken());
        }
        return chain.proceed(builder.build());
    }
}
