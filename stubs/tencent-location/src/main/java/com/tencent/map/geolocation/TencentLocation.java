// Stand-in (stubs/tencent-location) for the Tencent location SDK's TencentLocation.
package com.tencent.map.geolocation;

/**
 * A position with the administrative areas it is in.
 */
public interface TencentLocation {

    /** The error code of a located position. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getCityCode();
}
