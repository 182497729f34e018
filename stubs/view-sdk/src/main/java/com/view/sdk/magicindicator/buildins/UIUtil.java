package com.view.sdk.magicindicator.buildins;

import android.content.Context;

/**
 * Stand-in for the view kit's size helper (com.view.sdk).
 */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
