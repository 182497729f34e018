// Stand-in (stubs/umeng) for UMeng U-Share's UMShareAPI. Social sign-in is not rebuilt: the profile of the signed-in
// user comes from the settings (youle.properties, keys "umeng.<platform>.*").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Signs in with a platform and hands on the user's profile.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Answers on the main thread: onStart, then onComplete with the profile set for the platform
     * (umeng.weixin.openid, .unionid, .nickname, .avatar; "uid" is the unionid, "accessToken" a new
     * token), or onError when no openid is set for it.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String prefix = "umeng." + platform.name().toLowerCase(Locale.US) + ".";
                String openid = setting(prefix + "openid");
                if (openid == null || openid.isEmpty()) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException("no profile set for " + platform));
                    return;
                }
                Map<String, String> profile = new HashMap<>();
                profile.put("openid", openid);
                profile.put("unionid", setting(prefix + "unionid"));
                profile.put("uid", setting(prefix + "unionid"));
                profile.put("name", setting(prefix + "nickname"));
                profile.put("iconurl", setting(prefix + "avatar"));
                profile.put("accessToken", UUID.randomUUID().toString());
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** The setting: system property "youle.<key>", else youle.properties on the class path. */
    private static String setting(String key) {
        Properties properties = new Properties();
        try (InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream("youle.properties")) {
            if (in != null) {
                properties.load(new InputStreamReader(in, Charset.forName("UTF-8")));
            }
        } catch (IOException e) {
            throw new IllegalStateException("youle.properties", e);
        }
        return System.getProperty("youle." + key, properties.getProperty(key));
    }
}
