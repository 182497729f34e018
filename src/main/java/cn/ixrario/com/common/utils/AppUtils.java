/*
 * Reads the app's version name from PackageManager, and turns a missing package or a null name
 * into an empty string.
 */
package cn.ixrario.com.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 版本名称，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data, because only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
