/*
 * A process-wide singleton that holds the Application given to init and reads login state straight
 * from the JavaBaas current user, so no login flag is stored here.
 */
package cn.ixrario.com.common.business;

import android.app.Application;

import com.javabaas.javasdk.JBUser;

/**
 * 应用的全局状态：Application（在Application.onCreate里init）和登录状态。
 * 登录状态就是数据客户端（JavaBaas）里是否有当前用户。
 */
public class TAppConfig {

    private static final TAppConfig INSTANCE = new TAppConfig();

    private Application mApplication;

    private TAppConfig() {
    }

    public static TAppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getMApplication() {
        return mApplication;
    }

    public boolean isLogin() {
        return JBUser.getCurrentUser() != null;
    }

    /**
     * 登录由数据客户端完成（它保存当前用户），所以设为true不需要再做什么；设为false时退出当前用户
     */
    public void setLogin(boolean login) {
        if (!login) {
            // Clearing the SDK's current user is what makes isLogin return false afterwards.
            JBUser.updateCurrentUser(null);
        }
    }
}
