/*
 * Wraps TencentLocationManager for one-shot positioning. start registers this object as the
 * listener. The first callback, whether it succeeds or fails, unregisters it and runs the caller's
 * Runnable. Only a successful fix replaces the stored location, so a failure leaves the previous
 * one in place. The Runnable gets no arguments and reads the result through getLastLocation.
 */
package cn.ixrario.com.common.lbs;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 单次定位：start后定位一次，得到位置（或失败）后停止并执行回调；lastLocation为最近一次定位到的位置
 */
public class LocationHelper implements TencentLocationListener {

    private final TencentLocationManager mManager;
    /**
     * Null until the first successful fix, and kept across later failed attempts.
     */
    private TencentLocation mLastLocation;
    private boolean mStarted;
    private Runnable mOnLocated;

    public LocationHelper(Context context) {
        mManager = TencentLocationManager.getInstance(context);
    }

    public TencentLocation getLastLocation() {
        return mLastLocation;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * A second start before a result replaces the stored Runnable, so only the latest one runs.
     */
    public void start(Runnable onLocated) {
        mOnLocated = onLocated;
        mStarted = true;
        mManager.requestLocationUpdates(TencentLocationRequest.create(), this);
    }

    public void stop() {
        mManager.removeUpdates(this);
        mStarted = false;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            mLastLocation = location;
        }
        // stop runs before the callback, so the callback can call start again for a new fix
        // without that request being removed afterwards.
        stop();
        if (mOnLocated != null) {
            mOnLocated.run();
        }
    }
}
