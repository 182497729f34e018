/*
 * Callback interface whose single method receives three ints and a View.
 */
package cn.ixrario.com.tview.pickerview.listener;

import android.view.View;

/**
 * 选项选择回调
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int option2, int options3, View v);
}
