/*
 * Exposes one method to page script that returns the time stored in the launching intent as a JSON
 * string.
 */
package cn.ixrario.com.youle.web.impl;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页里的 window.appJyl：页面可取打开页面时记下的时间（intent 的 "loadUrlTime"）
 */
public class SonicJavaScriptInterface {

    /**
     * Kept for the object's lifetime, and each call reads the extra afresh.
     */
    private final Intent intent;

    /**
     * @param sessionClient 页面的Sonic客户端（没有会话时为null）
     */
    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.intent = intent;
    }

    /**
     * @return {"loadUrlTime": 打开页面的时间(ms)}
     */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            // A missing extra yields -1, so the page receives {"loadUrlTime":-1} rather than an
            // error.
            result.put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
