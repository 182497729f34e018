package cn.ixrario.com.tview.pickerview.base.adapter;

/**
 * Wheel adapter
 * Adapter used to pump data in the {@link cn.ixrario.com.tview.pickerview.base.view.WheelView}.
 *
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Get item's index
     *
     * @param o item data
     * @return index
     */
    int indexOf(T o);
}
