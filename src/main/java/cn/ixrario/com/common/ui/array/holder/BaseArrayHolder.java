/*
 * Generic holder that pairs one item view with its data and position. An adapter fills these in
 * before binding. getType returns 0 unless overridden, and getContext comes from the wrapped view.
 */
package cn.ixrario.com.common.ui.array.holder;

import android.content.Context;
import android.view.View;

/**
 * 横向排列的一个条目的视图和数据
 */
public class BaseArrayHolder<T> {
    private final View mContentView;
    private T mData;
    /**
     * BaseTabLayoutAdapter sets this before binding. It is 0 until then.
     */
    private int mPosition;

    public BaseArrayHolder(View view) {
        mContentView = view;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 条目类型，默认0
     */
    public int getType() {
        return 0;
    }

    /**
     * Requires the view passed to the constructor to be non-null, because nothing checks it.
     */
    public Context getContext() {
        return mContentView.getContext();
    }

    public View getContentView() {
        return mContentView;
    }
}
