/*
 * Singleton that forwards login and logout of the chat account to the EMClient instance.
 */
package cn.ixrario.com.youle.im;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信IM的登录和登出
 */
public class IMsdkmanager {

    private static final IMsdkmanager INSTANCE = new IMsdkmanager();

    private IMsdkmanager() {
    }

    public static IMsdkmanager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录IM
     * @param id       环信id
     * @param pwd      密码
     * @param callback 结果回调，可以为null
     */
    public void loginIM(String id, String pwd, EMCallBack callback) {
        // Login runs asynchronously; its result arrives through the callback, not as a return
        // value.
        EMClient.getInstance().login(id, pwd, callback);
    }

    /**
     * 登出IM，不再接收推送
     */
    public void logoutIM() {
        EMClient.getInstance().logout(true);
    }
}
