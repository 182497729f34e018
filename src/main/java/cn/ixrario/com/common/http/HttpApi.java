/*
 * Lazily created, double-checked singleton of BaseApi; call init with a base URL before
 * getServiceHttp.
 */
package cn.ixrario.com.common.http;

public class HttpApi extends BaseApi {
    private static volatile HttpApi sInstance;

    private HttpApi() {
    }

    public static HttpApi instance() {
        if (sInstance== null) {
            synchronized (HttpApi.class) {
                if (sInstance == null) {
                    sInstance= new HttpApi();
                }
            }
        }
        return sInstance;
    }

}
