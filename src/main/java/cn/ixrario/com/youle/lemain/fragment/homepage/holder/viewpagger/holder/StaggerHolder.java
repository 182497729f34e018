/*
 * One page of the home screen's view pager: a pull-to-refresh layout around a two-column staggered
 * grid. Pull-to-refresh and load-more are sent out as events to the holder's target class. Results
 * return through builder with a model, and status changes through onMessageEvent. Both ignore any
 * event whose position is not this holder's page. A refresh result replaces the data, while a load
 * result appends to it.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.adapter.HomeTaleListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

/**
 * 首页一个标签页：两列的达人瀑布流。下拉刷新（事件0）和滑到底加载更多（事件1）发给所在页面；
 * ViewPagerHolder 转来的结果和状态事件带着页码，只有本页处理。事件码同 hotspeed 的 ListViewHolder。
 */
public class StaggerHolder extends BaseSubscriberHolder<TaleInfoListModel> implements OnRefreshListener {

    /**
     * This holder sends codes 0 and 1. Codes 2, 3 and 4 arrive with a model in builder, and 5 and
     * 10 to 17 arrive in onMessageEvent.
     */
    public static final int EVENT_REFRESH_DATA = 0;
    public static final int EVENT_LOAD_DATA = 1;
    public static final int EVENT_REFRESH_DATA_FINISH = 2;
    public static final int EVENT_LOAD_DATA_FINISH = 3;
    public static final int EVENT_LOAD_DATA_OVER = 4;
    public static final int EVENT_LOAD_DATA_FAIL = 5;
    public static final int EVENT_CLEAR_DATA_ALL = 10;
    public static final int EVENT_REFRESH_DATA_FAIL = 11;
    public static final int EVENT_REFRESH_DATA_EMPTY = 12;
    public static final int EVENT_LOAD_DATA_EMPTY = 13;
    public static final int EVENT_SHOW_NO_NET = 14;
    public static final int EVENT_SHOW_NO_DATA = 15;
    public static final int EVENT_SHOW_NO_LOCAL = 16;
    public static final int EVENT_SHOW_SUCCESS = 17;

    private final SmartRefreshLayout mRefreshLayout;
    private final HomeTaleListAdapter mAdapter;
    private final EmptyViewBox mEmptyViewBox;

    /**
     * The position is set first because both event filters compare against it. The view passed in
     * must itself be a SmartRefreshLayout that contains widget_staggered_grid_view, or the cast
     * throws.
     */
    public StaggerHolder(View view, IHolderManager holderManager, int position) {
        super(view, holderManager);
        setPosition(position);
        mRefreshLayout = (SmartRefreshLayout) view;
        RecyclerView listView = view.findViewById(R.id.widget_staggered_grid_view);
        listView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new HomeTaleListAdapter();
        listView.setAdapter(mAdapter);
        // The adapter calls this when the grid scrolls near its end, and each call sends
        // EVENT_LOAD_DATA once.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                send(EVENT_LOAD_DATA);
            }
        }, listView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // The refresh layout's own load-more is turned off, because paging is done by the
        // adapter's load-more listener.
        mRefreshLayout.setEnableLoadMore(false);
        // Holds the no-network, no-data and no-local layouts shown over the list.
        mEmptyViewBox = new EmptyViewBox(getContext(), listView);
    }

    public HomeTaleListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void builder(BaseEvent event, TaleInfoListModel model) {
        // Every page holder receives these events, and the position alone decides which one acts
        // on them.
        if (event.getPosition() != getPosition()) {
            return;
        }
        if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // The old data and the adapter's stored heights are cleared together before notifying,
            // so new items are not laid out with the old items' values.
            mAdapter.getData().clear();
            mAdapter.clearHeights();
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh(true);
            // A refresh result with a null list leaves the grid empty, but load-more is still
            // re-enabled below.
            if (model.list != null) {
                mAdapter.addData(model.list);
            }
            // Load-more is enabled again because an earlier OVER or LOAD_DATA_EMPTY event ended it
            // with loadMoreEnd.
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            mAdapter.loadMoreComplete();
            if (model.list != null) {
                mAdapter.addData(model.list);
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            // loadMoreEnd(false) stops further load requests and keeps the end footer visible.
            mAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // The base class handles the event first, then the position filter applies only to this
        // holder's own handling.
        super.onMessageEvent(event);
        if (event.getPosition() != getPosition()) {
            return;
        }
        switch (event.getEventType()) {
            case EVENT_SHOW_NO_NET:
                // The refresh spinner is ended as failed before the no-network layout is shown.
                // NO_DATA and NO_LOCAL below do the same.
                mRefreshLayout.finishRefresh(false);
                mEmptyViewBox.showNoNetConnLayout();
                break;
            case EVENT_SHOW_NO_DATA:
                mRefreshLayout.finishRefresh(false);
                mEmptyViewBox.showNullDataLayout();
                break;
            case EVENT_SHOW_NO_LOCAL:
                mRefreshLayout.finishRefresh(false);
                mEmptyViewBox.showNullLocalLayout();
                break;
            case EVENT_SHOW_SUCCESS:
                // Only hides the empty-state layouts. The data itself arrives through builder.
                mEmptyViewBox.hideAll();
                break;
            case EVENT_CLEAR_DATA_ALL:
                mAdapter.getData().clear();
                mAdapter.clearHeights();
                mAdapter.notifyDataSetChanged();
                break;
            case EVENT_REFRESH_DATA_FAIL:
                mRefreshLayout.finishRefresh(false);
                break;
            case EVENT_LOAD_DATA_FAIL:
                // 加载失败后可再次触发加载更多
                mAdapter.loadMoreComplete();
                break;
            case EVENT_REFRESH_DATA_EMPTY:
                // The refresh counts as successful but leaves the list empty, clearing heights as
                // on a normal refresh.
                mRefreshLayout.finishRefresh(true);
                mAdapter.getData().clear();
                mAdapter.clearHeights();
                mAdapter.notifyDataSetChanged();
                break;
            case EVENT_LOAD_DATA_EMPTY:
                // An empty page ends paging just as EVENT_LOAD_DATA_OVER does.
                mAdapter.loadMoreEnd(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 已有数据又无网络时保留原数据，不发请求
        if (mAdapter.getData().size() > 0 && !NetUtils.isNetAvailable(getContext())) {
            // With an empty list the request is still sent while offline, so the page can get back
            // a no-network or no-data state.
            mRefreshLayout.finishRefresh(false);
        } else {
            send(EVENT_REFRESH_DATA);
        }
    }

    /**
     * The event carries only its type and this class as sender. The receiver is the base holder's
     * getTargetClass().
     */
    private void send(int eventType) {
        BaseEvent.builder(getContext())
                .setEventType(eventType)
                .setFromClass(StaggerHolder.class)
                .sendEvent(getContext(), getTargetClass());
    }
}
