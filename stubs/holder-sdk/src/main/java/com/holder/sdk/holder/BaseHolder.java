package com.holder.sdk.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the holder SDK's row holder (com.holder.sdk): the view of one list row, the item
 * bound to it and its position, as {@link com.holder.sdk.holder.adapter.BaseListViewAdapter} sets
 * them.
 */
public abstract class BaseHolder<T> {
    private final View mContentView;
    private T mData;
    private int mPosition;

    public BaseHolder(View contentView) {
        mContentView = contentView;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContentView.getContext();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
