/*
 * Container for exactly one child, which it slides up into view or down out of view over a given
 * duration. mChildViewY is the child's vertical offset: 0 means shown and the measured height
 * means hidden. onMeasure and onLayout place the child at that offset, and show and hide drive it
 * with a ValueAnimator running from 0 to 1000. isAnnotaionFinish refuses a new show or hide while
 * one is running, and the listener is told when one reaches its end.
 */
package cn.ixrario.com.tview.annotation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子view滑入滑出动画的view
 **/
public class AnnotationView extends ViewGroup {


    /**
     * Starts at -1, so the first measure pass moves the child to the hidden offset.
     */
    private int mChildViewY = -1;

    /**
     * 动画是否已结束
     */

    private boolean isAnnotaionFinish = true;

    /**
     * Called only when an animation reaches its final value, not when it is cancelled.
     */
    private OnAnnotationListener annotationListener;
    private View mChildView;

    private ValueAnimator mValueAnimator;

    public AnnotationView(Context context) {
        super(context);
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        init();
    }


    /**
     * Runs after inflation and after addView; any child count other than one throws.
     */
    private void init() {
        if (getChildCount() != 1) {
            throw new NullPointerException("只支持一个子view");
        }
        mChildView = getChildAt(0);
    }

    /**
     * 设置动画结束的监听
     */
    public void setAnnotaionListener(OnAnnotationListener mOnAnnotationListener) {
        this.annotationListener = mOnAnnotationListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The container takes its height from the child's measured height.
        if (this.getChildCount() > 0) {
            View childView = this.getChildAt(0);
            childView.measure(widthMeasureSpec, heightMeasureSpec);
            int height = childView.getMeasuredHeight();
            // Unless the child is shown, a measure pass sets the offset to the child's height, the hidden position.
            if (mChildViewY != 0) {
                mChildViewY = childView.getMeasuredHeight();
            }
            setMeasuredDimension(widthMeasureSpec, height);
        }
    }


    /**
     * 显示动画
     */
    public boolean show(final long duration) {
        if (!isAnnotaionFinish) {
            return false;
        }
        // Already shown: returns true without animating.
        if (mChildViewY == 0) {
            isAnnotaionFinish = true;
            return true;
        }
        // Setup runs later on the view's message queue, so isAnnotaionFinish stays true until the
        // Runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                // Cancels any previous animator first, so two never move the child at once.
                recycleAnnotation();
                mValueAnimator = ValueAnimator.ofInt(1000);
                mValueAnimator.setDuration(duration);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // Offset shrinks from full height to 0; with a height of 200 and a value
                        // of 250, it is -50 + 200 = 150.
                        mChildViewY = -(int) (((float) value / 1000) * getMeasuredHeight()) + getMeasuredHeight();
                        mChildView.layout(0, mChildViewY, getWidth(), mChildView.getMeasuredHeight() + mChildViewY);
                        // The final frame alone clears the busy flag and notifies the listener.
                        if (value == 1000) {
                            isAnnotaionFinish = true;
                            if (annotationListener != null) {
                                annotationListener.onAnnotationFinish(AnnotationView.this, AntationType.ANTATION_TYPE_SHOW);
                            }
                        }
                    }
                });
                isAnnotaionFinish = false;
                mValueAnimator.start();
            }
        });
        return true;
    }


    public boolean isAnnotaionFinish() {
        return isAnnotaionFinish;
    }

    private void recycleAnnotation() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }


    /**
     * 隐藏动画
     */
    public boolean hide(long duration) {
        if (!isAnnotaionFinish) {
            return false;
        }
        // Already hidden, since the offset equals the measured height: nothing to animate.
        if (mChildViewY == this.getMeasuredHeight()) {
            isAnnotaionFinish = true;
            return true;
        }
        recycleAnnotation();
        mValueAnimator = ValueAnimator.ofInt(1000);
        mValueAnimator.setDuration(duration);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Offset grows from 0 to full height; with a height of 200 and a value of 250, it
                // is 50, and at 1000 it is 200, which matches the hidden check above.
                mChildViewY = (int) (((float) value / 1000) * getMeasuredHeight());
                mChildView.layout(0, mChildViewY, getWidth(), mChildView.getMeasuredHeight() + mChildViewY);
                if (value == 1000) {
                    isAnnotaionFinish = true;
                    if (annotationListener != null)
                        annotationListener.onAnnotationFinish(AnnotationView.this, AntationType.ANTATION_TYPE_DIDE);
                }
            }
        });
        // Set before start so any call during the animation returns false.
        isAnnotaionFinish = false;
        mValueAnimator.start();
        return true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the final frame from being reached, so the flag is reset here or later
        // calls would always be refused.
        recycleAnnotation();
        isAnnotaionFinish = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        System.out.println("===========onAttachedToWindow========");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.getChildCount() > 0) {
            View childView = this.getChildAt(0);
            // Each layout pass keeps the child at its current offset, so a relayout does not undo
            // a shown or hidden state.
            childView.layout(0, mChildViewY, getMeasuredWidth(), getMeasuredHeight() + mChildViewY);
        }
    }

    public interface OnAnnotationListener {
        void onAnnotationFinish(AnnotationView view, AntationType type);
    }

    /**
     * Tells the listener which animation ended, show or hide.
     */
    public enum AntationType {
        ANTATION_TYPE_SHOW,
        ANTATION_TYPE_DIDE
    }


}
