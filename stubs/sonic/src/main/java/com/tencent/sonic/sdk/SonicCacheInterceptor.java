// Stand-in (stubs/sonic) for VasSonic's SonicCacheInterceptor: where a session's cached page comes from.
package com.tencent.sonic.sdk;

/**
 * Gives the cached HTML of a session, or null; kept in the session config by this stand-in, which
 * keeps no cache.
 */
public abstract class SonicCacheInterceptor {

    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public abstract String getCacheData(SonicSession session);
}
