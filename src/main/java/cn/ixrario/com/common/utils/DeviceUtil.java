/*
 * Collects device identifiers and build properties, and returns empty strings where a value cannot
 * be read. Each getInstance call builds a new object that holds the application context. The MAC
 * address comes from scanning network interfaces for wlan0, and the IMEI comes from
 * TelephonyManager. Model, manufacturer and OS version are read directly from Build.
 */
package cn.ixrario.com.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 设备信息（请求头里的设备参数）；取不到的值为空串
 */
public class DeviceUtil {

    private final Context mContext;

    private DeviceUtil(Context context) {
        // Holding the application context means this object keeps no Activity alive.
        mContext = context.getApplicationContext();
    }

    public static DeviceUtil getInstance(Context context) {
        // Not a cached singleton: each call returns a new instance.
        return new DeviceUtil(context);
    }

    /**
     * WLAN网卡的MAC地址
     */
    public String getMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface nif : Collections.list(interfaces)) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0, matched without regard to case, counts. Any
                // other interface, or one with no hardware address, is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Bytes become uppercase two-digit hex joined by colons, so 0x0A and 0xFF give
                    // "0A:FF". A byte of -1 prints FF because %02X formats a Byte as unsigned.
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    /**
     * IMEI，没有读取手机状态的权限时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMobileImei() {
        try {
            TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null id both end up as an empty string.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    public String getMobileManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
