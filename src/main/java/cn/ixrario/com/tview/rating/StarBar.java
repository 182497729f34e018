/*
 * Draws five stars in a row: each is first painted in the empty color, then repainted in the fill
 * color, clipped to the share of it the mark covers, so a mark of 3.5 gives three full stars and
 * half of the fourth. setStarMark clamps the mark to 0..5 and triggers a redraw. Star size and gap
 * are fixed in dp at construction, and onMeasure asks for exactly one row plus padding. When the
 * view is clickable and enabled, a touch sets the mark in whole stars.
 */
package cn.ixrario.com.tview.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：五颗星，按分数填色（可有半颗）。
 * 设为 clickable 时可点按或滑动打分，分数为整星。
 */
public class StarBar extends View {

    /**
     * Drives the measured width, the draw loop and the clamp in setStarMark.
     */
    private static final int STAR_COUNT = 5;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mStarSize;
    private final int mStarGap;
    private float mStarMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are truncated to whole pixels; at density 2 a star is 36 px and a gap 8 px.
        mStarSize = (int) (18 * density);
        mStarGap = (int) (4 * density);
        mEmptyPaint.setColor(Color.parseColor("#4DFFFFFF"));
        mFillPaint.setColor(Color.parseColor("#FFC138"));
        buildStar(mStarSize);
    }

    /**
     * 设置分数，限制在 0 到 5 之间
     */
    public void setStarMark(float mark) {
        // For example, 7 becomes 5 and -1 becomes 0.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setStarMark(int mark) {
        setStarMark((float) mark);
    }

    public float getStarMark() {
        return mStarMark;
    }

    /**
     * Builds one star in a size by size box centered at (r, r): ten points 36 degrees apart,
     * starting straight up at -90 degrees and alternating between the outer radius and 0.4 of it.
     */
    private void buildStar(float size) {
        mStar.reset();
        float r = size / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars plus four gaps: at 36 px and 8 px that is 180 + 32 = 212 px plus padding;
        // resolveSize lets the parent's measure spec cap or replace it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarGap;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star gets its own save and restore, so the translation and the clip never carry
            // over to the next star.
            int save = canvas.save();
            canvas.translate(getPaddingLeft() + i * (mStarSize + mStarGap), getPaddingTop());
            canvas.drawPath(mStar, mEmptyPaint);
            // With a mark of 3.5, stars 0 to 2 get 1 (capped), star 3 gets 0.5 and is clipped to
            // half its width, and star 4 gets -0.5, so nothing is filled.
            float fill = Math.min(1f, mStarMark - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                canvas.drawPath(mStar, mFillPaint);
            }
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A display-only bar leaves touches to View's default handling.
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // 触点所在的星及其左边的星全部点亮
            float x = event.getX() - getPaddingLeft();
            // With 36 px stars and 8 px gaps, x = 50 gives ceil(50 / 44) = 2 stars, and x = 40 in
            // the gap after the first star gives 1; a touch left of the padding goes negative and
            // clamps to 0, and a touch past the last star clamps to 5.
            setStarMark((float) Math.ceil(x / (mStarSize + mStarGap)));
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        // Consuming every event, including the down, keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }
}
