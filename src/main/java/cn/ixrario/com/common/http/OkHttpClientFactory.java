/*
 * Builds and caches the one OkHttpClient used by BaseApi services. init stores the timeout config
 * and the header source, and hands that source to HeaderManager. On its first call, newHttp builds
 * the client through a small template: ClientBuilderBase applies the config, and
 * InterceptingClientBuilder adds the cookie and header interceptors before letting its delegate
 * configure further. init must run before the first newHttp, since buildClient reads config.
 */
package cn.ixrario.com.common.http;

import android.support.annotation.Keep;

import cn.ixrario.com.common.http.interceptor.CookieInterceptor;
import cn.ixrario.com.common.http.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@Keep
public class OkHttpClientFactory {

    private static OkHttpClientFactory mInstance;

    private IHeaderInfo mHeaderInfo;

    private OkHttpClient okHttpClient;

    private HttpManagerConfig config;


    @Keep
    public static OkHttpClientFactory getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientFactory.class) {
                if (mInstance == null)
                    mInstance = new OkHttpClientFactory();
            }
        }
        return mInstance;
    }

    @Keep
    public void init(HttpManagerConfig httpManagerConfig, IHeaderInfo headerInfo) {
        if (httpManagerConfig == null)
            throw new IllegalStateException("Error OkHttpClientFactory init with config is null");
        if (headerInfo == null)
            throw new IllegalStateException("Error OkHttpClientFactory init with headerInfo is null");
        this.config = httpManagerConfig;
        this.mHeaderInfo = headerInfo;
        HeaderManager.getInstance().init(headerInfo);
    }

    @Keep
    public OkHttpClient newHttp() {
        // The client is built once and reused. A later init changes neither its timeouts nor the
        // header source its interceptors were given.
        if (okHttpClient == null) {
            okHttpClient = new InterceptingClientBuilder(new ClientBuilderBase() {
                @Override
                protected void configureBuilder(OkHttpClient.Builder builder) {
                }
            }).buildClient();
        }
        return okHttpClient;
    }

    private class InterceptingClientBuilder extends ClientBuilderBase{
        private final ClientBuilderBase delegate;

        public InterceptingClientBuilder(ClientBuilderBase delegate) {
            this.delegate = delegate;
        }

        @Override
        protected void configureBuilder(OkHttpClient.Builder builder) {
            // Interceptors run in the order they are added, so the cookie interceptor sees each
            // request before the header interceptor.
            builder.addInterceptor(new CookieInterceptor(mHeaderInfo));
            builder.addInterceptor(new HeaderInterceptor(mHeaderInfo));
            delegate.configureBuilder(builder);
        }
    }

    abstract class ClientBuilderBase {

        public OkHttpClient buildClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //超时设置
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
            builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
            //错误重连
            builder.retryOnConnectionFailure(config.isRetryOnConnectionFailure());

            // The subclass hook runs after the timeouts and retry flag are set, so it can override
            // them.
            configureBuilder(builder);

            return builder.build();
        }

        protected abstract void configureBuilder(OkHttpClient.Builder builder);
    }
}
