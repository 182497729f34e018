/*
 * Adapts a list to WheelAdapter by delegating count, lookup and indexOf to it. The list is held by
 * reference, so changes to it show through.
 */
package cn.ixrario.com.tview.pickerview.base.adapter;

import java.util.List;

/**
 * 以列表为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<? extends T> mItems;

    public ArrayWheelAdapter(List<? extends T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public int indexOf(T o) {
        return mItems.indexOf(o);
    }
}
