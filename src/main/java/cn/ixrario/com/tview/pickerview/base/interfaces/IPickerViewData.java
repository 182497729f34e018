/*
 * Declares a single method through which a picker item yields its text.
 */
package cn.ixrario.com.tview.pickerview.base.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
