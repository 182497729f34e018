// Stand-in (stubs/tencent-location) for the Tencent location SDK's TencentLocationManager. Location is not rebuilt: the position is the one the
// settings give (youle.properties, keys "location.*"; Beijing by default).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Tells listeners where the phone is.
 */
public class TencentLocationManager {

    private static TencentLocationManager sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /**
     * Reports the position once, on the main thread, unless the listener is removed before;
     * returns 0 (the request was accepted).
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        // The request argument is ignored here: one position is posted from the settings, whereas
        // the SDK keeps reporting at the request's interval until removeUpdates is called.
        synchronized (listeners) {
            listeners.add(listener);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(new SettingLocation(), TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The position that the settings give. */
    private static final class SettingLocation implements TencentLocation {

        private final Properties settings = new Properties();

        SettingLocation() {
            try (InputStream in = TencentLocationManager.class.getClassLoader().getResourceAsStream("youle.properties")) {
                if (in != null) {
                    settings.load(new InputStreamReader(in, Charset.forName("UTF-8")));
                }
            } catch (IOException e) {
                throw new IllegalStateException("youle.properties", e);
            }
        }

        /** System property "youle.location.<key>", else youle.properties. */
        private String get(String key) {
            // A system property wins over the file; a key set in neither gives null, so
            // getLatitude and getLongitude then throw from parseDouble.
            return System.getProperty("youle.location." + key, settings.getProperty("location." + key));
        }

        @Override
        public double getLatitude() {
            return Double.parseDouble(get("latitude"));
        }

        @Override
        public double getLongitude() {
            return Double.parseDouble(get("longitude"));
        }

        @Override
        public String getProvince() {
            return get("province");
        }

        @Override
        public String getCity() {
            return get("city");
        }

        @Override
        public String getDistrict() {
            return get("district");
        }

        @Override
        public String getCityCode() {
            return get("cityCode");
        }
    }
}
