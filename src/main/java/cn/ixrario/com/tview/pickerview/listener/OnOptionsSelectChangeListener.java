/*
 * Callback interface whose single method receives three int option values.
 */
package cn.ixrario.com.tview.pickerview.listener;

/**
 * 选项选择回调
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int option2, int options3);
}
