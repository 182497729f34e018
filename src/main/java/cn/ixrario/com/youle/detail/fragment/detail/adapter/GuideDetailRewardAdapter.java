/*
 * Adapter for a RightLinearLayout strip of reward icons: each cell inflates the reward item layout
 * and hands its TaleRewardItem to a GuideRewardHolderItem, which loads the icon from its URL.
 */
package cn.ixrario.com.youle.detail.fragment.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.rightlinearalyout.adapter.BaseTabLayoutAdapter;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.holder.GuideRewardHolderItem;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleRewardItem;

public class GuideDetailRewardAdapter extends BaseTabLayoutAdapter<TaleRewardItem, GuideRewardHolderItem> {

    @Override
    public GuideRewardHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_detail_detail_reward_item_layout, null);
        return new GuideRewardHolderItem(view);
    }

    @Override
    public void onBindViewHolder(GuideRewardHolderItem holder, int position) {
        // The position indexes straight into the list given through setData, so it must be below
        // that list's size.
        holder.setData(getDatas().get(position));
    }
}
