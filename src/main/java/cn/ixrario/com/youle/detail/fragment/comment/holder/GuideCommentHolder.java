/*
 * Drives a pull-to-refresh comment list. It keeps a ListView inside a SmartRefreshLayout and sends
 * the target class events for refresh or load-more requests. The replies come back through
 * builder, whose event type picks how the adapter data changes (replace, append or clear). The
 * same reply sets how the layout's refresh and footer states end. A refresh reply scrolls to the
 * top before replacing the rows, while a load reply appends rows after them.
 */
package cn.ixrario.com.youle.detail.fragment.comment.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.comment.adapter.GuideCommentAdapter;
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideComment;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class GuideCommentHolder extends BaseSubscriberHolder<GuideComment> implements OnLoadMoreListener, OnRefreshListener {

    private GuideCommentAdapter mCommentAdapter;
    private ListView mCommentListView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Types 0 and 1 are sent outward as requests. The other types arrive as replies and are
     * handled in builder.
     */
    public static final int EVENT_REFRESH_DATA = 0;
    public static final int EVENT_LOAD_DATA = 1;
    public static final int EVENT_REFRESH_DATA_FINISH = 2;
    public static final int EVENT_LOAD_DATA_FINISH = 3;
    public static final int EVENT_LOAD_DATA_OVER = 4;
    public static final int EVENT_LOAD_DATA_FAIL = 5;
    public static final int EVENT_REFRESH_DATA_OVER = 6;

    public static final int EVENT_CLEAR_DATA_ALL = 10;
    public static final int EVENT_REFRESH_DATA_FAIL = 11;
    public static final int EVENT_REFRESH_DATA_EMPTY = 12;
    public static final int EVENT_LOAD_DATA_EMPTY = 13;

    /**
     * Chooses one branch per event type. A type that matches no constant changes nothing.
     */
    @Override
    public void builder(BaseEvent event, GuideComment badgeInfo) {
        if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Cancels any touch gesture and moves to the first row before the list is swapped, so
            // the new first page shows from the top.
            stopScrolly(mCommentListView);
            mCommentListView.setSelection(0);
            mCommentListView.scrollTo(0, 0);
            // Clears an earlier no-more-data state so the footer can load pages again after a
            // refresh.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(true);
            mCommentAdapter.setData(badgeInfo.commentlist);
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            mRefreshLayout.finishLoadMore(true);
            mCommentAdapter.addData(badgeInfo.commentlist);
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            mCommentAdapter.addData(badgeInfo.commentlist);
            // The final page is appended first, and then the footer is switched to its
            // no-more-data state.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
            stopScrolly(mCommentListView);
            mCommentListView.setSelection(0);
            mCommentListView.scrollTo(0, 0);
            mRefreshLayout.finishRefresh(true);
            mCommentAdapter.setData(badgeInfo.commentlist);
            // The refreshed list is already complete, so load-more is closed right after the data
            // is replaced.
            mRefreshLayout.finishLoadMoreWithNoMoreData();

        } else if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
            if (mCommentAdapter != null) {
                mCommentAdapter.clearData();
            }
        } else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mCommentAdapter != null) {
                // Passing false ends the refresh as failed and leaves the current rows in place.
                mRefreshLayout.finishRefresh(false);
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
            // Passing false ends load-more as failed, so the user can pull again.
            mRefreshLayout.finishLoadMore(false);
        } else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
            if (mCommentAdapter != null) {
                mRefreshLayout.finishRefresh(true);
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
            if (mCommentAdapter != null) {
                mRefreshLayout.finishLoadMore(true);
            }
            // This runs whether or not the adapter exists, and it closes further loading after an
            // empty page.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only the base class handling runs; replies reach this holder through builder.
        super.onMessageEvent(event);

    }

    /**
     * The views are looked up in the attached view, and the adapter is set before the refresh
     * listeners are registered.
     */
    public GuideCommentHolder(View mAttachView, IHolderManager mManager) {
        super(mAttachView, mManager);
        mRefreshLayout = (SmartRefreshLayout)mAttachView.findViewById(R.id.widget_refreshLayout_layout);
        mCommentListView = (ListView) mAttachView.findViewById(R.id.widget_le_refresh_list_view);
        mCommentAdapter = new GuideCommentAdapter();
        mCommentListView.setAdapter(mCommentAdapter);
        // Both refresh and load-more are on, and over-scroll bounce and drag are off, so pulls
        // only set off the two listeners.
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);

    }

    /**
     * 停止滑动
     *
     * @param v
     */
    public void stopScrolly(ViewGroup v) {
        // Builds an ACTION_CANCEL event at the current uptime, at coordinates 0,0 with no meta
        // state. Dispatching it ends the touch sequence the view group is tracking. The event is
        // recycled afterwards, so it must not be used again.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        v.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops the list's touch handling before the next page is asked for.
        stopScrolly(mCommentListView);
        // Asks the target class for the next page. The reply comes back as a LOAD event type.
        BaseEvent.builder(getContext()).setEventType(EVENT_LOAD_DATA).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks the target class for the first page again. The reply comes back as a REFRESH event
        // type.
        BaseEvent.builder(getContext()).setEventType(EVENT_REFRESH_DATA).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
    }
}
