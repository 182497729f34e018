/*
 * Callback pair for a list row's click and long click; the long-click result tells whether the
 * press was consumed.
 */
package cn.ixrario.com.youle.citys.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的点按与长按：parent 为列表，o 为该项的数据，position 为它在数据里的位置
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
