// Stand-in (stubs/sonic) for VasSonic's SonicSessionConnectionInterceptor: makes the connection of a session.
package com.tencent.sonic.sdk;

import android.content.Intent;

/**
 * Kept in the session config; this stand-in's sessions load their URL in the WebView instead.
 */
public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
