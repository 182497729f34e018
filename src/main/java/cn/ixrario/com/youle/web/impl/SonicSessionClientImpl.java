/*
 * Forwards Sonic session loads to the WebView bound with bindWebView, and destroys that WebView on
 * destroy.
 */
package cn.ixrario.com.youle.web.impl;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Sonic会话的WebView一端：会话要加载的地址交给绑定的WebView
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // Before binding or after destroy, load requests are dropped silently.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 页面关闭时放开WebView
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared so that later loadUrl or destroy calls do nothing.
            webView = null;
        }
    }
}
