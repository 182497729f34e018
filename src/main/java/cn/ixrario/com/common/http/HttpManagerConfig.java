/*
 * Immutable HTTP settings built through Builder. OkHttpClientFactory reads the three timeouts as
 * seconds, plus the retry flag, when it builds its client.
 */
package cn.ixrario.com.common.http;

public class HttpManagerConfig {
    private static final int DEFAULT_TIMEOUT = 60;
    private boolean retryOnConnectionFailure;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    private HttpManagerConfig(Builder builder) {
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * The builder starts with retry on and 60 seconds for connect, read and write timeouts. build
     * copies whatever it holds into a new config.
     */
    public final static class Builder {
        private boolean retryOnConnectionFailure = true;
        private int connectTimeout = DEFAULT_TIMEOUT;
        private int readTimeout = DEFAULT_TIMEOUT;
        private int writeTimeout = DEFAULT_TIMEOUT;

        private Builder() { }

        public HttpManagerConfig build() {
            return new HttpManagerConfig(this);
        }
    }
}
