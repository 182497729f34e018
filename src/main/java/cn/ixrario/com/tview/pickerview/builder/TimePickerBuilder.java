/*
 * Builder for the date picker: beyond the shared look it stores the selection listener, the date
 * shown on opening and the selectable range, then build hands all of them to a new TimePickerView.
 */
package cn.ixrario.com.tview.pickerview.builder;

import android.content.Context;

import cn.ixrario.com.tview.pickerview.TimePickerView;
import cn.ixrario.com.tview.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 日期选择器的 builder
 */
public class TimePickerBuilder extends BasePickerBuilder<TimePickerBuilder> {

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        super(context);
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * 打开时选中的日期
     */
    public TimePickerBuilder setDate(Calendar date) {
        // The Calendar reference is stored as given, so later changes the caller makes to that
        // object reach the options too.
        mPickerOptions.date = date;
        return this;
    }

    /**
     * 可选范围，含起止两天
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both references are stored as given; neither this method nor setDate compares startDate,
        // endDate and date with each other.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
