/*
 * Screen that loads a tabbed, paged list through HotPresenter and passes every result on to its
 * holders as BaseEvents. onCreate fills the title and top holders, requests the tabs, and creates
 * ListViewHolder; the tab results go to HotSpeedBottomHolder. Reload and load-more events from
 * ListViewHolder, and tab choices from HotSpeedTabAdapter, come back through onMessageEvent. That
 * method edits the one shared mRequest before each call, so paging and sort settings carry over
 * from one request to the next.
 */
package cn.ixrario.com.youle.hotspeed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.adapter.HotSpeedTabAdapter;
import cn.ixrario.com.youle.hotspeed.holder.HotSpeedBottomHolder;
import cn.ixrario.com.youle.hotspeed.holder.HotSpeedTopHolder;
import cn.ixrario.com.youle.hotspeed.holder.ListViewHolder;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabItemModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabModel;
import cn.ixrario.com.youle.hotspeed.model.request.HotSpeedRequest;
import cn.ixrario.com.youle.hotspeed.presenter.HotContact;
import cn.ixrario.com.youle.hotspeed.presenter.HotPresenter;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import retrofit2.Call;

@IHolder(holders = {@IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
		@IHolderInfo(holderClass = HotSpeedTopHolder.class, resId = R.id.activity_hot_speed_top_layout),
		@IHolderInfo(holderClass = HotSpeedBottomHolder.class, resId = R.id.activity_hot_speed_bottom_layout)})
@Route(path = "/common/order/HotSpeedActivity")
public class HotSpeedActivity extends BaseSubscriberActivity<HotContact.HotView, HotPresenter> implements HotContact.HotView {
	// One request object is reused for every call, so a load-more keeps the order_by and ordering
	// set by the last tab or reload.
	private HotSpeedRequest mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarUtils.setStatusBarColor(this, 0xFF1D1D1D);
		// This must exist before the tab request below and before ListViewHolder is created,
		// because both paths use it.
		mRequest = new HotSpeedRequest();
		BaseEvent.builder(this).setData("娱乐加速").sendEvent(this, ActivityTopTitle.class);
		// This second title event sets type 0 and carries a colour resource id instead of the
		// title text.
		BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle.class);
		BaseEvent.builder(this).setData(new HotSpeedModel()).sendEvent(this, HotSpeedTopHolder.class);
		getPresenter().onTaleHotTabRequest(mRequest, true);
		// Passing this activity lets the holder's events reach onMessageEvent below.
		new ListViewHolder(findViewById(R.id.widget_refresh_staggered_listview_with_empty), this);
	}

	@Override
	public void onMessageEvent(BaseEvent baseEvent) {
		// Event type 1 from the list means load more. Type 0 means reload, which resets paging
		// and, if the event carries a tab item, takes on that tab's sort.
		if (baseEvent.getFromClass() == ListViewHolder.class) {
			if (baseEvent.getEventType() == 1) {
				// startIndex goes up by 1 for each load-more request, goes back by 1 when that
				// request fails, and is reset to 0 on every reload.
				mRequest.setStartIndex(mRequest.getStartIndex() + 1);
				getPresenter().onTaleHotLoadRequest(mRequest, false);
			} else if (baseEvent.getEventType() == 0) {
				mRequest.setStartIndex(0);
				// If the event carries no HotSpeedTabItemModel, the previous order_by and ordering
				// stay in effect.
				if (baseEvent.getData() != null && baseEvent.getData() instanceof HotSpeedTabItemModel) {
					HotSpeedTabItemModel tabItemModel = ((HotSpeedTabItemModel) baseEvent.getData());
					mRequest.order_by = tabItemModel.order_by;
					// Only order_by 3 sends the tab's key as ordering. For example, order_by 3
					// with key K gives ordering K, while order_by 1 gives an empty ordering.
					if (tabItemModel.order_by == 3) {
						mRequest.ordering = tabItemModel.getKey();
					} else {
						mRequest.ordering = "";
					}
				}
				// Reloads from the list pass false for showDialog, while a tab choice below passes
				// true.
				getPresenter().onTaleHotRequest(mRequest, false);
			}
		} else if (baseEvent.getFromClass() == HotSpeedTabAdapter.class) {
			if (baseEvent.getEventType() == 0) {
				mRequest.setStartIndex(0);
				if (baseEvent.getData() != null && baseEvent.getData() instanceof HotSpeedTabItemModel) {
					HotSpeedTabItemModel tabItemModel = ((HotSpeedTabItemModel) baseEvent.getData());
					mRequest.order_by = tabItemModel.order_by;
					if (tabItemModel.order_by == 3) {
						mRequest.ordering = tabItemModel.getKey();
					} else {
						mRequest.ordering = "";
					}
				}
				getPresenter().onTaleHotRequest(mRequest, true);
			}
		}

	}

	@Override
	@NonNull
	public HotPresenter createPresenter() {
		return new HotPresenter();
	}

	@Override
	public int onCreateLayoutResId() {
		return R.layout.activity_hot_speed_layout;
	}

	@Override
	public void onTaleHotTabSuccess(HotSpeedTabModel data) {
		// Tab results are forwarded to HotSpeedBottomHolder as event type 0.
		BaseEvent.builder(this).setFromClass(getClass()).setData(data).setFromClass(getClass()).setEventType(0).sendEvent(this, HotSpeedBottomHolder.class);
	}

	@Override
	public void onTaleHotTabEmpty() {

	}

	@Override
	public void onTaleHotTabError(int code, String msg, Call<MResponse<HotSpeedTabModel>> call) {

	}

	@Override
	public void onTaleHotTabFail(Throwable e) {

	}

	@Override
	public void reload(View view) {

	}

	@Override
	public void onTaleHotSuccess(HotSpeedModel data) {
		// A first-page success sends event type 17 and then type 2 with the data, in that order.
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).sendEvent(this, ListViewHolder.class);
		BaseEvent.builder(this).setFromClass(getClass()).setData(data).setEventType(2).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotEmpty() {
		// An empty first page is reported as event type 12.
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotFail(Throwable e) {
		// A failure and a server error below are both reported as event type 11.
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotError(int code, String msg, Call<MResponse<HotSpeedModel>> call) {
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotLoadSuccess(HotSpeedModel data) {
		// Load-more results use their own event types: 3 with data, 4 with an empty model when
		// nothing came back, and 5 on failure or error.
		BaseEvent.builder(this).setFromClass(getClass()).setData(data).setEventType(3).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotLoadEmpty() {
		// A new empty HotSpeedModel goes with the event instead of null.
		BaseEvent.builder(this).setFromClass(getClass()).setData(new HotSpeedModel()).setEventType(4).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotLoadFail(Throwable e) {
		// This guard keeps startIndex at 0 or above. For example, 2 becomes 3 on load-more and
		// drops back to 2 when that load fails, so the next attempt asks for the same page again.
		if (mRequest.getStartIndex() > 0) {
			mRequest.setStartIndex(mRequest.getStartIndex() - 1);
		}
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, ListViewHolder.class);
	}

	@Override
	public void onTaleHotLoadError(String msg) {
		// An error rolls back the page index in the same way as a failure does.
		if (mRequest.getStartIndex() > 0) {
			mRequest.setStartIndex(mRequest.getStartIndex() - 1);
		}
		BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, ListViewHolder.class);
	}
}
