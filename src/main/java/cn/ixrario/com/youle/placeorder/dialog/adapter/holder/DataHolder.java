/*
 * Binds a date entry into a clickable row of a selection list, showing its label text when there
 * is one and otherwise its raw date. Every bind resets the row to the unfocused style, so the
 * adapter must call setFocus(true) after setData for the selected row. Taps go to the listener set
 * through setOnSelectClick, which receives this holder so the adapter can move the focus.
 */
package cn.ixrario.com.youle.placeorder.dialog.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.dialog.adapter.DataAdapter;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;

import com.holder.sdk.holder.BaseHolder;

public class DataHolder extends BaseHolder<TaleItemTimeModel> implements View.OnClickListener {

    private TextView mDataView;
    private DataAdapter.OnSelectItemClick mSelectItemClick;

    public DataHolder(View itemView) {
        super(itemView);
        mDataView = itemView.findViewById(R.id.time);
        mDataView.setOnClickListener(this);
    }

    @Override
    public void setData(TaleItemTimeModel data) {
        super.setData(data);

        // Falls back to ldate when ldatelab is null or empty, because TextUtils.isEmpty treats
        // both cases as empty.
        if (!TextUtils.isEmpty(data.ldatelab)) {
            mDataView.setText(data.ldatelab);
        } else {
            mDataView.setText(data.ldate);
        }

        setFocus(false);
    }

    public void setFocus(boolean isFocus) {
        if (isFocus) {
            mDataView.setTextColor(Color.parseColor("#FFFFFF"));
            mDataView.setBackgroundResource(R.color.color_1d1d1d);
        } else {
            mDataView.setTextColor(Color.parseColor("#99FFFFFF"));
            mDataView.setBackgroundResource(R.color.main_bg_color_111111);
        }
    }

    public void setOnSelectClick(DataAdapter.OnSelectItemClick selectItemClick) {
        mSelectItemClick = selectItemClick;
    }

    @Override
    public void onClick(View v) {
        // If no listener has been set, taps are ignored.
        if (mSelectItemClick != null) {
            mSelectItemClick.onItemClick(this);
        }
    }
}
