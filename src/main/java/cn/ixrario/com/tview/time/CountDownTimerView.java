/*
 * TextView that shows the remaining time rounded up to whole seconds. setTime stores the duration
 * and shows it, and startCountDown cancels any running timer and starts a new CountDownTimer over
 * the full duration, ticking each second; each tick updates the text and is forwarded to the
 * listener. mTimer holds the running timer, and onFinish clears it only while it still refers to
 * that same timer.
 */
package cn.ixrario.com.tview.time;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：按秒显示剩余时间，时:分:秒 或 分:秒。
 * 每次 startCountDown 都从 setTime 设定的时长重新开始。
 */
public class CountDownTimerView extends TextView {

    /**
     * The full duration in ms; counting down never changes it, so every start begins from it
     * again.
     */
    private long mTime;
    private boolean mShowHour = true;
    private CountDownTimer mTimer;
    private TimerListener mListener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 倒计时时长（毫秒）
     */
    public void setTime(long millis) {
        mTime = millis;
        showTime(millis);
    }

    /**
     * false 时只显示 分:秒，分钟数不封顶
     */
    public void setShowHour(boolean showHour) {
        mShowHour = showHour;
        // Shows the set duration, not the time left; a running countdown overwrites it at its next
        // tick.
        showTime(mTime);
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        stopCountDown();
        showTime(mTime);
        // A negative duration becomes 0.
        mTimer = new CountDownTimer(Math.max(0, mTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mTimer == this) {
                    mTimer = null;
                }
                showTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        // 时长为 0 时 start 里就会回调 onFinish，所以先记下再启动
        mTimer.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showTime(long millis) {
        // 不足一秒按一秒显示，归零时才显示 00
        long seconds = Math.max(0, (millis + 999) / 1000);
        if (mShowHour) {
            // Hours are not capped: 90061 s shows 25:01:01, and without hours 3700 s shows 61:40;
            // Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
