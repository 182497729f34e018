/*
 * Drives a refreshable list of coupons through events on the holder bus. onRefresh and onLoadMore
 * send EVENT_REFRESH_DATA or EVENT_LOAD_DATA to the target class. Results arrive in builder, which
 * carries a GiftCertificateModel and fills or extends the adapter, or in onMessageEvent, which
 * switches the empty-state overlay, settles the refresh layout's spinners and handles failures.
 * Events from GiftListItemHolder are handled on their own and keep one certificate selected in the
 * builder data's list, and EVENT_GIFT_MODEL hands the adapter the shared selection map.
 */
package cn.ixrario.com.youle.giftcertificate.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.giftcertificate.adapter.GiftCertificateAdapter;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateListModel;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateMapListModel;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

public class ListViewHolder extends BaseSubscriberHolder<GiftCertificateModel> implements OnRefreshListener,
		OnLoadMoreListener {
	/**
	 * Request codes sent out are 0 and 1, and result codes run from 2 to 6; the block restarting
	 * at 10 runs to 18, leaving 7 to 9 unassigned.
	 */
	public static final int EVENT_REFRESH_DATA = 0;
	public static final int EVENT_LOAD_DATA = EVENT_REFRESH_DATA + 1;

	public static final int EVENT_REFRESH_DATA_FINISH = EVENT_LOAD_DATA + 1;
	public static final int EVENT_LOAD_DATA_FINISH = EVENT_REFRESH_DATA_FINISH + 1;
	public static final int EVENT_LOAD_DATA_OVER = EVENT_LOAD_DATA_FINISH + 1;
	public static final int EVENT_LOAD_DATA_FAIL = EVENT_LOAD_DATA_OVER + 1;
	public static final int EVENT_REFRESH_DATA_OVER = EVENT_LOAD_DATA_FAIL + 1;
	/**
	 * The values here must stay distinct, because onMessageEvent tests each type against one chain
	 * of ifs.
	 */
	public static final int EVENT_CLEAR_DATA_ALL = 10;
	public static final int EVENT_REFRESH_DATA_FAIL = EVENT_CLEAR_DATA_ALL + 1;
	public static final int EVENT_REFRESH_DATA_EMPTY = EVENT_REFRESH_DATA_FAIL + 1;
	public static final int EVENT_LOAD_DATA_EMPTY = EVENT_REFRESH_DATA_EMPTY + 1;
	public static final int EVENT_SHOW_NO_NET = EVENT_LOAD_DATA_EMPTY + 1;
	public static final int EVENT_SHOW_NO_DATA = EVENT_SHOW_NO_NET + 1;
	public static final int EVENT_SHOW_NO_LOCAL = EVENT_SHOW_NO_DATA + 1;
	public static final int EVENT_SHOW_SUCCESS = EVENT_SHOW_NO_LOCAL + 1;
	public static final int EVENT_GIFT_MODEL = EVENT_SHOW_SUCCESS + 1;
	
	private ListView mListView;
	private GiftCertificateAdapter mHomeTaleAdapter;
	private SmartRefreshLayout mRefreshLayout;
	/**
	 * Overlays mListView with the no-network, no-data, no-local and hidden states.
	 */
	private EmptyViewBox mStatusLayoutManager;

	public ListViewHolder(View view, IHolderManager manager) {
		super(view, manager);
		mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.widget_refreshLayout_layout);

		mListView = (ListView) view.findViewById(R.id.listview);

		mHomeTaleAdapter = new GiftCertificateAdapter(manager);
		mListView.setAdapter(mHomeTaleAdapter);

		// Both gestures start disabled, so the two listeners set here fire only once something
		// enables refresh or load-more.
		mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadMoreListener(this);
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setEnableLoadMore(false);

		mRefreshLayout.setEnableOverScrollBounce(false);
		mRefreshLayout.setEnableOverScrollDrag(false);

		initEmptyView(mListView);
	}

	@Override
	public void builder(BaseEvent event, final GiftCertificateModel data) {

		// Load-more is switched off on every result before the branch for that event type runs.
		mRefreshLayout.setEnableLoadMore(false);
		if (event.getEventType() == EVENT_REFRESH_DATA_FINISH) {
			mListView.setSelection(0);
			mRefreshLayout.setNoMoreData(false);
			mRefreshLayout.finishRefresh(true);
			// The adapter swap is posted to the list's queue, so it runs on a later UI pass after
			// the selection reset and refresh finish above.
			mListView.post(new Runnable() {
				@Override
				public void run() {
					mHomeTaleAdapter.setData(data.coupons);
				}
			});
		} else if (event.getEventType() == EVENT_LOAD_DATA_FINISH) {
			mRefreshLayout.finishLoadMore(true);
			mHomeTaleAdapter.addData(data.coupons);
		}else if(event.getEventType() == EVENT_LOAD_DATA_OVER){
			mHomeTaleAdapter.addData(data.coupons);
			mRefreshLayout.finishLoadMoreWithNoMoreData();
		}else if(event.getEventType() == EVENT_REFRESH_DATA_OVER){
			// Cancelling the touch first stops any fling before the adapter is emptied and
			// refilled.
			stopScrolly(mListView);
			mHomeTaleAdapter.setData(null);
			mRefreshLayout.finishRefresh(true);
			mHomeTaleAdapter.setData(data.coupons);
			mRefreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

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
		// The base class handles the event before the local dispatch below.
		super.onMessageEvent(event);
		// Item-holder events never reach the status or data branches, because of the return at the
		// end of this block.
		if (event.getFromClass() == GiftListItemHolder.class) {
			if (2 == event.getEventType()) {
				GiftCertificateListModel mGiftCertificateListModel = (GiftCertificateListModel) event.getData();
				if(getBuilderData() != null && getBuilderData().list != null && mHomeTaleAdapter != null){
					// GiftCertificateListModel does not override equals, so indexOf matches only
					// the same instance; a copy gives -1 and leaves the selection as it is.
					int index = getBuilderData().list.indexOf(mGiftCertificateListModel);
					if(index == -1){
						return;
					}
					// Only the chosen item stays selected
					for(int i=0;i<getBuilderData().list.size();i++){
						if(i != index){
							getBuilderData().list.get(i).isSelect = false;
						}
					}
					// The chosen item's own isSelect is left as the item holder set it.
					mHomeTaleAdapter.notifyDataSetChanged();
				}
			}else if(event.getEventType() == EVENT_LOAD_DATA_FINISH ){
				if(mHomeTaleAdapter != null){
					mHomeTaleAdapter.notifyDataSetChanged();
				}
			}
			return;
		}

		// Types 14 to 16 stop load-more, fail the refresh and show a status layout, while 17 only
		// hides the overlay.
		if (event.getEventType() == EVENT_SHOW_NO_NET) {
			mRefreshLayout.setEnableLoadMore(false);
			mRefreshLayout.finishRefresh(false);
			mStatusLayoutManager.showNoNetConnLayout();
		} else if (event.getEventType() == EVENT_SHOW_NO_DATA) {
			mRefreshLayout.setEnableLoadMore(false);
			mRefreshLayout.finishRefresh(false);
			mStatusLayoutManager.showNullDataLayout();
		} else if (event.getEventType() == EVENT_SHOW_NO_LOCAL) {
			mRefreshLayout.setEnableLoadMore(false);
			mRefreshLayout.finishRefresh(false);
			mStatusLayoutManager.showNullLocalLayout();
		} else if (event.getEventType() == EVENT_SHOW_SUCCESS) {
			mStatusLayoutManager.hideAll();
		}

		// This chain tests other types than the status chain above, so one event runs at most one
		// branch in each.
		if (event.getEventType() == EVENT_CLEAR_DATA_ALL) {
			if (mHomeTaleAdapter != null) {
				mHomeTaleAdapter.clearData();
			}
		} else if (event.getEventType() == EVENT_REFRESH_DATA_FAIL) {
			if (mHomeTaleAdapter != null) {
				mRefreshLayout.finishRefresh(false);
			}
			// The empty layout appears only when a failed refresh leaves the adapter with no rows;
			// rows already shown stay visible.
			if (mHomeTaleAdapter.getCount() <= 0) {
				mRefreshLayout.setEnableLoadMore(false);
				mStatusLayoutManager.showNullDataLayout();
			}
		} else if (event.getEventType() == EVENT_LOAD_DATA_FAIL) {
			mRefreshLayout.finishLoadMore(false);
		} else if (event.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
			if (mHomeTaleAdapter != null) {
				mRefreshLayout.finishRefresh(true);
				mHomeTaleAdapter.setData(null);
			}
			if (mHomeTaleAdapter.getCount() <= 0) {
				mRefreshLayout.setEnableLoadMore(false);
				mStatusLayoutManager.showNullDataLayout();
			}
		} else if (event.getEventType() == EVENT_LOAD_DATA_EMPTY) {
			if (mHomeTaleAdapter != null) {
				mRefreshLayout.finishLoadMore(true);
			}
			mRefreshLayout.finishLoadMoreWithNoMoreData();
		}
		
		// The cast assumes the sender put a GiftCertificateMapListModel in the event data.
		if (event.getEventType() == EVENT_GIFT_MODEL) {
			GiftCertificateMapListModel giftCertificateMapListModel = (GiftCertificateMapListModel) event.getData();
			if(mHomeTaleAdapter != null){
				mHomeTaleAdapter.setMapListModel((GiftCertificateMapListModel) event.getData());
			}
		}
	}
	
	// Sends a cancel touch event so any ongoing scroll stops
	public void stopScrolly(ViewGroup viewGroup) {
		long downTime = SystemClock.uptimeMillis();
		long eventTime = downTime;
		int action = MotionEvent.ACTION_CANCEL;
		// The event has coordinates (0,0) and meta state 0 with down and event time equal; the
		// cancel action ends whatever gesture the list is tracking, and recycle returns it to the
		// pool.
		MotionEvent cancelEvent = MotionEvent.obtain(downTime, eventTime, action, 0f, 0f, 0);
		viewGroup.dispatchTouchEvent(cancelEvent);
		cancelEvent.recycle();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		// Scrolling is stopped before the request so the list doesn't move while rows are
		// appended.
		stopScrolly(mListView);
		BaseEvent.builder(getContext()).setEventType(EVENT_LOAD_DATA).setFromClass(getClass())
				.sendEvent(getContext(), getTargetClass());
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// With rows showing and no network, the refresh fails locally and no request goes out; an
		// empty list still sends the request offline, so the status events can report it.
		if (mHomeTaleAdapter.getCount() > 0
				&& !NetUtils.isNetAvailable(getContext())) {
			mRefreshLayout.finishRefresh(false);
			return;
		}
		BaseEvent.builder(getContext()).setEventType(EVENT_REFRESH_DATA)
				.setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
	}

	/**
	 * Returns the live adapter instance that this holder keeps updating.
	 */
	public GiftCertificateAdapter getAdapter() {
		return mHomeTaleAdapter;
	}
	
	

}
