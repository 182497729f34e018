/*
 * List adapter that shows LeRank entries in a ListView, one HotListItemHolder per row, each filled
 * from the adapter's data list by position.
 */
package cn.ixrario.com.youle.hot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeRank;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hot.holder.HotListItemHolder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class HotAdapter extends BaseListViewAdapter<LeRank, HotListItemHolder> {
	@Override
	public HotListItemHolder onCreateViewHolder(ViewGroup parent) {
		// attachToRoot is false because the ListView adds each row to the parent itself.
		return new HotListItemHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.activity_hot_list_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(HotListItemHolder holder, int position) {
		holder.setData(getData().get(position));
	}
}
