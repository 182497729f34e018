// Stand-in (stubs/sonic) for VasSonic's SonicSession.
package com.tencent.sonic.sdk;

/**
 * One page: once a client is bound and ready, it loads the session's URL in the client's WebView
 * (this stand-in keeps no cache and makes no connection of its own).
 */
public class SonicSession {

    private final String url;
    private final SonicSessionConfig config;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
        this.config = config;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** false if a client is bound already or the session is destroyed. */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || destroyed) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    boolean onClientReady() {
        if (client == null || destroyed) {
            return false;
        }
        client.loadUrl(url, null);
        return true;
    }

    /** Loads the URL again. */
    public void refresh() {
        onClientReady();
    }

    public void destroy() {
        destroyed = true;
        if (client != null) {
            client.bindSession(null);
            client = null;
        }
    }
}
