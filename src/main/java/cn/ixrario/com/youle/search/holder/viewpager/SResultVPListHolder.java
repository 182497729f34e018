/*
 * Shows one page of search results: a ListView inside a SmartRefreshLayout, with an EmptyViewBox
 * overlay for no-network and empty states. Pulling down or up sends EVENT_REFRESH_DATA or
 * EVENT_LOAD_DATA with the page index to the target class. The answers come back as events with
 * the same position, and onMessageEvent turns them into refresh-layout state, adapter data and
 * overlay changes. Results with rows ask GuideResultTabHolder to show the tabs, while empty or
 * failed results that leave the list with no rows ask it to hide them.
 */
package cn.ixrario.com.youle.search.holder.viewpager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.adapter.GuideResultListAdapter;
import cn.ixrario.com.youle.search.holder.GuideResultTabHolder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

public class SResultVPListHolder extends BaseSubscriberHolder<List<LeProgram>> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * This is set from the constructor index, and onMessageEvent drops any event whose position
     * differs from it.
     */
    private int mPositionInViewPagger = -1;
    private GuideResultListAdapter mResultListApdapter;
    private ListView mGridView;
    private LinearLayout widgetlinearlayout;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyViewBox mStatusLayoutManager;
    /**
     * Types 0 and 1 go out as requests and 18 and 19 go to GuideResultTabHolder; the other types
     * are the replies and status changes handled in onMessageEvent.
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
    public static final int EVENT_SHOW_NO_NET = 14;
    public static final int EVENT_SHOW_NO_DATA = 15;
    public static final int EVENT_SHOW_NO_LOCAL = 16;
    public static final int EVENT_SHOW_SUCCESS = 17;
    public static final int SEARCH_TAB_LAYOUT_TABLE_HIDDEN = 18;
    public static final int SEARCH_TAB_LAYOUT_TABLE_SHOW = 19;
    public SResultVPListHolder(View inflate, IHolderManager holderManager, int index) {
        super(inflate, holderManager);
        mRefreshLayout = inflate.findViewById(R.id.widget_refreshLayout_layout);
        widgetlinearlayout = inflate.findViewById(R.id.widgetlinearlayout);
        mGridView = inflate.findViewById(R.id.widget_search_result_gridview);
        // The divider and padding are raw pixel values, with no bottom padding. updateDivider
        // later switches the divider between 0 and 30.
        mGridView.setDividerHeight(30);
        mGridView.setPadding(30, 30, 30, 0);
        // The adapter receives the holder's target class, which is also the class the refresh and
        // load requests are sent to.
        mResultListApdapter = new GuideResultListAdapter(getTargetClass());
        mGridView.setAdapter(mResultListApdapter);
        mPositionInViewPagger = index;
        mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        initEmptyView(mGridView);
    }

    public void initEmptyView(View widget) {
        // The overlay wraps the list, and its reload callback is empty, so tapping the empty view
        // sends no request.
        mStatusLayoutManager = new EmptyViewBox(getContext(), widget);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
            }
        });
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Example: GuideResultViewPagerHolder forwards events with the current page index. With
        // the pager on page 0, the holder built with index 0 handles the event, and a holder with
        // any other index returns here.
        if (baseEvent.getPosition() != mPositionInViewPagger) return;
        //无网络
        if (baseEvent.getEventType() == EVENT_SHOW_NO_NET) {
            // Load more is switched off and the refresh ends as failed before the overlay appears,
            // so the footer cannot start a load behind it.
            mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNoNetConnLayout();
            //空数据显示
        } else if (baseEvent.getEventType() == EVENT_SHOW_NO_DATA) {
            hiddenTabs();
            mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullDataLayout();
            //无网络无数据显示
        } else if (baseEvent.getEventType() == EVENT_SHOW_NO_LOCAL) {
            mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullLocalLayout();
            //网络请求成功隐藏
        } else if (baseEvent.getEventType() == EVENT_SHOW_SUCCESS) {
            // Only the overlay is hidden here; rows arrive through one of the data events below.
            mStatusLayoutManager.hideAll();
        }
        // This second chain runs after the status chain, and a status type such as 14 matches none
        // of its branches.
        if (baseEvent.getEventType() == EVENT_CLEAR_DATA_ALL) {
            if (mResultListApdapter != null) {
                mResultListApdapter.clearData();
            }
            //刷新错误
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
            // A failed refresh keeps any rows already shown. Only when the list is empty are the
            // tabs hidden, load more disabled and the empty layout shown.
            if(mResultListApdapter.getCount()<=0){
                hiddenTabs();
                mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
                mStatusLayoutManager.showNullDataLayout();
            }
            //加载错误
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
            //刷新空数据
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(true);
            }
            if(mResultListApdapter.getCount()<=0){
                hiddenTabs();

                mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
                mStatusLayoutManager.showNullDataLayout();
            }
            //加载空数据
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_EMPTY) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishLoadMore(true);
            }
            // After the load is closed, the footer goes into the no-more-data state, which
            // setNoMoreData(false) in the refresh branch later undoes.
            mRefreshLayout.finishLoadMoreWithNoMoreData();//设置没有数据
            if(mResultListApdapter.getCount()<=0){
                hiddenTabs();
                mRefreshLayout.setEnableLoadMore(false);//禁止加载更多
                mStatusLayoutManager.showNullDataLayout();
            }
            //刷新操作
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            showTabs();
            // Any touch gesture in progress on the list is cancelled before its rows are replaced.
            stopScrolly(mGridView);
            List<LeProgram> data = (List<LeProgram>) baseEvent.getData();
            mResultListApdapter.setData(null);
            // Resets the no-more-data state and turns load more back on, undoing what earlier
            // over, empty or failure events set, so paging works again after a fresh refresh.
            mRefreshLayout.setNoMoreData(false);//恢复上拉状态
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(data);
            updateDivider();
            //加载更多
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_FINISH) {
            showTabs();
            List<LeProgram> data = (List<LeProgram>) baseEvent.getData();
            mRefreshLayout.finishLoadMore(true);
            // Load more appends to the existing rows instead of replacing them.
            mResultListApdapter.addData(data);
            updateDivider();
            //加载完成没有更多数据
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_OVER) {
            showTabs();
            List<LeProgram> data = (List<LeProgram>) baseEvent.getData();
            mResultListApdapter.addData(data);
            mRefreshLayout.finishLoadMoreWithNoMoreData();//设置没有数据
            updateDivider();
            //刷新完成没有更多数据
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_OVER) {
            showTabs();
            // This works like a normal refresh, except that the footer ends in the no-more-data
            // state and load more is not switched back on here.
            List<LeProgram> data = (List<LeProgram>) baseEvent.getData();
            stopScrolly(mGridView);
            mResultListApdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(data);
            mRefreshLayout.finishLoadMoreWithNoMoreData();//设置没有数据
            updateDivider();
        }
    }

    /**
     * Builds an ACTION_CANCEL at (0, 0), timestamped now, and dispatches it to the list, which
     * ends any gesture or touch scroll under way. The event comes from the MotionEvent pool, so it
     * is recycled after dispatch.
     */
    public void stopScrolly(ViewGroup listView) {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        listView.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    @Override
    public void builder(BaseEvent baseEvent, List<LeProgram> leProgramList) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        stopScrolly(mGridView);
        // The page index travels with the request, so the reply can be routed back to this page by
        // its position.
        BaseEvent.builder(getContext())
                .setEventType(EVENT_LOAD_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        BaseEvent.builder(getContext())
                .setEventType(EVENT_REFRESH_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());

    }
    /*
    *
    * 请求为空的时候，隐藏tabs
    *
    * */
    private void hiddenTabs(){

        // The tab events carry no position, because GuideResultTabHolder is addressed by class.
        BaseEvent.builder(getContext())
                .setEventType(SEARCH_TAB_LAYOUT_TABLE_HIDDEN)
                .setFromClass(getClass())
                .sendEvent(getContext(), GuideResultTabHolder.class);
    }
    /*
    *
    * 请求有内容的时候，调用显示tabs
    *
    * */
    private void showTabs(){
        BaseEvent.builder(getContext())
                .setEventType(SEARCH_TAB_LAYOUT_TABLE_SHOW)
                .setFromClass(getClass())
                .sendEvent(getContext(), GuideResultTabHolder.class);
    }
    public GuideResultListAdapter getAdapter() {
        return mResultListApdapter;
    }

    /** With exactly one item, the divider height is set to 0; otherwise it is 30. */
    private void updateDivider() {
        // This runs after every data change in onMessageEvent, so the divider follows the current
        // row count.
        if(mResultListApdapter.getData().size()==1){
            mGridView.setDividerHeight(0);
        } else {
            mGridView.setDividerHeight(30);
        }
    }
}
