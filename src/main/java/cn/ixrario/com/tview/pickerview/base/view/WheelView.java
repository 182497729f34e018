/*
 * Draws the items of a WheelAdapter as rows around the vertical centre and turns touch into
 * mTotalScrollY. Drags move the scroll directly, while flings start an InertiaTimerTask on a
 * shared timer thread. Messages posted to the Handler from getHandler run invalidate or settle on
 * the main looper. settle rounds the scroll to a whole row, so getCurrentItem, onDraw and the
 * listener all read the same offset.
 */
package cn.ixrario.com.tview.pickerview.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.tview.pickerview.base.adapter.WheelAdapter;
import cn.ixrario.com.tview.pickerview.base.interfaces.IPickerViewData;
import cn.ixrario.com.tview.pickerview.base.listener.OnItemSelectedListener;
import cn.ixrario.com.tview.pickerview.base.timer.InertiaTimerTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竖向滚轮：中间一行是选中项。拖动时列表跟手，快速滑动后由 {@link InertiaTimerTask} 做惯性滚动，
 * 停下时对齐到最近的一项并回调 {@link OnItemSelectedListener}（选中项变了才回调）。
 * 位置以 totalScrollY 记：相对 initPosition 那一项滚过的像素，向上为正。
 */
public class WheelView extends View {

    /**
     * InertiaTimerTask 发来的消息：重绘、对齐
     */
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SMOOTH_SCROLL = 2000;

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;
    /**
     * One daemon timer shared by every wheel, created on the first fling.
     */
    private static Timer sTimer;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                settle();
            }
        }
    };
    private final GestureDetector mGestureDetector;
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint();
    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private String mLabel;
    private float mItemHeight;
    /**
     * Volatile so that writes made off the main thread are seen by onDraw and getCurrentItem.
     */
    private volatile float mTotalScrollY;
    private int mInitPosition;
    /**
     * The last index reported or set, so settle can skip the callback when a scroll ends on the
     * same item.
     */
    private int mSelectedItem;
    private float mLastY;
    private TimerTask mTask;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setColor(Color.parseColor("#2A2A2A"));
        mPaintOuter.setColor(Color.parseColor("#A8A8A8"));
        mPaintDivider.setColor(Color.parseColor("#D5D5D5"));
        setTextSize(18);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                mTask = new InertiaTimerTask(WheelView.this, velocityY);
                // Runs every 5ms from now on the shared timer until cancelled.
                timer().schedule(mTask, 0, 5);
                return true;
            }
        });
    }

    private static synchronized Timer timer() {
        if (sTimer == null) {
            sTimer = new Timer("WheelView", true);
        }
        return sTimer;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // A new adapter starts at item 0 with zero scroll and no callback.
        setCurrentItem(0);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 显示在每项文字后的单位，如“年”
     */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /**
     * 字号（sp），行高随之改变
     */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        mPaintCenter.setTextSize(px);
        mPaintOuter.setTextSize(px);
        // Each row is 2.2 times the text size: 18sp at a scale of 2 gives 36px text in 79.2px
        // rows.
        mItemHeight = px * LINE_SPACING;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mPaintDivider.setColor(color);
        invalidate();
    }

    /**
     * 直接选中第 item 项，不回调
     */
    public void setCurrentItem(int item) {
        cancelFuture();
        // The item becomes the new origin for mTotalScrollY, and mSelectedItem matches it so the
        // next settle reports only a real change.
        mInitPosition = clampIndex(item);
        mSelectedItem = mInitPosition;
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // Rounds the offset to whole rows: with init 3, row height 40 and scroll 55, 55/40 rounds
        // to 1, so the item is 4. With no items, clampIndex yields 0.
        return clampIndex(mInitPosition + Math.round(mTotalScrollY / mItemHeight));
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(getItemsCount() - 1, index));
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    /**
     * 这里的滚轮首尾不相接
     */
    public boolean isLoop() {
        return false;
    }

    /**
     * 停止惯性滚动
     */
    public void cancelFuture() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * 接收 InertiaTimerTask 消息的 Handler
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 对齐到最近的一项；选中项变了就回调
     */
    private void settle() {
        cancelFuture();
        int item = getCurrentItem();
        // Snaps the scroll to an exact multiple of the row height so the item sits in the centre
        // band.
        mTotalScrollY = (item - mInitPosition) * mItemHeight;
        invalidate();
        if (item != mSelectedItem && getItemsCount() > 0) {
            mSelectedItem = item;
            if (mListener != null) {
                mListener.onItemSelected(item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for 7 rows plus padding; width comes from the parent.
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mPaintDivider);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mPaintDivider);
        for (int i = 0; i < getItemsCount(); i++) {
            // Row i is drawn (i - initPosition) rows from the centre, moved up by the scroll. Rows
            // lying more than one row beyond the view are skipped.
            float y = centerY + (i - mInitPosition) * mItemHeight - mTotalScrollY;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // Only the row within half a row of the centre, between the two dividers, uses the
            // centre paint.
            Paint paint = Math.abs(y - centerY) < half ? mPaintCenter : mPaintOuter;
            // Subtracting half of descent plus ascent, with ascent negative, centres the glyphs on
            // y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getItemText(i), getWidth() / 2f, baseline, paint);
        }
    }

    private String getItemText(int index) {
        Object item = mAdapter.getItem(index);
        // IPickerViewData items supply their own text, and other items use String.valueOf. The
        // label, when set, is appended.
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return mLabel == null ? text : text + mLabel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the wheel stops any inertia scroll in progress.
                cancelFuture();
                mLastY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the gesture once it starts on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float top = -mInitPosition * mItemHeight;
                float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                // Clamped so the scroll can bring only the first through last item to the centre.
                // With init 2, 5 items and rows of 40, it stays within -80 to 80.
                mTotalScrollY = Math.max(top, Math.min(bottom, mTotalScrollY + mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the touch with a snap, unless the detector
                // saw a fling, in which case the inertia task is left running.
                if (!flung) {
                    settle();
                }
                break;
        }
        return true;
    }
}
