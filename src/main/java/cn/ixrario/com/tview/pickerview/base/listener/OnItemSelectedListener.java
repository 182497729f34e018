package cn.ixrario.com.tview.pickerview.base.listener;

/**
 * Wheel changing listener
 * Interface used to get wheel index value whenever the wheel is changed.
 *
 */
public interface OnItemSelectedListener {

    /**
     * Method is called whenever the wheel changing is finished.
     *
     * @param index - the current item position
     */
    void onItemSelected(int index);
}
