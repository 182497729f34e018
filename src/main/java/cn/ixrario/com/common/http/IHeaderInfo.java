/*
 * Source of user agent, parameters and cookies for the HTTP interceptors and HeaderManager.
 */
package cn.ixrario.com.common.http;

import java.util.List;

public interface IHeaderInfo {

    String getUserAgent();

    String getGParams();

    String getCookieInfo();

    void storeCookies(List<String> cookies);

    void setCookieMap(String cookie);


}
