/*
 * Callback interface whose single method receives a java.util.Date value.
 */
package cn.ixrario.com.tview.pickerview.listener;

import java.util.Date;

/**
 * 时间选择回调
 */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
