// Stand-in (stubs/tencent-location) for the Tencent location SDK's TencentLocationRequest.
package com.tencent.map.geolocation;

/**
 * What a location request asks for; the stand-in manager answers each request once, so the
 * interval is only kept.
 */
public class TencentLocationRequest {

    private long interval;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
