// Stand-in (stubs/smallvideo) for small-video-record2's DeviceUtils.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether the phone is made by ZTE. */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
