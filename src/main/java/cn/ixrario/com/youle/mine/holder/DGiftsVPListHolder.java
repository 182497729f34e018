/*
 * Drives one page's pull-to-refresh list of LeOrder rows for the gifts pager. Pulling down or up
 * sends EVENT_REFRESH_DATA or EVENT_LOAD_DATA, tagged with this page's index, to the target class.
 * Result events come back and are applied only when their position matches that index. Result
 * events replace or append adapter data and finish the refresh or load-more state. Status events
 * switch the EmptyViewBox layouts and turn load-more off.
 */
package cn.ixrario.com.youle.mine.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.adapter.MyGiftsListAdapter;
import cn.ixrario.com.youle.payorder.model.LeOrder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

public class DGiftsVPListHolder extends BaseSubscriberHolder<List<LeOrder>> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Types 0 and 1 are sent by this holder; the others are received and applied in
     * onMessageEvent.
     */
    public static final int EVENT_REFRESH_DATA = 0;

    public static final int EVENT_LOAD_DATA = 1;

    public static final int EVENT_REFRESH_DATA_FINISH = 2;

    public static final int EVENT_LOAD_DATA_FINISH = 3;

    public static final int EVENT_LOAD_DATA_OVER = 4;

    public static final int EVENT_LOAD_DATA_FAIL = 5;

    public static final int EVENT_REFRESH_DATA_OVER = 6;


    public static final int EVENT_CLEAR_DATA_ALL = 10;//清楚所有状态
    public static final int EVENT_REFRESH_DATA_FAIL = 11;//刷新失败
    public static final int EVENT_REFRESH_DATA_EMPTY = 12;//刷新数据为空

    public static final int EVENT_LOAD_DATA_EMPTY = 13;//加载数据为空

    public static final int EVENT_SHOW_NO_NET = 14;

    public static final int EVENT_SHOW_NO_DATA = 15;

    public static final int EVENT_SHOW_NO_LOCAL = 16;

    public static final int EVENT_SHOW_SUCCESS = 17;


    /**
     * Stays -1 only until the constructor stores the page index.
     */
    private int mPositionInViewPagger = -1;//每个itemview所属的位置


    private MyGiftsListAdapter mResultListApdapter;

    private ListView mGridView;

    private SmartRefreshLayout mRefreshLayout;//刷新


    private LinearLayout widgetlinearlayout;

    private EmptyViewBox mStatusLayoutManager;


    public DGiftsVPListHolder(View itemView, IHolderManager holderManager, int position) {
        super(itemView, holderManager);
        mRefreshLayout = (SmartRefreshLayout) itemView.findViewById(R.id.widget_refreshLayout_layout);
        widgetlinearlayout = (LinearLayout) itemView.findViewById(R.id.widgetlinearlayout);
        mGridView = (ListView) itemView.findViewById(R.id.seach_result_list);
        mGridView.setDividerHeight(1);
        // The adapter is given the same target class and page index this holder uses for its
        // events.
        mResultListApdapter = new MyGiftsListAdapter(getTargetClass());
        mResultListApdapter.setCurrentIndex(position);
        mGridView.setAdapter(mResultListApdapter);
        mPositionInViewPagger  = position;
        mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        mRefreshLayout.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        // The empty-state box is built for the list view, and later status events switch its
        // layouts.
        initEmptyView(mGridView);
    }


    public void initEmptyView(View contentView) {
        //初始化空状态视图
        mStatusLayoutManager = new EmptyViewBox(getContext(), contentView);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {

            }
        });
    }

    @Override
    public void builder(BaseEvent event, List<LeOrder> t) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

        // Events carry a page index as position; an event for any other page is ignored here, so
        // pages never apply each other's results.
        if(event.getPosition() != mPositionInViewPagger){
            return;
        }

        // Status events (14 to 17) are handled here and then fall through to the chains below,
        // which match none of them and so change nothing more.
        if (event.getEventType() == EVENT_SHOW_NO_NET) {

            //禁用加载更多
            mRefreshLayout.setEnableLoadMore(false);

            // finishRefresh(false) ends any running pull-down as failed.
            mRefreshLayout.finishRefresh(false);

            mStatusLayoutManager.showNoNetConnLayout();

        } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {

            //禁用加载更多
            mRefreshLayout.setEnableLoadMore(false);

            mRefreshLayout.finishRefresh(false);

        } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
            //禁用加载更多
            mRefreshLayout.setEnableLoadMore(false);

            mRefreshLayout.finishRefresh(false);

            mStatusLayoutManager.showNullLocalLayout();

        } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
            mStatusLayoutManager.hideAll();
        }


        // Clearing, failure and empty results return early, so the data-applying branches below
        // never run for them.
        if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
            if(mResultListApdapter != null){
                mResultListApdapter.clearData();
            }
            return;
        }else if(event.getEventType() == EVENT_REFRESH_DATA_FAIL){
            if(mResultListApdapter != null){
                mRefreshLayout.finishRefresh(false);
            }
            // With no rows there is nothing to page on from, so load-more stays off until a later
            // EVENT_REFRESH_DATA_FINISH turns it back on.
            if(mResultListApdapter.getCount() <= 0){
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }else if(event.getEventType() == EVENT_LOAD_DATA_FAIL){
            mRefreshLayout.finishLoadMore(false);
            return;
        }else if(event.getEventType() == EVENT_REFRESH_DATA_EMPTY){
            if(mResultListApdapter != null){
                mRefreshLayout.finishRefresh(true);
            }
            if(mResultListApdapter.getCount() <= 0){
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }else if(event.getEventType() == EVENT_LOAD_DATA_EMPTY){
            if(mResultListApdapter != null){
                mRefreshLayout.finishLoadMore(true);
            }
            // Marks the list as having no more data so further pull-ups do not request another
            // page; EVENT_REFRESH_DATA_FINISH resets this.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            if(mResultListApdapter.getCount() <= 0){
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }

        if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Ends any touch gesture on the list before its rows are replaced.
            stopScrolly(mGridView);
            // The event data must be a List of LeOrder; the cast is unchecked.
            List<LeOrder> realBaoGuoBeans = (List<LeOrder>) event.getData();
            // The adapter is emptied first, and no-more-data and load-more are reset, so a page
            // closed by an earlier OVER or EMPTY event can load more again after this refresh.
            mResultListApdapter.setData(null);
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(realBaoGuoBeans);
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            List<LeOrder> realBaoGuoBeans = (List<LeOrder>) event.getData();
            mRefreshLayout.finishLoadMore(true);
            // Load-more appends to the rows already shown instead of replacing them.
            mResultListApdapter.addData(realBaoGuoBeans);
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            List<LeOrder> realBaoGuoBeans = (List<LeOrder>) event.getData();
            mResultListApdapter.addData(realBaoGuoBeans);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
            List<LeOrder> realBaoGuoBeans = (List<LeOrder>) event.getData();
            stopScrolly(mGridView);
            mResultListApdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(realBaoGuoBeans);
            // Used when a refresh already returns the last page: rows are replaced and paging is
            // closed at once.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Dispatches a synthetic ACTION_CANCEL to the view so a drag or press in progress ends; the
     * event is recycled afterwards because MotionEvent.obtain takes it from a shared pool.
     */
    public void stopScrolly(ViewGroup pullToRefreshListView) {
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        pullToRefreshListView.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The request carries this page's index so the reply can be matched back to this page.
        BaseEvent.builder(getContext())
                .setEventType(EVENT_REFRESH_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Any active touch on the list is cancelled before the next page is requested.
        stopScrolly(mGridView);
        BaseEvent.builder(getContext())
                .setEventType(EVENT_LOAD_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());
    }

    public MyGiftsListAdapter getAdapter() {
        return mResultListApdapter;
    }
}
