/*
 * Adapts the date list for the picker's left ListView and remembers one selected row. Binding that
 * row marks it focused and calls the listener, which is how TimerPackerHelper gets the holder for
 * a preselected date without a tap.
 */
package cn.ixrario.com.youle.placeorder.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.dialog.adapter.holder.DataHolder;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.List;

public class DataAdapter extends BaseListViewAdapter<TaleItemTimeModel, DataHolder> {

    public interface OnSelectItemClick {
        void onItemClick(DataHolder holder);
    }

    private OnSelectItemClick mSelectItemClick;
    /**
     * -1 means no row is selected; setData replaces it.
     */
    private int mPosition = -1;

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_time_item_layout,parent,false);
        DataHolder myViewHodler = new DataHolder(view);
        // The listener is handed to each holder when it is created, so setOnSelectClick must run
        // before the list first creates rows.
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

    public void setData(List<TaleItemTimeModel> speedPayModelList, int position) {
        // Set before the base setData, so any bind after the new data arrives marks the new row.
        this.mPosition = position;
        super.setData(speedPayModelList);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        holder.setData(getData().get(position));
        // Fires on each bind of the selected row, including rebinds after scrolling back, so the
        // listener has to tolerate repeated calls.
        if (mPosition == position) {
            holder.setFocus(true);
            if (mSelectItemClick != null) {
                mSelectItemClick.onItemClick(holder);
            }
        }
    }

}
