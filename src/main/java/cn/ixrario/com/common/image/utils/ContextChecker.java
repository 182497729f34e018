/*
 * Unwraps a Context through ContextWrapper layers to find an Activity, and reports false for a
 * null context or for a finishing or destroyed Activity. Any context that is not an Activity
 * passes.
 */
package cn.ixrario.com.common.image.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 检查Context能否用来加载图片：所在的Activity已经销毁或正在结束时不能用
 */
public class ContextChecker {

    public static boolean checkContextAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Stops at a null base, or at a wrapper whose base is itself, which would otherwise loop
        // forever.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application and other contexts that are not an Activity have no finishing state to
        // check, so they pass.
        return true;
    }
}
