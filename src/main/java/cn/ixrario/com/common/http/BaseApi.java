/*
 * Base for API holders that turn a Retrofit service interface into an implementation, using
 * RxJava2 call adapters, a Gson converter and the shared OkHttp client. init stores the base URL
 * once. getServiceHttp(Class) then requires that URL, while the two-argument form takes any base
 * URL directly.
 */
package cn.ixrario.com.common.http;

import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.ixrario.com.common.http.converter.GsonConverterFactory;
import cn.ixrario.com.common.http.gson.GsonProvider;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

@Keep
public abstract class BaseApi {

    @Keep
    protected String base_url;

    @Keep
    public void init(String base_url) {
        // init is accepted only while base_url is empty; calling it again after a non-empty URL is
        // set throws IllegalStateException.
        if (!TextUtils.isEmpty(this.base_url))
            throw new IllegalStateException("base_url not init");
        this.base_url = base_url;
    }

    Retrofit.Builder getRetrofitBuilder() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.buildGson()));
    }

    @Keep
    public <T> T getServiceHttp(Class<T> listener) {
        if (TextUtils.isEmpty(base_url))
            throw new IllegalStateException("base_url has bean inited");
        return getServiceHttp(listener, base_url);
    }

    public <T> T getServiceHttp(Class<T> listener, String base_url) {
        Retrofit.Builder retrofitBuilder = getRetrofitBuilder();
        retrofitBuilder.baseUrl(base_url);
        // Every service built here shares the cached client from OkHttpClientFactory, so that
        // factory must be initialised before the first call.
        retrofitBuilder.client(OkHttpClientFactory.getInstance().newHttp());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(listener);
    }

}
