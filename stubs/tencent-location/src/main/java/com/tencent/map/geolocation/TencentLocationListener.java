// Stand-in (stubs/tencent-location) for the Tencent location SDK's TencentLocationListener.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** A position; error is TencentLocation.ERROR_OK when located, reason tells why not. */
    void onLocationChanged(TencentLocation location, int error, String reason);
}
