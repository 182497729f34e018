/*
 * Shows hot-speed talents in a two-column staggered grid inside a pull-to-refresh layout, with
 * paging driven by BaseEvents. Pull-to-refresh and the adapter's load-more callback send
 * EVENT_REFRESH_DATA or EVENT_LOAD_DATA to the target class. Results come back through builder,
 * which replaces or appends model.talents. onMessageEvent handles status codes by finishing
 * refresh or load-more and switching the no-network, no-data and no-local overlays. The adapter's
 * data list is the state both paths share.
 */
package cn.ixrario.com.youle.hotspeed.holder;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.adapter.HomeTaleListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class ListViewHolder extends BaseSubscriberHolder<HotSpeedModel> implements OnRefreshListener {

  /**
   * Event type codes: builder reacts to 2, 3, 4 and 6, and onMessageEvent reacts to 5 and to 10
   * through 17.
   */
  public static final int  EVENT_REFRESH_DATA         = 0;  //刷新数据
  public static final int  EVENT_LOAD_DATA            = 1;  //加载更多
  public static final int  EVENT_REFRESH_DATA_FINISH  = 2;  //刷新完成
  public static final int  EVENT_LOAD_DATA_FINISH     = 3;  //加载完成
  public static final int  EVENT_LOAD_DATA_OVER       = 4;  //没有更多数据
  public static final int  EVENT_LOAD_DATA_FAIL       = 5;  //加载数据失败
  public static final int  EVENT_REFRESH_DATA_OVER    = 6;  //没有更多数据
  public static final int  EVENT_CLEAR_DATA_ALL       = 10; //清空RecyclerView
  public static final int  EVENT_REFRESH_DATA_FAIL    = 11; //刷新数据失败
  public static final int  EVENT_REFRESH_DATA_EMPTY   = 12; //刷新数据为空
  public static final int  EVENT_LOAD_DATA_EMPTY      = 13; //加载数据为空
  public static final int  EVENT_SHOW_NO_NET          = 14; //因为无网络失败
  public static final int  EVENT_SHOW_NO_DATA         = 15; //因为数据返回为空
  public static final int  EVENT_SHOW_NO_LOCAL        = 16; //因为本地没有数据；
  public static final int  EVENT_SHOW_SUCCESS         = 17; //显示成功

  private HomeTaleListAdapter  mHomeTaleAdapter;
  private RecyclerView         mListView;
  private SmartRefreshLayout   mRefreshLayout;
  private EmptyViewBox         mStatusLayoutManager;

  public ListViewHolder(View view, IHolderManager mHolderManager) {
    super(view, mHolderManager);
    // The holder's root view must itself be the SmartRefreshLayout, or this cast throws.
    mRefreshLayout = (SmartRefreshLayout) view;
    mListView = view.findViewById(R.id.widget_staggered_grid_view);
    mHomeTaleAdapter = new HomeTaleListAdapter();
    mListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    mListView.setAdapter(mHomeTaleAdapter);
    mHomeTaleAdapter.setSpeed(true);
    // Paging comes from the adapter's load-more, not from the refresh layout's load-more, which is
    // disabled below; each request only asks the target class for more.
    mHomeTaleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        BaseEvent.builder(getContext())
            .setEventType(EVENT_LOAD_DATA)
            .setFromClass(ListViewHolder.class)
            .sendEvent(getContext(), getTargetClass());
      }

    }, mListView);
    // Only pull-down refresh is enabled; over-scroll bounce and drag are turned off.
    mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setEnableOverScrollBounce(false);
    mRefreshLayout.setEnableOverScrollDrag(false);
    initEmptyView(mListView);
  }


  @Override
  public void builder(BaseEvent event, HotSpeedModel model) {
    // A fresh first page: old items are cleared and notified before new ones are added, the
    // spinner stops, and load-more is re-enabled and reset so paging restarts from this page.
    if (event.getEventType() == ListViewHolder.EVENT_REFRESH_DATA_FINISH) {
      mHomeTaleAdapter.getData().clear();
      mHomeTaleAdapter.notifyDataSetChanged();
      mRefreshLayout.finishRefresh(true);
      mHomeTaleAdapter.addData(model.talents);
      mHomeTaleAdapter.setEnableLoadMore(true);
      mHomeTaleAdapter.loadMoreComplete();
    } else if (event.getEventType() == ListViewHolder.EVENT_LOAD_DATA_FINISH) {
      // Next page: the loading footer is ended, then the talents are appended.
      mHomeTaleAdapter.loadMoreComplete();
      mHomeTaleAdapter.addData(model.talents);
    } else if (event.getEventType() == ListViewHolder.EVENT_LOAD_DATA_OVER) {
      // No further pages; passing false keeps the adapter's end footer visible.
      mHomeTaleAdapter.loadMoreEnd(false);
    } else if (event.getEventType() == ListViewHolder.EVENT_REFRESH_DATA_OVER) {
      // A refresh that is also the last page: a synthetic cancel touch ends any gesture in
      // progress before the list is replaced, and load-more is left as it was.
      stopScrolly(mListView);
      mHomeTaleAdapter.getData().clear();
      mHomeTaleAdapter.notifyDataSetChanged();
      mRefreshLayout.finishRefresh(true);
      mHomeTaleAdapter.addData(model.talents);
    }
  }

  /**
   * Creates the status overlay for the given view; onMessageEvent switches between its no-network,
   * no-data and no-local layouts.
   */
  public void initEmptyView(View view) {
    mStatusLayoutManager = new EmptyViewBox(getContext(), view);
    mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
      @Override
      public void reload(View view) {

      }
    });
  }


  @Override
  public void onMessageEvent(BaseEvent event) {
    super.onMessageEvent(event);
    // This chain runs separately from the one below. Failure states stop the refresh spinner as
    // failed and show an overlay, while success only hides the overlays.
    if (event.getEventType() == ListViewHolder.EVENT_SHOW_NO_NET) {
      mRefreshLayout.finishRefresh(false);
      mStatusLayoutManager.showNoNetConnLayout();
    } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
      mRefreshLayout.finishRefresh(false);
      mStatusLayoutManager.showNullDataLayout();
    } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
      mRefreshLayout.finishRefresh(false);
      mStatusLayoutManager.showNullLocalLayout();
    } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
      mStatusLayoutManager.hideAll();
    }

    if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
      if (mHomeTaleAdapter != null) {
        mHomeTaleAdapter.getData().clear();
        mHomeTaleAdapter.notifyDataSetChanged();
      }
    } else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
      if (mHomeTaleAdapter != null) {
        mRefreshLayout.finishRefresh(false);
      }
      // The no-data overlay appears only when nothing is listed, so a failed refresh leaves
      // existing items visible.
      if (mHomeTaleAdapter.getData().size() <= 0) {
        mStatusLayoutManager.showNullDataLayout();
      }

    } else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
      // Both the refresh layout's and the adapter's load-more states are reset, so another load
      // can be attempted.
      mRefreshLayout.finishLoadMore(false);
      mHomeTaleAdapter.loadMoreComplete();
    } else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
      // The data is emptied here, so the size check below holds and the no-data overlay is shown.
      if (mHomeTaleAdapter != null) {
        mRefreshLayout.finishRefresh(true);
        mHomeTaleAdapter.getData().clear();
      }
      if (mHomeTaleAdapter.getData().size() <= 0) {
        mStatusLayoutManager.showNullDataLayout();
      }
    } else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
      // Marks the refresh layout and the adapter as having no more data.
      mRefreshLayout.finishLoadMoreWithNoMoreData();
      mHomeTaleAdapter.loadMoreEnd(false);
    }
  }

  /**
   * Dispatches an ACTION_CANCEL event at (0,0), stamped with the current uptime, so the view ends
   * any touch gesture in progress.
   */
  public void stopScrolly(ViewGroup view) {
    view.dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis(),//请求手势执行的时间
        SystemClock.uptimeMillis(),//手势事件的时间
        MotionEvent.ACTION_CANCEL,//标识手势类型的int常量
        0,//触摸点的x坐标值
        0,//触摸点的y坐标值
        0//与手势相关联的元状态
    ));
  }


  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // When items are already shown and there is no network, the refresh ends as failed and the old
    // list is kept. With an empty list a request is still sent.
    if (mHomeTaleAdapter.getData().size() > 0 && !NetUtils.isNetAvailable(getContext())) {
      mRefreshLayout.finishRefresh(false);
    } else {
      BaseEvent.builder(getContext())
          .setEventType(EVENT_REFRESH_DATA)
          .setFromClass(getClass())
          .sendEvent(getContext(), getTargetClass());
    }
  }
}
