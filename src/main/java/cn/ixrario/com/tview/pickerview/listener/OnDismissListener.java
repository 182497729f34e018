/*
 * Callback interface whose single method receives an untyped Object argument.
 */
package cn.ixrario.com.tview.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
