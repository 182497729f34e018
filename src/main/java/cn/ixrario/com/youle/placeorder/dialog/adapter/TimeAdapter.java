/*
 * Adapts one date's times for the picker's right ListView. It tracks a single selected row for
 * single-select mode. In multi-select mode it keeps a select-all toggle that writes isFocus
 * straight into the models, which TimerPackerHelper's confirm handler reads back.
 */
package cn.ixrario.com.youle.placeorder.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.dialog.adapter.holder.TimeHolder;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class TimeAdapter extends BaseListViewAdapter<TaleItemTimeModel.TimerModel, TimeHolder> {

    public interface OnSelectItemClick {
        void onItemClick(TimeHolder holder);
    }

    private OnSelectItemClick mSelectItemClick;
    /**
     * -1 means none; TimerPackerHelper sets it before loading each date's times.
     */
    private int mPosition = -1;
    private boolean multiSelect;
    /**
     * Flipped only by setAllSelected; nothing in this class resets it.
     */
    private boolean allSelect;

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_time_item_layout,parent,false);
        // Uses the same row layout as DataAdapter, with a background that only this adapter sets.
        view.setBackgroundResource(R.color.city_bg_title_color);
        TimeHolder myViewHodler = new TimeHolder(view);
        myViewHodler.setOnSelectClick(mSelectItemClick);
        return myViewHodler;
    }

    public void setOnSelectClick(OnSelectItemClick mSelectItemClick) {
        this.mSelectItemClick = mSelectItemClick;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onBindViewHolder(TimeHolder holder, int position) {
        holder.setMultiSelect(multiSelect);
        holder.setData(getData().get(position));
        // As in DataAdapter, binding the selected row calls the listener; TimerPackerHelper
        // returns early for it because the positions already match.
        if (mPosition == position) {
            holder.setFocus(true);
            if (mSelectItemClick != null) {
                mSelectItemClick.onItemClick(holder);
            }
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 全选
     */
    public void setAllSelected() {
        //设置当前全选的状态
        allSelect = !allSelect;
        //data全部选中
        for (int i = 0; i < getData().size(); i++) {
            // Example: the first call sets every time in the current list to focused and the next
            // clears all of them, whatever single rows were toggled in between.
            getData().get(i).isFocus = allSelect;
        }
        //刷新UI
        notifyDataSetChanged();
    }

}
