// Stand-in (stubs/utilcode) for AndroidUtilCode's FileUtils.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** The size of all files under dir, as "12B", "1.50KB", "3.25MB" or "1.00GB"; "" when dir is no folder. */
    public static String getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return "";
        }
        long size = sizeOf(dir);
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
