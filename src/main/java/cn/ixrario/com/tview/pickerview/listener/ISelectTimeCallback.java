/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package cn.ixrario.com.tview.pickerview.listener;

public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
