package com.view.sdk.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

/**
 * Stand-in for the view kit's pull-to-refresh layout (com.view.sdk), plain: it holds one content
 * view (its first child). Dragging down while the content is at its top, or up while it is at its
 * end, moves the content by half the drag; released past 60dp it starts a refresh or a load-more
 * and calls the listener, and stays there until finishRefresh / finishLoadMore. Refresh and
 * load-more can be switched off, and load-more is blocked after "no more data"; a pull for an
 * action that is off does not move the content. There is no over-scroll bounce or drag and no
 * fixed-behind header or footer to clip: the switches for those, which this code turns off, have
 * nothing to turn off.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mState = IDLE;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void setEnableOverScrollDrag(boolean enable) {
    }

    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setEnableClipHeaderWhenFixedBehind(boolean enable) {
    }

    public void setEnableClipFooterWhenFixedBehind(boolean enable) {
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public void finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            settle(IDLE, 0);
        }
    }

    public void finishLoadMore(boolean success) {
        if (mState == LOADING) {
            settle(IDLE, 0);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        finishLoadMore(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPull(dy)) {
                    content().setTranslationY(offset(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULLING_DOWN || mState == PULLING_UP) {
                    release(Math.abs(offset(dy)) >= mTriggerDistance);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts (or goes on with) a pull for a drag of dy; true while a pull is on.
     */
    private boolean startPull(float dy) {
        if (mState == PULLING_DOWN || mState == PULLING_UP) {
            return true;
        }
        View content = content();
        if (mState != IDLE || content == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && !content.canScrollVertically(-1) && mEnableRefresh) {
            mState = PULLING_DOWN;
        } else if (dy < 0 && !content.canScrollVertically(1) && canLoadMore()) {
            mState = PULLING_UP;
        }
        return mState != IDLE;
    }

    private float offset(float dy) {
        return mState == PULLING_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
    }

    private void release(boolean farEnough) {
        if (farEnough && mState == PULLING_DOWN && mRefreshListener != null) {
            settle(REFRESHING, mTriggerDistance);
            mRefreshListener.onRefresh(this);
        } else if (farEnough && mState == PULLING_UP && mLoadMoreListener != null) {
            settle(LOADING, -mTriggerDistance);
            mLoadMoreListener.onLoadMore(this);
        } else {
            settle(IDLE, 0);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void settle(int state, float translation) {
        mState = state;
        View content = content();
        if (content != null) {
            content.animate().translationY(translation).setDuration(200).start();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
