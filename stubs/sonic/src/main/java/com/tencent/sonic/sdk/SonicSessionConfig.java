// Stand-in (stubs/sonic) for VasSonic's SonicSessionConfig: the settings of a session, kept as given.
package com.tencent.sonic.sdk;

/**
 * build() copies the flag and both interceptors into a fresh config, so later builder calls leave
 * configs already built unchanged.
 */
public class SonicSessionConfig {

    boolean supportLocalServer;
    SonicCacheInterceptor cacheInterceptor;
    SonicSessionConnectionInterceptor connectionInterceptor;

    private SonicSessionConfig() {
    }

    public static class Builder {

        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            config.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setCacheInterceptor(SonicCacheInterceptor interceptor) {
            config.cacheInterceptor = interceptor;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor interceptor) {
            config.connectionInterceptor = interceptor;
            return this;
        }

        public SonicSessionConfig build() {
            SonicSessionConfig built = new SonicSessionConfig();
            built.supportLocalServer = config.supportLocalServer;
            built.cacheInterceptor = config.cacheInterceptor;
            built.connectionInterceptor = config.connectionInterceptor;
            return built;
        }
    }
}
