/*
 * Callback that receives a response's cookie as one string through refresh.
 */
package cn.ixrario.com.common.http.inter;

public interface ResCookieListener {
    //获取响应Cookie
    void refresh(String cookie);
}
