/*
 * Ranking list section of the screen. The constructor attaches a single HotAdapter to the ListView
 * for the holder's whole life. builder then swaps that adapter's rows for the LeRank list in each
 * incoming model.
 */
package cn.ixrario.com.youle.hot.holder;

import android.view.View;
import android.widget.ListView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hot.adapter.HotAdapter;
import cn.ixrario.com.youle.hot.model.TaleHotModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

/**
 * Description: <p>热搜榜单-列表页面</p>
 */
public class HotListViewHolder extends BaseSubscriberHolder<TaleHotModel> {

	private ListView mListView;

	private HotAdapter mHotAdapter;

	public HotListViewHolder(View contentView, IHolderManager holderManger) {
		super(contentView, holderManger);
		mListView = contentView.findViewById(R.id.activity_hot_listview);
		mHotAdapter = new HotAdapter();
		mListView.setAdapter(mHotAdapter);
	}

	@Override
	public void builder(BaseEvent baseEvent, TaleHotModel data) {
		// A null or empty list leaves the rows already shown in place instead of clearing them.
		if (data.list != null && data.list.size() > 0) {
			mHotAdapter.setData(data.list);
		}
	}
}
