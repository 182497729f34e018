/*
 * Static helpers that convert dp to pixels and read pixel sizes. Display sizes come from the
 * resource DisplayMetrics, and screen sizes come from the default display's real metrics. Every
 * value is read again on each call, so a rotation shows up at once.
 */
package cn.ixrario.com.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp 换算。
 * Display 尺寸是应用可用的区域，Screen 尺寸是整块屏幕（含系统栏）。
 */
public class ScreenUtils {

    /**
     * dp 转像素，四舍五入（负值同样对称取整）
     */
    public static int dip2px(Context context, float dp) {
        // Multiplies by density and rounds to the nearest integer. For example, 10 dp at density
        // 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Needs a non-null WindowManager from the context. getRealMetrics fills in the full
        // physical size in pixels.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
