// Stand-in (stubs/utilcode) for AndroidUtilCode's StringUtils.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** The length, 0 for null. */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
