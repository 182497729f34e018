/*
 * Mutable settings holder: builders write its public fields and the picker views read them, so any
 * field a builder leaves alone keeps the default set here.
 */
package cn.ixrario.com.tview.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import cn.ixrario.com.tview.pickerview.listener.OnOptionsSelectListener;
import cn.ixrario.com.tview.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 选择器的设置，由 builder 填写、选择器读取
 */
public class PickerOptions {

    /**
     * The only constructor argument, fixed for the life of the options.
     */
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /**
     * The title starts empty.
     */
    public String textContentTitle = "";
    public int bgColorWheel = Color.WHITE;
    /**
     * Colors are ARGB ints, parsed from their hex strings once for each new options object.
     */
    public int bgColorTitle = Color.parseColor("#F5F5F5");
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = Color.parseColor("#057DFF");
    public int textColorConfirm = Color.parseColor("#057DFF");
    public int textColorCenter = Color.parseColor("#2A2A2A");
    public int textColorOut = Color.parseColor("#A8A8A8");
    public int dividerColor = Color.parseColor("#D5D5D5");
    /**
     * 滚轮字号（sp）
     */
    public int textSizeContent = 18;

    /**
     * 时间选择器：默认选中的日期与可选范围，未设时为今天与 1900-2100 年
     */
    public Calendar date;
    /**
     * Stays null until setRangDate is called.
     */
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
