/*
 * Binds a time slot into a list row that has two display modes, chosen by multiSelect. In
 * multi-select mode the highlight follows the model's own isFocus flag and shows the check image.
 * In single-select mode every bind starts unfocused, used slots stay dimmed, and tapping a used
 * slot only shows a toast. Other taps go to the adapter listener, which receives this holder.
 * setMultiSelect must be called before setData, because both setData and setFocus read the flag.
 */
package cn.ixrario.com.youle.placeorder.dialog.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.dialog.adapter.TimeAdapter;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.holder.sdk.holder.BaseHolder;

public class TimeHolder extends BaseHolder<TaleItemTimeModel.TimerModel> implements View.OnClickListener {

    private TextView mDataView;
    private TimeAdapter.OnSelectItemClick mSelectItemClick;
    private ImageView timeimage;

    private boolean multiSelect;

    public void setMultiSelect(boolean multiSelectt){
        this.multiSelect = multiSelectt;
    }

    public TimeHolder(View itemView) {
        super(itemView);
        mDataView = itemView.findViewById(R.id.time);
        mDataView.setOnClickListener(this);
        timeimage = itemView.findViewById(R.id.timeimage);
    }

    @Override
    public void setData(TaleItemTimeModel.TimerModel data) {
        super.setData(data);

        mDataView.setText(data.time);
        if (multiSelect) {
            setFocus(data.isFocus);
        } else {
            setFocus(false);
        }
    }

    public void setFocus(boolean isFocus) {
        mIsFocus = isFocus;

        if(multiSelect){
            if(mIsFocus){
                mDataView.setTextColor(Color.parseColor("#1BD5B0"));
                timeimage.setVisibility(View.VISIBLE);
            }else{
                mDataView.setTextColor(Color.parseColor("#FFFFFF"));
                // INVISIBLE rather than GONE keeps the image's space, so the text does not shift
                // when the row changes state.
                timeimage.setVisibility(View.INVISIBLE);
            }
        }else{
            // Used status wins over focus here: a used slot keeps the dimmed colour even when
            // isFocus is true, although mIsFocus still records the request.
            if (getData().isUsed()) {
                mDataView.setTextColor(Color.parseColor("#99FFFFFF"));
            } else if (isFocus) {
                mDataView.setTextColor(Color.parseColor("#FC4665"));
            } else {
                mDataView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

    }

    private boolean mIsFocus;

    public boolean isFocus() {
        return mIsFocus;
    }

    public void setOnSelectClick(TimeAdapter.OnSelectItemClick selectItemClick) {
        mSelectItemClick = selectItemClick;
    }

    @Override
    public void onClick(View v) {
        if (getData().isUsed() && !multiSelect) {
            ToastUtil.showShort(getContext(), "该时间段已经被占用");
            return;
        }
        if (mSelectItemClick != null) {
            mSelectItemClick.onItemClick(this);
        }
    }
}
