/*
 * Builder for the options picker: the constructor puts the selection listener into the shared
 * options, and build passes those options to a new OptionsPickerView.
 */
package cn.ixrario.com.tview.pickerview.builder;

import android.content.Context;

import cn.ixrario.com.tview.pickerview.OptionsPickerView;
import cn.ixrario.com.tview.pickerview.listener.OnOptionsSelectListener;

/**
 * 条件选择器的 builder
 */
public class OptionsPickerBuilder extends BasePickerBuilder<OptionsPickerBuilder> {

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        super(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    /**
     * Each call makes a new view from the same options object.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(mPickerOptions);
    }
}
