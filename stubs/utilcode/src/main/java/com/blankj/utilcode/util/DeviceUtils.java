// Stand-in (stubs/utilcode) for AndroidUtilCode's DeviceUtils.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The MAC address of the Wi-Fi interface as "aa:bb:cc:dd:ee:ff", from wlan0 or else from the
     * WifiManager; "" when neither tells it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (SocketException ignored) {
            // falls back to the WifiManager
        }
        WifiManager wifi = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
