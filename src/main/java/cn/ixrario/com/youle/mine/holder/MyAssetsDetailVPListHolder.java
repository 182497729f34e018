/*
 * Drives one page of the asset detail pager: a pull-to-refresh list whose rows arrive from outside
 * through events. Pulling down or up sends EVENT_REFRESH_DATA or EVENT_LOAD_DATA, tagged with this
 * page's index, to the target class. The replies come back as result or status event types, and
 * onMessageEvent turns them into list contents, refresh-layout state and EmptyViewBox
 * placeholders. The page index stored at construction acts as the filter, so events carrying
 * another position are ignored.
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
import cn.ixrario.com.youle.mine.adapter.MyAssetsDetailListAdapter;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

public class MyAssetsDetailVPListHolder extends BaseSubscriberHolder<List<MyAssetsInComeResponse.ListBean>> implements OnRefreshListener, OnLoadMoreListener {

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

    /**
     * The value -1 matches no page until the constructor stores the real index. Every incoming
     * event is compared against this field.
     */
    private int mPositionInViewPagger = -1;

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout widgetlinearlayout;
    private ListView mGridView;
    private MyAssetsDetailListAdapter mResultListApdapter;

    private EmptyViewBox mStatusLayoutManager;//占位


    public MyAssetsDetailVPListHolder(View contentView, IHolderManager holderManager, int position) {
        super(contentView, holderManager);
        mRefreshLayout = contentView.findViewById(R.id.widget_refreshLayout_layout);
        widgetlinearlayout = contentView.findViewById(R.id.widgetlinearlayout);
        mGridView = contentView.findViewById(R.id.widget_resulit_gridview);
        mGridView.setDividerHeight(10);
        mResultListApdapter = new MyAssetsDetailListAdapter(getTargetClass());
        mResultListApdapter.setCurrentIndex(position);

        mGridView.setAdapter(mResultListApdapter);
        mPositionInViewPagger = position;
        mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(MyAssetsDetailVPListHolder.this);
        mRefreshLayout.setOnLoadMoreListener(MyAssetsDetailVPListHolder.this);
        // Both directions start enabled. Load-more is later switched off by the placeholder and
        // empty-result branches, and switched back on by EVENT_SHOW_SUCCESS or a finished refresh.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        initEmptyView(mGridView);
    }

    public void initEmptyView(View view) {
        mStatusLayoutManager = new EmptyViewBox(getContext(), view);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {

            // The reload callback is empty, so tapping a placeholder triggers no request.
            @Override
            public void reload(View v) {
            }
        });

    }

    @Override
    public void builder(BaseEvent baseEvent, List<MyAssetsInComeResponse.ListBean> data) {
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Every page holder receives events sent to this class, and this check keeps only the page
        // the event names. Status types (14 to 17) and data types (0 to 13) never overlap, so at
        // most one branch of the two chains below runs.
        if (event.getPosition() != mPositionInViewPagger) {
            return;
        }

        // Each placeholder case ends any running refresh as failed and disables load-more, so the
        // footer cannot fire under the placeholder.
        if (event.getEventType() == EVENT_SHOW_NO_NET) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNoNetConnLayout();
        } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullDataLayout("暂无数据");
        } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullLocalLayout();
        } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
            // Success re-enables paging and hides every placeholder, but leaves ending the refresh
            // animation to the data events.
            mRefreshLayout.setEnableLoadMore(true);
            mStatusLayoutManager.hideAll();
        }

        if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
            if (mResultListApdapter != null) {
                mResultListApdapter.clearData();
            }
        } else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
            // A failed refresh keeps any rows already shown. The empty placeholder appears only
            // when the adapter holds no rows.
            if (mResultListApdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout("暂无数据");
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
        } else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {

            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(true);
            }
            if (mResultListApdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout("暂无数据");
            }
        } else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishLoadMore(true);
            }
            // Marks the end of the data so the footer stops asking for further pages.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            if (mResultListApdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout("暂无数据");
            }
        } else if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Cancels any touch in progress before the rows are swapped. Resetting the
            // no-more-data flag and re-enabling load-more lets paging start again after an earlier
            // EVENT_LOAD_DATA_OVER.
            stopScrolly(mGridView);
            List<MyAssetsInComeResponse.ListBean> dataItemBeans = (List<MyAssetsInComeResponse.ListBean>) event.getData();
            mResultListApdapter.setData(null);
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(dataItemBeans);
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            List<MyAssetsInComeResponse.ListBean> dataBeans = (List<MyAssetsInComeResponse.ListBean>) event.getData();
            mRefreshLayout.finishLoadMore(true);
            // Appends the next page to the rows already shown.
            mResultListApdapter.addData(dataBeans);
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            List<MyAssetsInComeResponse.ListBean> dataBeans = (List<MyAssetsInComeResponse.ListBean>) event.getData();
            mResultListApdapter.addData(dataBeans);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
            // Works like a finished refresh, but the new list is also the last one, so the footer
            // enters its no-more-data state right away.
            List<MyAssetsInComeResponse.ListBean> avoHomeVideoItemBeans = (List<MyAssetsInComeResponse.ListBean>) event.getData();
            stopScrolly(mGridView);
            mResultListApdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mResultListApdapter.setData(avoHomeVideoItemBeans);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    public void stopScrolly(ViewGroup viewPager) {
        // Dispatches a synthetic ACTION_CANCEL stamped with the current uptime, so the list
        // abandons any gesture it is tracking. The event is recycled after dispatch because
        // MotionEvent.obtain takes it from a shared pool.
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        viewPager.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops the finger gesture before asking for the next page, so the list is not mid-scroll
        // when rows are appended.
        stopScrolly(mGridView);
        BaseEvent.builder(getContext()).setEventType(EVENT_LOAD_DATA).setFromClass(getClass()).setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks the target class for this page's data. The replies this holder handles are
        // EVENT_REFRESH_DATA_FINISH, _OVER, _EMPTY and _FAIL.
        BaseEvent.builder(getContext()).setEventType(EVENT_REFRESH_DATA).setFromClass(getClass()).setPosition(mPositionInViewPagger).sendEvent(getContext(), getTargetClass());
    }

    public MyAssetsDetailListAdapter getAdapter() {
        return mResultListApdapter;
    }


}
