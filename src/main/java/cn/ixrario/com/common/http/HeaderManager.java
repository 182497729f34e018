/*
 * Lazily created singleton holding the IHeaderInfo that OkHttpClientFactory.init passes in. Other
 * code can use it to replace cookies without a reference to the client.
 */
package cn.ixrario.com.common.http;

public class HeaderManager {

    private static volatile HeaderManager mInstance;

    private IHeaderInfo iHeaderInfo;

    private HeaderManager() {
    }

    public static HeaderManager getInstance() {
        if (mInstance == null) {
            synchronized (HeaderManager.class) {
                if (mInstance == null) {
                    mInstance = new HeaderManager();
                }
            }
        }
        return mInstance;
    }

    public void init(IHeaderInfo iHeaderInfo) {
        this.iHeaderInfo = iHeaderInfo;
    }

    public void setCookie(String cookie) {
        // Throws NullPointerException if init has not run yet; the given string replaces the whole
        // cookie map.
        iHeaderInfo.setCookieMap(cookie);
    }
}
