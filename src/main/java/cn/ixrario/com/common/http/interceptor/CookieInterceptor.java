/*
 * Leaves the request unchanged and, after the response returns, hands all its Set-Cookie header
 * values to IHeaderInfo in a single call.
 */
package cn.ixrario.com.common.http.interceptor;

import cn.ixrario.com.common.http.IHeaderInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应里的Cookie（Set-Cookie）到IHeaderInfo
 */
public class CookieInterceptor implements Interceptor {

    private final IHeaderInfo mHeaderInfo;

    public CookieInterceptor(IHeaderInfo headerInfo) {
        mHeaderInfo = headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // A response with no Set-Cookie headers leaves the stored cookies untouched.
        if (!cookies.isEmpty()) {
            mHeaderInfo.storeCookies(cookies);
        }
        return response;
    }
}
