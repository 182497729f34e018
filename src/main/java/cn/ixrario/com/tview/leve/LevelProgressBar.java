/*
 * Draws a rounded track and, over it, a gradient fill whose length is mCurrentLevel / mLevels of
 * the track width. setCurrentLevel records a start time, and onDraw grows the fill toward the
 * target from that time, re-posting itself each frame until the scaled duration has passed. The
 * gradient shader is built lazily in onDraw. setProgress and onSizeChanged clear it so it is
 * rebuilt for new colours or a new width.
 */
package cn.ixrario.com.tview.leve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等级进度条：把当前进度按总刻度换算成条的填充长度，填充色为渐变。
 * 设置进度后，填充从 0 长到目标值，整条需要 animMaxTime 毫秒，部分按比例缩短。
 */
public class LevelProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mLevels = 100;
    private int mCurrentLevel;
    private int mStartColor = Color.parseColor("#FF8129F5");
    private int mEndColor = Color.parseColor("#FFFA556F");
    private int mAnimMaxTime;
    private long mAnimStart;

    public LevelProgressBar(Context context) {
        this(context, null);
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * 总刻度数
     */
    public void setLevels(int levels) {
        // At least 1, so the fraction in onDraw never divides by zero.
        mLevels = Math.max(1, levels);
        invalidate();
    }

    /**
     * 当前刻度，超出范围时取 0 或总刻度
     */
    public void setCurrentLevel(int level) {
        mCurrentLevel = Math.max(0, Math.min(mLevels, level));
        // Restarts the growth animation from an empty fill.
        mAnimStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * 填充的渐变色：从左端颜色到右端颜色
     */
    public void setProgress(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mFillPaint.setShader(null);
        invalidate();
    }

    /**
     * 整条从空到满的动画时长（毫秒），0 为不做动画
     */
    public void setAnimMaxTime(int animMaxTime) {
        mAnimMaxTime = Math.max(0, animMaxTime);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural height is a 6dp bar plus vertical padding; width comes from the parent.
        int height = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFillPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, which gives fully rounded ends.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);

        // Duration scales with the fraction. With mAnimMaxTime 1000 and level 50 of 100, the fill
        // takes 500ms and at 250ms elapsed shows 0.25 of the track. A zero duration skips the
        // animation branch and draws the target at once.
        float target = mCurrentLevel / (float) mLevels;
        float shown = target;
        long duration = (long) (mAnimMaxTime * target);
        long elapsed = SystemClock.uptimeMillis() - mAnimStart;
        if (elapsed < duration) {
            shown = target * elapsed / duration;
            postInvalidateOnAnimation();
        }
        if (shown <= 0) {
            return;
        }
        if (mFillPaint.getShader() == null) {
            // The gradient spans the full track, so a partial fill shows only the start-colour end
            // of it.
            mFillPaint.setShader(new LinearGradient(left, 0, left + width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        mRect.set(left, top, left + width * shown, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
    }
}
