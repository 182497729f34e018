/*
 * Creates the Glide singleton ahead of use from the Application that TAppConfig holds.
 */
package cn.ixrario.com.common.image.glide.config;

import android.app.Application;

import cn.ixrario.com.common.business.TAppConfig;

import com.bumptech.glide.Glide;

/**
 * 启动图片加载系统：用应用的Application创建Glide（按GImageModule的配置），而不是等到第一次加载图片时
 */
public class GlideImagem {

    public static void loadsys() {
        Application application = TAppConfig.getInstance().getMApplication();
        // Until TAppConfig has an application this does nothing, and Glide is then created on
        // first use.
        if (application != null) {
            Glide.get(application);
        }
    }
}
