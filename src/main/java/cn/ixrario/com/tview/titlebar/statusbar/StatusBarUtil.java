/*
 * Two static ways to let an activity's content run under the status bar, each changing the
 * activity window's flags; the transparent variant also sets the status bar color and the decor
 * view's system UI flags.
 */
package cn.ixrario.com.tview.titlebar.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式：内容延伸到状态栏之下。
 */
public class StatusBarUtil {

    /**
     * 半透明状态栏，系统在内容上方画一层半透明的底色
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 全透明状态栏，内容从屏幕顶端开始绘制
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        // While the translucent flag is set, the system ignores the status bar color, so it is
        // cleared first; the flag added next is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out from the top of the screen; this call replaces any system UI flags set
        // earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
