/*
 * Callback interface whose single method receives a Date and a View.
 */
package cn.ixrario.com.tview.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 选择时间回调接口
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
