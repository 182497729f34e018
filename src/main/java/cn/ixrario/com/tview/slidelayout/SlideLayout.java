/*
 * Holds the content as child 0 and a menu as child 1. onLayout places the menu just past the right
 * edge, and the whole layout scrolls horizontally between 0 and the menu width to reveal it.
 * onInterceptTouchEvent watches gestures on their way to the children and takes one over once it
 * moves horizontally past touch slop and further than it moves vertically. onTouchEvent then
 * scrolls with the finger and, on up or cancel, snaps through openMenu or closeMenu. mOpen records
 * the snapped state, so onClose fires only after an open.
 */
package cn.ixrario.com.tview.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑菜单：第一个子 View 是内容，第二个是菜单，菜单排在内容右侧，向左滑动时露出。
 * 松手时滑过菜单宽度一半即展开，否则收起。
 */
public class SlideLayout extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The x of the last applied move; each move scrolls by the difference from it.
     */
    private float mLastX;
    private boolean mDragging;
    private boolean mOpen;
    private OnStateChangeListener mListener;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    private int getMenuWidth() {
        // Without a menu this is 0, so dragging clamps the scroll to 0 and nothing moves.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = getWidth();
            // The menu is laid out after FrameLayout's own pass, from x = width to width plus its
            // measured width, at full height, so it shows only while the layout is scrolled.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag state; onDown fires on every down seen here, even
                // when a child ends up handling the gesture.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mListener != null) {
                    mListener.onDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The gesture is taken only if it is mostly horizontal: dx 20 with dy 30 stays
                // with the child, while dx 20 with dy 5 is taken, and the child then receives a
                // cancel.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down arrives here only when no child consumed it; returning true keeps the
                // rest of the gesture coming here.
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Unlike the intercept check, only horizontal distance is tested here.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    startDrag(event);
                }
                if (mDragging) {
                    // A finger moving left scrolls the layout right: scrollX 0, last x 300 and new
                    // x 260 give 40, which is then clamped to 0 up to the menu width.
                    int x = (int) (getScrollX() + mLastX - event.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    mLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With a 160 px menu, a scroll of 81 opens and a scroll of 80 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // An up without a drag counts as a click; a cancel without a drag does
                    // nothing.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        mDragging = true;
        mLastX = event.getX();
        // Stops ancestors such as a scrolling list from taking the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    public void openMenu() {
        // Jumps without animation, and calls onOpen on every call, even when the menu is already
        // open.
        scrollTo(getMenuWidth(), 0);
        mOpen = true;
        if (mListener != null) {
            mListener.onOpen(this);
        }
    }

    public void closeMenu() {
        // The scroll always resets, but onClose fires only if the menu was open.
        boolean wasOpen = mOpen;
        mOpen = false;
        scrollTo(0, 0);
        if (wasOpen && mListener != null) {
            mListener.onClose(this);
        }
    }

    public interface OnStateChangeListener {
        /**
         * 手指按下
         */
        void onDown(SlideLayout slideLayout);

        void onOpen(SlideLayout slideLayout);

        void onClose(SlideLayout slideLayout);
    }
}
