/*
 * One tab page of the received-order pager: a pull-to-refresh list of orders with a status
 * overlay. Pull and load-more gestures send refresh or load requests, tagged with the page index,
 * to the target class. Results come back through builder; status and failure events come back
 * through onMessageEvent. Both drop events whose position is not this page, so every page can
 * receive the same broadcast. The refresh layout's load-more and no-more-data flags are switched
 * by those handlers to match what the list holds.
 */
package cn.ixrario.com.youle.receiveorder.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.receiveorder.adapter.ReceiveTaleListAdapter;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class ViewPagerItemHolder extends BaseSubscriberHolder<TaleEmitOrderModel> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Stays -1 until the constructor sets the page index. Outgoing requests carry this value.
     */
    private int mPositionInViewPagger = -1;

    private SmartRefreshLayout mRefreshLayout;
    private ListView mListView;
    private ReceiveTaleListAdapter mHomeTaleAdapter;
    private EmptyViewBox mStatusLayoutManager;

    /**
     * Types 0 and 1 are the requests this page sends. The other types arrive from
     * GuideReceiveContentHolder.
     */
    public static final int EVENT_REFRESH_DATA = 0; // 刷新数据的消息
    public static final int EVENT_LOAD_DATA = 1; // 加载数据的消息
    public static final int EVENT_REFRESH_DATA_FINISH = 2; // 刷新数据成功的消息
    public static final int EVENT_LOAD_DATA_FINISH = 3; // 加载数据成功的消息
    public static final int EVENT_LOAD_DATA_OVER = 4; // 加载数据成功且返回没有数据的消息

    public static final int EVENT_LOAD_DATA_FAIL = 5; // 加载数据失败
    public static final int EVENT_REFRESH_DATA_OVER = 6; // 刷新数据成功且没有更多数据的消息


    public static final int EVENT_CLEAR_DATA_ALL = 10; // 清空所有的数据的消息
    public static final int EVENT_REFRESH_DATA_EMPTY = 12; // 刷新数据成功且数据为空的消息
    public static final int EVENT_REFRESH_DATA_FAIL = 11; // 刷新数据失败的消息
    public static final int EVENT_LOAD_DATA_EMPTY = 13; // 加载数据成功且数据为空的消息


    public static final int EVENT_SHOW_NO_NET = 14; // 显示没有网络
    public static final int EVENT_SHOW_NO_DATA = 15; // 显示没有数据
    public static final int EVENT_SHOW_NO_LOCAL = 16; // 显示没有定位
    public static final int EVENT_SHOW_SUCCESS = 17; // 隐藏所有状态页面

    public ViewPagerItemHolder(View mContentView, IHolderManager holderManager, int position) {
        super(mContentView, holderManager);
        mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.widget_refreshLayout_layout);
        mListView = (ListView) mContentView.findViewById(R.id.pull2refresh_listview);
        // The adapter gets this holder's target class, which its row holders receive in turn.
        mHomeTaleAdapter = new ReceiveTaleListAdapter(getTargetClass());
        mListView.setAdapter(mHomeTaleAdapter);
        this.mPositionInViewPagger = position;
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        // Wraps the list in an EmptyViewBox so status layouts can cover it.
        initEmptyView(mListView);
    }

    @Override
    public void builder(BaseEvent event, TaleEmitOrderModel data) {
        // Type 1001 redraws the rows on every page, before the position check.
        if (event.getEventType() == 1001) {
            mHomeTaleAdapter.notifyDataSetChanged();
            return;
        }
        if (event.getPosition() != mPositionInViewPagger) {
            return;
        }
        // Any result re-enables load-more, which the status and failure handlers may have turned
        // off. The branches below turn it off again when there is no more data.
        mRefreshLayout.setEnableLoadMore(true);
        if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Cancels a touch gesture in progress before the rows under it are replaced.
            stopScrolly(mListView);
            mHomeTaleAdapter.setData(null);
            // Clears a no-more-data state left by an earlier page, so load-more can fire again
            // after a refresh.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(true);
            mHomeTaleAdapter.setData(data.getList());
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            mRefreshLayout.finishLoadMore(true);
            mHomeTaleAdapter.addData(data.getList());
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            // Appends the final rows first, then switches the footer to its no-more-data state.
            mHomeTaleAdapter.addData(data.getList());
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
            // Same as a normal refresh, but the footer is left in the no-more-data state.
            stopScrolly(mListView);
            mHomeTaleAdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mHomeTaleAdapter.setData(data.getList());
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    public void initEmptyView(View view) {
        mStatusLayoutManager = new EmptyViewBox(getContext(), view);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
            }
        });
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Uses getPosition(), which content holder set to the same index as mPositionInViewPagger.
        if (getPosition() != event.getPosition()) {
            return;
        }
        // Status types are handled in this first chain and data types in the second. No type is in
        // both chains, so one event runs at most one branch.
        if (event.getEventType() == EVENT_SHOW_NO_NET) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNoNetConnLayout();
        } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
            // Ends the refresh and disables load-more without changing the status layout.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullLocalLayout();
        } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
            mStatusLayoutManager.hideAll();
        }
        if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
            if (mHomeTaleAdapter != null) {
                mHomeTaleAdapter.clearData();
            }
        } else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mHomeTaleAdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
            // Load-more is disabled only when the list is empty, so a failed refresh over existing
            // rows still lets paging go on.
            if (mHomeTaleAdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
        } else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
            if (mHomeTaleAdapter != null) {
                mRefreshLayout.finishRefresh(true);
                mHomeTaleAdapter.setData(null);
            }
            // The data was just set to null, so load-more is turned off unless the adapter still
            // reports rows.
            if (mHomeTaleAdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
            if (mHomeTaleAdapter != null) {
                mRefreshLayout.finishLoadMore(true);
            }
            // Ends the load, then marks that no further pages exist.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Dispatches a synthetic ACTION_CANCEL at the current uptime, so the view drops whatever
     * gesture it is tracking. The event is recycled after dispatch.
     */
    public void stopScrolly(ViewGroup view) {
        long currentTime = SystemClock.uptimeMillis();
        final MotionEvent cancelEvent = MotionEvent.obtain(currentTime, currentTime,
                MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        view.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Cancels any gesture still being tracked, then asks the target for the next page of this
        // tab.
        stopScrolly(mListView);
        BaseEvent.builder(getContext()).setEventType(EVENT_LOAD_DATA).setFromClass(getClass())
                .setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With rows present and no network, the refresh ends as failed and no request is sent, so
        // the rows stay. With an empty list, the request is sent whatever the network state.
        if (mHomeTaleAdapter.getCount() > 0) {
            if (!NetUtils.isNetAvailable(getContext())) {
                mRefreshLayout.finishRefresh(false);
                return;
            }
        }
        BaseEvent.builder(getContext()).setEventType(EVENT_REFRESH_DATA).setFromClass(getClass())
                .setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }

    /**
     * GuideReceiveContentHolder reads this adapter's count to choose between a first-load and a
     * change request.
     */
    public ReceiveTaleListAdapter getAdapter() {
        return mHomeTaleAdapter;
    }
}
