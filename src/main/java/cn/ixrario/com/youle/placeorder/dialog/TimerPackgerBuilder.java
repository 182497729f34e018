/*
 * Collects what TimerPackerHelper reads in setBuilder: the dates for the left list, whether times
 * can be multi-selected, and the listener for hide and confirm events. Each setter returns this so
 * the calls can be chained before the dialog is built.
 */
package cn.ixrario.com.youle.placeorder.dialog;

import android.content.Context;

import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;

import com.dialog.sdk.dialog.builder.BaseBuilder;

import java.util.List;

public class TimerPackgerBuilder extends BaseBuilder<TimerPackgerBuilder> {

    private TimerPackerHelper.OnDialogClick dialogClick;
    private List<TaleItemTimeModel> mData;
    /**
     * Defaults to false, which gives single-select, where a time tap dismisses the dialog.
     */
    private boolean multiSelect;

    public TimerPackgerBuilder(Context context) {
        super(context);
    }

    public TimerPackgerBuilder setDialogClick(TimerPackerHelper.OnDialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    public TimerPackgerBuilder setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public TimerPackerHelper.OnDialogClick getDialogClick() {
        return dialogClick;
    }

    public TimerPackgerBuilder setData(List<TaleItemTimeModel> mData) {
        this.mData = mData;
        return this;
    }

    public List<TaleItemTimeModel> getData() {
        return mData;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}
