// Stand-in (stubs/utilcode) for AndroidUtilCode's LogUtils.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Logs its arguments, joined by ", ", under the calling class's name.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(tag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(), join(contents));
    }

    private static String tag() {
        // A caller in an inner or anonymous class is tagged as Outer$1 here, while AndroidUtilCode
        // takes the source file's name.
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String join(Object[] contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder();
        for (Object content : contents) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : content);
        }
        return text.toString();
    }
}
