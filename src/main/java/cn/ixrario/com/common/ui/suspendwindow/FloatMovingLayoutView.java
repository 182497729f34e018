/*
 * Lets the user drag this layout around its parent by changing its translation, clamped to bounds
 * measured on the first touch. dispatchTouchEvent handles the whole gesture. DOWN records the time
 * and the start point. MOVE shifts the view by the finger's raw movement and consumes the event.
 * UP fires the stored click listener when the press lasted under 200 ms.
 */
package cn.ixrario.com.common.ui.suspendwindow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FloatMovingLayoutView extends RelativeLayout {
    /**
     * True until the first ACTION_DOWN, which computes the drag bounds below.
     */
    private boolean mFirstMain = true;

    /**
     * How far the translation may go toward the parent's left and top edges, used as negative
     * limits.
     */
    private float mDefaultTopTranslationX;
    private float mDefaultTopTranslationY;
    /**
     * How far the translation may go toward the parent's right and bottom edges, measured as the
     * gap to the parent's far side.
     */
    private float mDefaultBottomTranslationX;
    private float mDefaultBottomTranslationY;

    private float mActualX;
    private float mActualY;
    private float mPreX;
    private float mPreY;

    private float mTranslationX;
    private float mTranslationY;

    private ViewGroup mParentViewGroup;
    private OnClickListener mOnClickListener;
    private long downCurrent;

    public FloatMovingLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatMovingLayoutView(Context context) {
        this(context, null);
    }

    public FloatMovingLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept here instead of passed to super, so clicks come only from the press-duration check
        // in dispatchTouchEvent.
        mOnClickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downCurrent = System.currentTimeMillis();
                if (mFirstMain) {
                    // Movement bounds relative to the parent, computed once on the first touch
                    mParentViewGroup = (ViewGroup) getParent();
                    mDefaultTopTranslationX = getTranslationX() + getLeft();
                    mDefaultTopTranslationY = getTranslationY() + getTop();
                    mDefaultBottomTranslationX = mParentViewGroup.getMeasuredWidth() - getRight();
                    mDefaultBottomTranslationY = mParentViewGroup.getMeasuredHeight() - getBottom();
                    mFirstMain = false;
                }
                mPreX = event.getRawX();
                mPreY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (null != mOnClickListener && (System.currentTimeMillis() - downCurrent < 200))
                    mOnClickListener.onClick(this);
                break;
            case MotionEvent.ACTION_MOVE:
                mActualX = event.getRawX();
                mActualY = event.getRawY();

                // Adds the raw finger movement since the previous event to the current
                // translation: translation 10, previous raw x 100 and now 130 gives 40.
                mTranslationX = mActualX + getTranslationX() - mPreX;
                mTranslationY = mActualY + getTranslationY() - mPreY;

                if (mTranslationX < -mDefaultTopTranslationX) mTranslationX = -mDefaultTopTranslationX;
                if (mTranslationY < -mDefaultTopTranslationY) mTranslationY = -mDefaultTopTranslationY;
                if (mTranslationX > mDefaultBottomTranslationX) mTranslationX = mDefaultBottomTranslationX;
                if (mTranslationY > mDefaultBottomTranslationY) mTranslationY = mDefaultBottomTranslationY;

                setTranslationX(mTranslationX);
                setTranslationY(mTranslationY);

                mPreX = mActualX;
                mPreY = mActualY;

                // MOVE events are consumed here and never reach the children.
                return true;
        }
        // Within 200 ms of the press, events go to the children. DOWN is claimed even if no child
        // takes it, so MOVE and UP keep arriving. Later events are consumed without dispatch.
        if ((System.currentTimeMillis() - downCurrent < 200))
            return super.dispatchTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
        else return true;
    }
}
