/*
 * One page of the pager: a three-column RecyclerView grid of PhotoVideoBean inside a
 * SmartRefreshLayout, with an EmptyViewBox for the empty and no-network states. It handles only
 * events whose position equals its own page index, which MyPhotosVPHolder stamps with the current
 * page. Status events switch the empty layouts, data events replace the grid contents and close
 * the refresh or load indicators, and DELETESHOW switches read-only mode. Pull-to-refresh and
 * load-more are disabled at construction, so the finish calls here only reset the layout's state.
 */
package cn.ixrario.com.youle.photosvideos.holder;

import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.photosvideos.adapter.MyPhotoGridAdapter;
import cn.ixrario.com.youle.photosvideos.bean.PhotoVideoBean;
import cn.ixrario.com.youle.widget.selectphoto.widgets.SpaceItemDecoration;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;

import java.util.List;

public class MyPhotosVPListHolder extends BaseSubscriberHolder<List<PhotoVideoBean>> {

    //刷新
    public static final int EVENT_REFRESH_DATA = 0x00000000;  //刷新显示
    public static final int EVENT_REFRESH_DATA_FINISH = 0x00000002;  //刷新
    public static final int EVENT_LOAD_DATA_FINISH = 0x00000003;  //加载
    public static final int EVENT_LOAD_DATA_OVER = 0x00000004;  //加载结束并setNoMore
    public static final int EVENT_LOAD_DATA_FAIL = 0x00000005;  //加载失败

    public static final int EVENT_REFRESH_DATA_OVER = 0x00000006;  //加载结束

    /**
     * All the event type values in this class are distinct, so each event matches at most one
     * branch in the handler.
     */
    public static final int EVENT_SHOW_NO_DATA = 0x0000000F;    //空页面
    public static final int EVENT_SHOW_NO_NET = 0x0000000E;      //没网络
    public static final int EVENT_SHOW_NO_LOCAL = 0x00000010;      //本地缓存
    public static final int EVENT_SHOW_SUCCESS = 0x00000011;      //隐藏所有

    public static final int EVENT_CLEAR_DATA_ALL = 0x0000000A;
    public static final int EVENT_REFRESH_DATA_FAIL = 0x0000000B;  //刷新失败

    public static final int EVENT_REFRESH_DATA_EMPTY = 0x0000000C;  //刷新为空
    public static final int EVENT_LOAD_DATA_EMPTY = 0x0000000D;  //加载为空

    public static final int EVENT_LOAD_DATA = 0x00000001;

    /**
     * The grid adapter sends ITEMSELECTED to MyPhotosActivity with the selected album ids;
     * DELETESHOW is handled here.
     */
    public static final int ITEMSELECTED = 0x00000012;  //点击选中

    public static final int DELETESHOW = 0x00000013;  //显示删除按钮

    private EmptyViewBox mStatusLayoutManager;

    private RecyclerView mRecyclerView;
    private MyPhotoGridAdapter mPhotoGridAdapter;
    /**
     * This stays -1 until the constructor stores the page index that incoming event positions are
     * compared against.
     */
    private int mPositionInViewPagger = -1;

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout widgetlinearlayout;

    public MyPhotosVPListHolder(View rootView, IHolderManager holderManager, int position, boolean onlyRead) {
        super(rootView, holderManager);
        this.mPositionInViewPagger = position;

        mRefreshLayout = rootView.findViewById(R.id.widget_refreshLayout_layout);
        widgetlinearlayout = rootView.findViewById(R.id.widgetlinearlayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        // onlyRead becomes the adapter's read-only flag; true hides the selection markers.
        mPhotoGridAdapter = new MyPhotoGridAdapter(onlyRead);
        // The grid has three columns, with spacing applied by the item decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Stable ids come from the adapter's getItemId, which returns the position.
        mPhotoGridAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mPhotoGridAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are disabled and their duration set to zero, so rebinding after a
        // selection or mode change does not animate the cells.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        initEmptyView(mRecyclerView);
    }

    public void initEmptyView(View staggerView) {
        // Wraps the grid so the status layouts can be swapped in over it; the reload listener is
        // empty, so tapping a status layout does nothing.
        mStatusLayoutManager = new EmptyViewBox(getContext(), staggerView);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
            }
        });
    }

    @Override
    public void builder(BaseEvent baseEvent, List<PhotoVideoBean> data) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Events meant for another page are ignored.
        if (baseEvent.getPosition() != mPositionInViewPagger) {
            return;
        }
        if (baseEvent.getEventType() == DELETESHOW) {
            // The data must be a Boolean; true hides the selection toggles. The adapter setter
            // does not notify, so notifyDataSetChanged below rebinds the cells and pushes the flag
            // into them.
            boolean onlyRead= (boolean) baseEvent.getData();
            mPhotoGridAdapter.setOnlyRead(onlyRead);
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(false);
            mPhotoGridAdapter.notifyDataSetChanged();
        }
        // This status chain is separate from the data chain below, so an event is checked against
        // both.
        if (baseEvent.getEventType() == EVENT_SHOW_NO_NET) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNoNetConnLayout();
        } else if (baseEvent.getEventType() == EVENT_SHOW_NO_DATA) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullDataLayout();
        } else if (baseEvent.getEventType() == EVENT_SHOW_NO_LOCAL) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
            mStatusLayoutManager.showNullLocalLayout();
        } else if (baseEvent.getEventType() == EVENT_SHOW_SUCCESS) {
            mStatusLayoutManager.hideAll();
        }

        if (baseEvent.getEventType() == EVENT_CLEAR_DATA_ALL) {
            // nothing to do for this event
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mPhotoGridAdapter != null) {
                    mRefreshLayout.finishRefresh(false);
            }
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
            if (mPhotoGridAdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
        } else if (baseEvent.getEventType() ==EVENT_LOAD_DATA_EMPTY) {
            if (mPhotoGridAdapter != null) {
                mRefreshLayout.finishLoadMore(false);
            }
            // The load indicator is closed and then marked as having no more data.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_FINISH) {   //刷新
            // Sends a cancel event to end any touch gesture in progress before the contents are
            // replaced.
            stopScrolly(mRecyclerView);
            List<PhotoVideoBean> data = (List<PhotoVideoBean>) baseEvent.getData();
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(false);
            // Replaces the whole grid with the new list; a null list makes the adapter's addAll
            // throw.
            mPhotoGridAdapter.setData(data);
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_FINISH) {
            List<PhotoVideoBean> data = (List<PhotoVideoBean>) baseEvent.getData();
            // Only the load-more indicator is closed; the grid contents stay the same.
            mRefreshLayout.finishLoadMore(false);
        } else if (baseEvent.getEventType() == EVENT_LOAD_DATA_OVER) {
            List<PhotoVideoBean> data = (List<PhotoVideoBean>) baseEvent.getData();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (baseEvent.getEventType() == EVENT_REFRESH_DATA_OVER) {
            List<PhotoVideoBean> data = (List<PhotoVideoBean>) baseEvent.getData();
            stopScrolly(mRecyclerView);
            mRefreshLayout.finishRefresh(false);
            // Same as a refresh finish, except that the layout is also marked as having no more
            // data.
            mPhotoGridAdapter.setData(data);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void stopScrolly(ViewGroup vg) {

        // Builds a cancel event at coordinate 0,0 with matching down and event times.
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        vg.dispatchTouchEvent(ev);
        // The event is recycled only after the synchronous dispatch, returning it to the pool.
        ev.recycle();
    }
    /**
     * Exposes the grid adapter so other code can read the current beans and their selection.
     */
    public MyPhotoGridAdapter getAdapter(){
        return mPhotoGridAdapter;
    }

}
