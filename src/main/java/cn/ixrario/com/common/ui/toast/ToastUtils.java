package cn.ixrario.com.common.ui.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixrario.com.common.R;

import java.lang.ref.SoftReference;

/**
 * Toast工具类
 * 在application中初始化
 * 优化方式:使用单一的toast，不会多个页面toast叠加显示
 */
public class ToastUtils {

    private static ToastImpl toastImpl;

    /**
     * Must run before any other method here. Otherwise assertInit throws IllegalStateException.
     */
    public static void init(Application application) {
        toastImpl = new ToastImpl(application);
    }

    private static void assertInit() {
        if (toastImpl == null) {
            throw new IllegalStateException("ToastHelper need be init first..");
        }
    }

    /**
     * 取消toast
     */
    public static void cancel() {
        assertInit();
        toastImpl.cancel();
    }

    /**
     * This method is deprecated.
     *
     * @param context
     * @param sequence
     */
    @Deprecated
    public static void showToast(Context context, CharSequence sequence) {
        // The context argument is ignored. The Application passed to init is used instead.
        assertInit();
        toastImpl.showToast(sequence, Toast.LENGTH_SHORT);
    }

    /**
     * This method is deprecated.
     *
     * @param context
     * @param resId   stringResId
     */
    @Deprecated
    public static void showToast(Context context, @StringRes int resId) {
        assertInit();
        toastImpl.showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * show short Toast
     * @param resId
     */
    public static void showToast(@StringRes int resId) {
        assertInit();
        toastImpl.showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * show short Toast
     * @param sequence
     */
    public static void showToast(CharSequence sequence) {
        assertInit();
        toastImpl.showToast(sequence, Toast.LENGTH_SHORT);
    }

    /**
     * duration toast
     * @param sequence
     * @param duration
     */
    public static void showToast(CharSequence sequence, int duration) {
        assertInit();
        toastImpl.showToast(sequence, duration);
    }

    /**
     * short toast with gravity
     * @param sequence
     * @param gravity gravity
     * @param xOffset xOffset
     * @param yOffset yOffset
     */
    public static void showToast(CharSequence sequence, int gravity, int xOffset, int yOffset) {
        assertInit();

        toastImpl.showToast(sequence, Toast.LENGTH_SHORT, gravity, xOffset, yOffset, 0);

    }

    /**
     * long toast
     * @param sequence msg
     */
    public static void showLongToast(CharSequence sequence) {
        assertInit();
        toastImpl.showToast(sequence, Toast.LENGTH_LONG);
    }

    /**
     * long toast with gravity
     * @param sequence msg
     * @param gravity gravity
     * @param xOffset xOffset
     * @param yOffset yOffset
     */
    public static void showLongToast(CharSequence sequence, int gravity, int xOffset, int yOffset) {
        assertInit();
        toastImpl.showToast(sequence, Toast.LENGTH_LONG, gravity, xOffset, yOffset, 0);
    }

    /**
     * long toast with gravity & textSize
     * @param sequence msg
     * @param gravity gravity
     * @param xOffset xOffset
     * @param yOffset yOffset
     * @param dpTextSize msg text size
     */
    public static void showLongToast(CharSequence sequence, int gravity, int xOffset, int yOffset, int dpTextSize) {
        assertInit();
        // A dpTextSize of 0 or less keeps the layout's own text size.
        toastImpl.showToast(sequence, Toast.LENGTH_LONG, gravity, xOffset, yOffset, dpTextSize);
    }


    /**
     * All public methods in{@link ToastUtils} will delegate to this toast implement.
     * The toast is always shown on the main thread through a handler.
     */
    private static class ToastImpl {

        private Application app;
        private LayoutInflater inflater;
        /**
         * Every show is posted to the main looper, so callers may be on any thread. Toasts appear
         * in the order they were posted.
         */
        private static Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Holds the last shown toast so the next show can cancel it. The soft reference lets the
         * collector drop it. A collected toast is simply not cancelled.
         */
        private SoftReference<Toast> softRefToast;

        ToastImpl(Application app) {
            this.app = app;
            this.inflater = LayoutInflater.from(this.app);
        }

        void cancel() {
            if (softRefToast != null && softRefToast.get() != null) {
                try {
                    softRefToast.get().cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        void showToast(@StringRes int resId, final int duration) {
            showToast(resId, duration, null /* gb */, null /* mb */, 0);
        }

        void showToast(CharSequence sequence, final int duration) {
            showToast(sequence, duration, null /* gb */, null /* mb */, 0);
        }

        void showToast(CharSequence sequence, final int duration, int gravity, int xo, int yo, int dpTextSize) {
            showToast(sequence, duration, new GravityBean(gravity, xo, yo), null, dpTextSize);
        }

        void showToast(CharSequence sequence, final int duration, float horizontalMargin, float verticalMargin) {
            showToast(sequence, duration, null /* gb */, new MarginBean(horizontalMargin, verticalMargin), 0);
        }


        private void showToast(@StringRes int resId, final int duration, GravityBean gb, MarginBean mb, int dpTextSize) {
            // The string is resolved here on the calling thread. Only the plain text is posted.
            showToast(app.getString(resId), duration, null /* gb */, null /* mb */, 0);
        }


        private void showToast(final CharSequence sequence,
                               final int duration,
                               final GravityBean gravity,
                               final MarginBean margin,
                               final int dpTextSize) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    final Toast toast = new Toast(app);
                    toast.setDuration(duration);
                    //set gravity
                    if (gravity != null) {
                        toast.setGravity(gravity.gravity, gravity.xoffset, gravity.yoffset);
                    }
                    //set margin
                    if (margin != null) {
                        toast.setMargin(margin.horizontalMargin, margin.verticalMargin);
                    }
                    final View toastView = inflater.inflate(R.layout.vi_toast_custom_layout, null);
                    TextView msgView = (TextView) toastView.findViewById(R.id.common_toast_msg);
                    toast.setView(toastView);
                    msgView.setText(sequence);
                    // A size of 0 or less leaves the text size from the layout unchanged.
                    if (dpTextSize > 0) {
                        msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpTextSize);
                    }
                    // Cancel, replace and show happen as one step under the instance lock. Only
                    // one toast from this class is visible at a time, and a new one replaces the
                    // old one instead of queuing behind it.
                    synchronized (ToastImpl.this) {
                        ToastImpl.this.cancel();
                        softRefToast = new SoftReference<Toast>(toast);
                        toast.show();
                    }
                }
            });

        }
    }
}
