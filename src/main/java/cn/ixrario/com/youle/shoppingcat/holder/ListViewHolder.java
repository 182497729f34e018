/*
 * Drives the shopping cart list: it hosts a ListView inside a SmartRefreshLayout and renders
 * ShopCatModel pages through ShopCatListAdapter. Refresh and load-more gestures go out as
 * EVENT_REFRESH_DATA and EVENT_LOAD_DATA to the target class. Replies come back through builder
 * when they carry data, and through onMessageEvent for failure, empty and state events. Select-all
 * events from ShopCatBottomHolder mark the cart entries and fill the shared ShopBottomModel. A
 * delete-success event animates the row out through FlingDismissListener, which then calls
 * onDismiss to drop the entry from the adapter.
 */
package cn.ixrario.com.youle.shoppingcat.holder;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.tview.listviewanim.FlingDismissListener;
import cn.ixrario.com.tview.listviewanim.MyListViewWrapper;
import cn.ixrario.com.tview.listviewanim.OnDismissCallback;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeCart;
import cn.ixrario.com.youle.shoppingcat.adapter.ShopCatListAdapter;
import cn.ixrario.com.youle.shoppingcat.model.ShopBottomModel;
import cn.ixrario.com.youle.shoppingcat.model.ShopCatModel;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class ListViewHolder extends BaseSubscriberHolder<ShopCatModel> implements OnRefreshListener, OnLoadMoreListener,AbsListView.OnScrollListener, OnDismissCallback {


    /**
     * Several of these codes equal ShopCatBottomHolder's codes (0 to 3), so onMessageEvent checks
     * the sender class before reading the type.
     */
    public static final int EVENT_REFRESH_DATA = 0x000;
    public static final int EVENT_LOAD_DATA = 0x0001;
    public static final int EVENT_REFRESH_DATA_FINISH = 0x0002;
    public static final int EVENT_LOAD_DATA_FINISH = 0x0003;
    public static final int EVENT_LOAD_DATA_OVER = 0x0004;
    public static final int EVENT_LOAD_DATA_FAIL = 0x0005;
    public static final int EVENT_REFRESH_DATA_OVER = 0x0006;
    public static final int EVENT_CLEAR_DATA_ALL = 0x000a;
    public static final int EVENT_REFRESH_DATA_FAIL = 0x000b;
    public static final int EVENT_REFRESH_DATA_EMPTY = 0x000c;
    public static final int EVENT_LOAD_DATA_EMPTY = 0x000d;
    public static final int EVENT_SHOW_NO_NET = 0x000e;
    public static final int EVENT_SHOW_NO_DATA = 0x000f;
    public static final int EVENT_SHOW_NO_LOCAL = 0x0010;
    public static final int EVENT_SHOW_SUCCESS = 0x0011;
    public static final int EVENT_SHOW_DELETE_SUCCESS = 0x0012;

    private ListView mListView;
    /**
     * Created once in the constructor and never reassigned.
     */
    private ShopCatListAdapter mHomeTaleAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Wraps the ListView so that a row animates away before onDismiss removes its entry.
     */
    private FlingDismissListener mFlingDismissListener;

    public ListViewHolder(View itemView, IHolderManager manager) {
        super(itemView, manager);
        mRefreshLayout = itemView.findViewById(R.id.widget_refreshLayout_layout);
        mListView = itemView.findViewById(R.id.cll_touch_stock_lv_content);
        mListView.setOnScrollListener(this);
        mHomeTaleAdapter = new ShopCatListAdapter(manager);
        mListView.setAdapter(mHomeTaleAdapter);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Both gestures start disabled. builder and the failure branches keep load-more switched
        // off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mFlingDismissListener = new FlingDismissListener(new MyListViewWrapper(mListView), this);
    }

    @Override
    public void builder(BaseEvent event, final ShopCatModel data) {
        // Load-more is switched off on every delivery, whatever the event type.
        mRefreshLayout.setEnableLoadMore(false);
        if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
            // Jump back to the top and clear any earlier no-more-data state before the first page
            // replaces the list.
            mListView.setSelection(0);
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.finishRefresh(true);
            // Posting defers the list swap until the current UI pass has finished the selection
            // reset and the refresh.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mHomeTaleAdapter.setData(data.list);
                }
            });
        } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
            mRefreshLayout.finishLoadMore(true);
            mHomeTaleAdapter.addData(data.list);
        } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
            mHomeTaleAdapter.addData(data.list);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
            // A refresh that is also the last page first cancels any touch in progress and clears
            // the rows. It then sets the new entries and marks that there is no more data.
            stopScrolly(mListView);
            mHomeTaleAdapter.setData(null);
            mRefreshLayout.finishRefresh(true);
            mHomeTaleAdapter.setData(data.list);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Select-all messages come only from the bottom bar and are handled here alone. The return
        // afterwards keeps their type codes from being read as this holder's own list events.
        if (event.getFromClass() == ShopCatBottomHolder.class && mHomeTaleAdapter != null) {
            if (event.getEventType() == ShopCatBottomHolder.EVENT_ALL_SHOP) {
                ShopBottomModel mShopBottomModel = (ShopBottomModel) event.getData();
                // The guard checks the adapter's rows. When there are none, it shows a toast and
                // leaves the bottom model untouched.
                if (getAdapter() == null || getAdapter().getData() == null || getAdapter().getData().size() <= 0) {
                    ToastUtil.showShort(getContext(), "列表无数据");
                    return;
                }
                // Each entry is marked selected and added to the shared bottom model. The model
                // then sends the new total price and count back to the bar.
                for (LeCart bean : getBuilderData().list) {
                    bean.setSelect(true);
                    mShopBottomModel.addShopCat(bean);
                }
                mHomeTaleAdapter.notifyDataSetChanged();
                mShopBottomModel.sendPriceAndCount();
            } else if (event.getEventType() == ShopCatBottomHolder.EVENT_UN_ALL_SHOP) {
                ShopBottomModel mShopBottomModel = (ShopBottomModel) event.getData();
                // Deselect clears each entry's flag and empties the bottom model before the totals
                // are sent again.
                for (LeCart bean : getBuilderData().list) {
                    bean.setSelect(false);
                }
                mShopBottomModel.clear();
                mHomeTaleAdapter.notifyDataSetChanged();
                mShopBottomModel.sendPriceAndCount();
            }
            return;
        }
        // No network, no data and no local data all end the refresh as failed and keep load-more
        // off. Success needs no handling here.
        if (event.getEventType() == EVENT_SHOW_NO_NET) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh(false);
        } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
        }
        if (event.getEventType() == ListViewHolder.EVENT_CLEAR_DATA_ALL) {
            if (mHomeTaleAdapter != null) {
                mHomeTaleAdapter.clearData();
            }
        } else if (event.getEventType() == ListViewHolder.EVENT_REFRESH_DATA_FAIL) {
            if (mHomeTaleAdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
            // After a failed refresh, load-more is switched off when the list is empty.
            if (mHomeTaleAdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else if (event.getEventType() == ListViewHolder.EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
        } else if (event.getEventType() == ListViewHolder.EVENT_REFRESH_DATA_EMPTY) {
            if (mHomeTaleAdapter != null) {
                mRefreshLayout.finishRefresh(false);
                // An empty refresh result also clears the shown rows.
                mHomeTaleAdapter.setData(null);
            }
            if (mHomeTaleAdapter.getCount() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else if (event.getEventType() == ListViewHolder.EVENT_LOAD_DATA_EMPTY) {
            if (mHomeTaleAdapter != null) {
                // Loading finishes as a success, and the footer then shows that there are no more
                // pages.
                mRefreshLayout.finishLoadMore(true);
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (event.getEventType() == ListViewHolder.EVENT_SHOW_DELETE_SUCCESS) {
            LeCart bean = (LeCart) event.getData();
            if (mHomeTaleAdapter != null && mHomeTaleAdapter.getData() != null) {
                // indexOf finds the entry using LeCart.equals. If the entry is no longer listed,
                // nothing is animated.
                int index = mHomeTaleAdapter.getData().indexOf(bean);
                if (index != -1) {
                    // The entry leaves the data only in onDismiss, after the animation.
                    mFlingDismissListener.dismissOne(index, bean);
                }
            }
        }
    }

    //停止滑动
    public void stopScrolly(ViewGroup viewPager) {
        // A synthetic ACTION_CANCEL at 0,0 makes the view group drop any touch gesture it is
        // tracking. The event is recycled after dispatch because it came from the MotionEvent
        // pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);

        viewPager.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Cancel the current touch before asking for the next page.
        stopScrolly(mListView);
        BaseEvent.builder(getContext()).setEventType(ListViewHolder.EVENT_LOAD_DATA)
                .setFromClass(this.getClass()).sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When rows are already shown and there is no network, the refresh ends as failed here and
        // no request is sent. An empty list still sends the request.
        if (mHomeTaleAdapter.getCount() >0 && !NetUtils.isNetAvailable(getContext())) {
            mRefreshLayout.finishRefresh(false);
            return;
        }
        // The request goes to the manager's target class, which answers through builder or
        // onMessageEvent.
        BaseEvent.builder(getContext()).setEventType(ListViewHolder.EVENT_REFRESH_DATA)
                .setFromClass(this.getClass()).sendEvent(getContext(), getTargetClass());
    }

    public ShopCatListAdapter getAdapter() {
        return mHomeTaleAdapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHomeTaleAdapter != null) {
            mHomeTaleAdapter.closeMenu();
        }
    }

    @Override
    public void onDismiss(@NonNull ViewGroup listView, @NonNull FlingDismissListener.DeleteItemWrapper[] deleteItems) {
        // Entries are removed from the adapter's list by object, and notifyDataSetChanged then
        // redraws the remaining rows.
        for (FlingDismissListener.DeleteItemWrapper deleteItem : deleteItems) {
            mHomeTaleAdapter.getData().remove(deleteItem.item);
        }
        mHomeTaleAdapter.notifyDataSetChanged();
    }

}
