/*
 * Adapter for a RightLinearLayout strip of honor badges: each cell inflates the honor item layout
 * and hands its TaleHonorItem to a GuideHonorHolderItem, which loads the badge image.
 */
package cn.ixrario.com.youle.detail.fragment.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.rightlinearalyout.adapter.BaseTabLayoutAdapter;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.holder.GuideHonorHolderItem;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleHonorItem;

public class GuideDetailHonorAdapter extends BaseTabLayoutAdapter<TaleHonorItem, GuideHonorHolderItem> {

    @Override
    public GuideHonorHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_detail_detail_honor_item_layout, null);
        return new GuideHonorHolderItem(view);
    }

    @Override
    public void onBindViewHolder(GuideHonorHolderItem holder, int position) {
        // The position indexes straight into the list given through setData, so it must be below
        // that list's size.
        holder.setData(getDatas().get(position));
    }
}
