/*
 * Turns the rqph entry list of a HotModel into ListView rows by inflating one row layout per
 * holder and handing each position's entry to HotBottomItemHolder.setData.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.hot.holder.HotBottomItemHolder;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

/**
 * Description:列表adapter
 */
public class HotBottomAdapter extends BaseListViewAdapter<HotModel.RqphBean.ItemsBeanX, HotBottomItemHolder> {
    @Override
    public HotBottomItemHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_fragment_hot_bottom_listitem, parent, false);
        return new HotBottomItemHolder(view);
    }

    @Override
    public void onBindViewHolder(HotBottomItemHolder holder, int position) {
        // Holders are reused across positions, so setData must reset every view it touches in both
        // layouts, not only the ones for the new entry.
        holder.setData(getData().get(position));
    }
}
