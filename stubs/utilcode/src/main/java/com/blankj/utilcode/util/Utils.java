// Stand-in (stubs/utilcode) for AndroidUtilCode's Utils: the application Context that the other utils use.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Holds the Application. The app's Application calls {@link #init} in onCreate; before that the
 * Application is taken from Android's ActivityThread.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init(Application) was not called", e);
            }
            if (sApp == null) {
                throw new IllegalStateException("Utils.init(Application) was not called");
            }
        }
        return sApp;
    }
}
