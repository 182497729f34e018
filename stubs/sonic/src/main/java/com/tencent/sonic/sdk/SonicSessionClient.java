// Stand-in (stubs/sonic) for VasSonic's SonicSessionClient: the WebView side of a session.
package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * The app's subclass loads into its WebView what the bound session asks for.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The WebView is ready: the bound session loads its URL through {@link #loadUrl}. */
    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    /** The page finished loading; this stand-in keeps nothing of it. */
    public void pageFinish(String url) {
    }

    /**
     * A resource the WebView asks for: a WebResourceResponse to answer with, or null to let the
     * WebView load it itself (always, in this stand-in, which keeps no cache).
     */
    public Object requestResource(String url) {
        return null;
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
