/*
 * Drives one pager page made of a pull-to-refresh list and an empty-state overlay, and exchanges
 * events with the target class using the page's index. Pulling down or loading more sends
 * EVENT_REFRESH_DATA or EVENT_LOAD_DATA together with this page's index. Results come back through
 * builder, which replaces or appends rows and ends the refresh or load-more animation. Status
 * events arrive in onMessageEvent, which finishes animations, clears rows or switches the
 * empty-state view. Both entry points ignore events carrying another page's position, so a single
 * broadcast affects only the matching page.
 */
package cn.ixrario.com.youle.emitorder.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.adapter.EmitTaleListAdapter;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class ViewPagerItemHolder extends BaseSubscriberHolder<TaleEmitOrderModel> implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private EmptyViewBox mStatusLayoutManager;
    private EmitTaleListAdapter mHomeTaleAdapter;
    private ListView mListView;
    /**
     * Set at construction; builder compares incoming positions with it, and outgoing requests
     * carry it.
     */
    private int mPositionInViewPagger = -1;
    /**
     * Types 0 and 1 are requests this holder sends. Types 2, 3, 4 and 6 are results handled in
     * builder, while 5 and 10 to 17 are handled in onMessageEvent.
     */
    public static final int EVENT_REFRESH_DATA = 0;
    public static final int EVENT_LOAD_DATA = 1;
    public static final int EVENT_REFRESH_DATA_FINISH = 2;
    public static final int EVENT_LOAD_DATA_FINISH = 3;
    public static final int EVENT_LOAD_DATA_OVER = 4;
    public static final int EVENT_LOAD_DATA_FAIL =5;
    public static final int EVENT_REFRESH_DATA_OVER = 6;

    public static final int EVENT_CLEAR_DATA_ALL = 10;
    public static final int EVENT_REFRESH_DATA_FAIL= 11;
    public static final int EVENT_REFRESH_DATA_EMPTY=12;//刷新数据为空
    public static final int EVENT_LOAD_DATA_EMPTY=13;//加载数据为空
    public static final int EVENT_SHOW_NO_NET=14;
    public static final int EVENT_SHOW_NO_DATA=15;
    public static final int EVENT_SHOW_NO_LOCAL=16;
    public static final int EVENT_SHOW_SUCCESS=17;
    public ViewPagerItemHolder(View view, IHolderManager holderManager, int positionInViewPagger) {
        super(view, holderManager);
        mRefreshLayout =  view.findViewById(R.id.widget_refreshLayout_layout);
        mListView =  view.findViewById(R.id.widget_refresh_list);
        mHomeTaleAdapter = new EmitTaleListAdapter(getTargetClass());

        mListView.setAdapter(mHomeTaleAdapter);
        mPositionInViewPagger = positionInViewPagger;
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false); //关闭越界回弹功能
        mRefreshLayout.setEnableOverScrollDrag(false);
        // Attaches the empty-state overlay to the list, which the status events later show or
        // hide.
        initEmptyView(mListView);
    }
    @Override
    public void builder(BaseEvent holderEvent, TaleEmitOrderModel data) {
        if(holderEvent.getPosition()!=mPositionInViewPagger){
            return;
        }
        // Any result for this page turns load-more back on, undoing the disabling done by status
        // events such as EVENT_SHOW_NO_NET.
        mRefreshLayout.setEnableLoadMore(true);
        if (holderEvent.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Cancels any touch gesture the list is tracking before its rows are replaced.
            stopScrolly(mListView);
            mHomeTaleAdapter.setData(null);
            // A fresh first page clears any earlier no-more-data state, so load-more works again.
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(true);
            mHomeTaleAdapter.setData(data.getList());
        }else if (holderEvent.getEventType() == EVENT_LOAD_DATA_FINISH) {
            mRefreshLayout.finishLoadMore(true);
            mHomeTaleAdapter.addData(data.getList());
        }else if(holderEvent.getEventType() ==EVENT_LOAD_DATA_OVER){
            // Last page: its rows are appended and the footer switches to no-more-data. This
            // blocks further load-more until a finished refresh clears the state.
            mHomeTaleAdapter.addData(data.getList());
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else if(holderEvent.getEventType()==EVENT_REFRESH_DATA_OVER){
            // The refresh already returned everything, so the rows are replaced and load-more is
            // closed in one step.
            stopScrolly(mListView);
            mHomeTaleAdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mHomeTaleAdapter.setData(data.getList());
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void initEmptyView(View contentView) {
        mStatusLayoutManager = new EmptyViewBox(getContext(), contentView);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {
            }
        });
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Filters by getPosition(), which GuideEmitContentHolder sets through setPosition, while
        // builder checks mPositionInViewPagger. Pages built by that holder have the same value in
        // both.
        if (getPosition() != event.getPosition()){
            return;
        }
        // These empty-state types turn off load-more and end the refresh as failed.
        // EVENT_SHOW_NO_DATA does only that and does not change the overlay.
        if(event.getEventType() ==EVENT_SHOW_NO_NET){
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNoNetConnLayout();
        }else if(event.getEventType() ==EVENT_SHOW_NO_DATA){
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        }else if(event.getEventType() ==EVENT_SHOW_NO_LOCAL){
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullLocalLayout();
        }else if(event.getEventType() ==EVENT_SHOW_SUCCESS){
            mStatusLayoutManager.hideAll();
        }
        // A separate chain from the one above. Its types do not overlap with those handled there,
        // so each event runs at most one branch in total.
        if (event.getEventType() ==EVENT_CLEAR_DATA_ALL) {
            if(mHomeTaleAdapter!=null){
                mHomeTaleAdapter.clearData();
            }
        }else if(event.getEventType() ==EVENT_REFRESH_DATA_FAIL) {
            if(mHomeTaleAdapter!=null){
                mRefreshLayout.finishRefresh(false);
            }
            // If no rows remain after a failed refresh, load-more is turned off so that an empty
            // list cannot request further pages.
            if(mHomeTaleAdapter.getCount()<=0){
                mRefreshLayout.setEnableLoadMore(false);
            }
        }else if(event.getEventType() ==EVENT_LOAD_DATA_FAIL){
            mRefreshLayout.finishLoadMore(false);
        }else if(event.getEventType() ==EVENT_REFRESH_DATA_EMPTY){
            if(mHomeTaleAdapter!=null){
                mRefreshLayout.finishRefresh(true);
                // A successful refresh that returned nothing clears the rows left from before.
                mHomeTaleAdapter.setData(null);
            }
            if(mHomeTaleAdapter.getCount()<=0){
                mRefreshLayout.setEnableLoadMore(false);
            }
        }else if(event.getEventType() ==EVENT_LOAD_DATA_EMPTY){
            if(mHomeTaleAdapter!=null){
                mRefreshLayout.finishLoadMore(true);
            }
            // An empty load-more result marks the end of the data, so the footer stops offering
            // more.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    public void stopScrolly(ViewGroup parent) {
        // Builds a synthetic ACTION_CANCEL at (0,0) and dispatches it to end the list's current
        // gesture. The event is recycled after dispatch, as required for events from
        // MotionEvent.obtain.
        MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        parent.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        stopScrolly(mListView);
        // The request carries this page's index, so the reply can be routed back to this page
        // alone.
        BaseEvent.builder(getContext()).setEventType(EVENT_LOAD_DATA).setFromClass(getClass()).setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(mHomeTaleAdapter.getCount()>0){//如果当前有数据的话，那么就要判断当前网络了
            boolean isNetAvi = NetUtils.isNetAvailable(getContext());
            if(!isNetAvi){
                // When rows are already shown and there is no network, the refresh ends as failed
                // without sending a request, so the current rows stay. With an empty list, the
                // request is always sent.
                mRefreshLayout.finishRefresh(false);
                return;
            }
        }
        BaseEvent.builder(getContext()).setEventType(EVENT_REFRESH_DATA).setFromClass(getClass()).setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }
    /**
     * GuideEmitContentHolder reads this adapter's row count to choose between an init response and
     * a change response.
     */
    public EmitTaleListAdapter getAdapter(){
       return mHomeTaleAdapter;
    }

}
