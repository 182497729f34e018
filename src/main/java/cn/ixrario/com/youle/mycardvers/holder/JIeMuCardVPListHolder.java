/*
 * Runs one pull-to-refresh list page: a SmartRefreshLayout around a ListView whose adapter holds
 * coupon-or-package rows. Pulling down or up sends a refresh or load-more request to the holder's
 * target class, tagged with this page's index. Replies come back as events, and this holder
 * accepts them only when their position equals that index. Each reply updates the refresh layout's
 * header and footer state and replaces, appends to or clears the adapter's rows. An EmptyViewBox
 * over the list shows or hides its status layouts.
 */
package cn.ixrario.com.youle.mycardvers.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.adapter.JIeMuCardListAdapter;
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

public class JIeMuCardVPListHolder extends
        BaseSubscriberHolder<List<LeCouponOrPackage>>
        implements OnRefreshListener, OnLoadMoreListener {

        /**
         * Codes for the two requests this holder sends (0 and 1) and for the replies it accepts.
         * Replies are matched on value and page index only, not on the sender class.
         */
        public static final int EVENT_REFRESH_DATA = 0x0000;
        public static final int EVENT_REFRESH_DATA_FINISH = 0x0002;
        public static final int EVENT_LOAD_DATA_FINISH = 0x0003;
        public static final int EVENT_LOAD_DATA = 0x0001;

        public static final int EVENT_REFRESH_DATA_OVER = 0x0006;
        public static final int EVENT_LOAD_DATA_OVER = 0x0004;
        public static final int EVENT_LOAD_DATA_FAIL = 0x0005;
        public static final int EVENT_REFRESH_DATA_FAIL = 0x000B;
        public static final int EVENT_CLEAR_DATA_ALL = 0x000A;
        public static final int EVENT_REFRESH_DATA_EMPTY = 0x000C;
        public static final int EVENT_LOAD_DATA_EMPTY = 0x000D;
        private SmartRefreshLayout mRefreshLayout;
        private ListView mGridView;
        private JIeMuCardListAdapter mResultListApdapter;
        private LinearLayout widgetlinearlayout;

        private EmptyViewBox mStatusLayoutManager;

        /**
         * Index of this page in the pager, set from the constructor argument. It filters incoming
         * events and tags outgoing requests.
         */
        private int mPositionInViewPagger = -1;


        public static final int EVENT_SHOW_NO_NET = 0x000E;
        public static final int EVENT_SHOW_NO_DATA = 0x000F;
        public static final int EVENT_SHOW_NO_LOCAL = 0x0010;
        public static final int EVENT_SHOW_SUCCESS = 0x0011;

        public JIeMuCardVPListHolder(View view, IHolderManager holderManager, int pos,String data) {

            super(view, holderManager);
            mRefreshLayout = view.findViewById(R.id.widget_refreshLayout_layout);
            widgetlinearlayout = view.findViewById(R.id.widgetlinearlayout);
            mGridView = view.findViewById(R.id.widget_listview_layout_select_z);
            mGridView.setDividerHeight(0);
            // The adapter gets the target class, the data string that came down from the
            // activity's INITTAB event, and this page's index.
            mResultListApdapter = new JIeMuCardListAdapter(this.getTargetClass(),data);
            mResultListApdapter.setCurrentIndex(pos);
            mGridView.setAdapter(mResultListApdapter);
            mPositionInViewPagger = pos;


            mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
            mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
            // This holder listens to both pulls, so onRefresh and onLoadMore below are where
            // requests start.
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableOverScrollBounce(false);
            mRefreshLayout.setEnableOverScrollDrag(false);
            initEmptyView(mGridView);
        }

        public void initEmptyView(View mGridView) {
            // The empty-state box wraps the list view. Its reload callback has no body, so tapping
            // an empty state starts no request from here.
            mStatusLayoutManager = new EmptyViewBox(getContext(), mGridView);
            mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
                @Override
                public void reload(View view) {
                }
            });
        }

        @Override
        public void builder(BaseEvent event, List<LeCouponOrPackage> datas) {

        }

        @Override
        public void onMessageEvent(BaseEvent event) {
            super.onMessageEvent(event);
            // Any event not tagged with this page's index is ignored. The page holder rewrites
            // activity replies to carry the current page, so off-screen pages receive none.
            if (event.getPosition() != mPositionInViewPagger) {
                return;
            }
            // Status events: no-network, no-data and no-local turn off load-more and end any
            // running refresh as failed, while only no-network and no-local change the empty-state
            // box. A success event hides the box. These checks and the data checks below are two
            // separate chains, so every event is tested against both.
            if (event.getEventType() == EVENT_SHOW_NO_NET) {
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.finishRefresh(false);
                mStatusLayoutManager.showNoNetConnLayout();

            } else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.finishRefresh(false);

            } else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.finishRefresh(false);
                mStatusLayoutManager.showNullLocalLayout();
            } else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
                mStatusLayoutManager.hideAll();
            }
            // Data events, each of which pairs an adapter change with a refresh layout state.
            if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
                if (mResultListApdapter != null) {
                    mResultListApdapter.clearData();
                }
            } else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
                if (mResultListApdapter != null) {
                    mRefreshLayout.finishRefresh(false);
                }
                if (mResultListApdapter.getCount() <= 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
                mRefreshLayout.finishLoadMore(false);
            } else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
                if (mResultListApdapter != null) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (mResultListApdapter.getCount() <= 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
                if (mResultListApdapter != null) {
                    mRefreshLayout.finishLoadMore(true);
                }
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                if (mResultListApdapter.getCount() <= 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
                // A fresh first page. Cancel any touch in progress and empty the adapter. Clear an
                // earlier no-more-data mark so load-more works again, finish the header, then show
                // the new rows.
                stopScrolly(mGridView);
                List activityModel = (List) event.getData();
                mResultListApdapter.setData(null);
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishRefresh(true);
                mResultListApdapter.setData(activityModel);
            } else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
                // A further page that may have more after it; its rows are appended to the
                // existing ones.
                List activityModel = (List) event.getData();
                mRefreshLayout.finishLoadMore(true);
                mResultListApdapter.addData(activityModel);
            } else if (event.getEventType() == EVENT_LOAD_DATA_OVER) {
                // The last page of a load: rows are appended, then the footer shows no more data.
                List activityModel = (List) event.getData();
                mResultListApdapter.addData(activityModel);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else if (event.getEventType() == EVENT_REFRESH_DATA_OVER) {
                // A first page that is also the last. It is handled like REFRESH_DATA_FINISH,
                // except the no-more-data mark is set instead of cleared.
                List activityModel = (List) event.getData();
                stopScrolly(mGridView);
                mResultListApdapter.setData(null);
                mRefreshLayout.finishRefresh(true);
                mResultListApdapter.setData(activityModel);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        /**
         * Sends a synthetic ACTION_CANCEL at the view's origin so any touch gesture in progress
         * ends before the rows change. The MotionEvent came from the shared pool, so it is
         * recycled after dispatch.
         */
        public void stopScrolly(ViewGroup mintViewPager) {
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mintViewPager.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }

        /**
         * Cancels the touch first, then asks the target class for the next page, tagged with this
         * page index so the reply comes back to this holder.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            stopScrolly(mGridView);
            BaseEvent.builder(getContext())
                    .setEventType(EVENT_LOAD_DATA)
                    .setFromClass(getClass())
                    .setPosition(mPositionInViewPagger)
                    .sendEvent(getContext(), getTargetClass());

        }

        /**
         * The same request as load-more but with EVENT_REFRESH_DATA. The touch is cancelled later,
         * when REFRESH_DATA_FINISH or REFRESH_DATA_OVER arrives.
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            BaseEvent.builder(getContext())
                    .setEventType(EVENT_REFRESH_DATA)
                    .setFromClass(getClass())
                    .setPosition(mPositionInViewPagger)
                    .sendEvent(getContext(), getTargetClass());
        }

        /**
         * Gives callers the adapter that the event handlers above fill.
         */
        public JIeMuCardListAdapter getAdapter() {
            return mResultListApdapter;
        }
}
