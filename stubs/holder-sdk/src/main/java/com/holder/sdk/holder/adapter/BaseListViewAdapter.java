package com.holder.sdk.holder.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.holder.sdk.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the holder SDK's list adapter (com.holder.sdk): a ListView adapter over its own list
 * of items. A row is made once by onCreateViewHolder and reused; each time it is shown, its holder
 * gets the row's position and onBindViewHolder runs. A tap on a row calls onItemClickPosition.
 */
public abstract class BaseListViewAdapter<T, H extends BaseHolder<T>> extends BaseAdapter {
    private final List<T> mData = new ArrayList<>();

    public abstract H onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(H holder, int position);

    public void onItemClickPosition(int position, H holder) {
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setData(List<T> data) {
        mData.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        final H holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent);
            convertView = holder.getContentView();
            convertView.setTag(holder);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickPosition(holder.getPosition(), holder);
                }
            });
        } else {
            holder = (H) convertView.getTag();
        }
        holder.setPosition(position);
        onBindViewHolder(holder, position);
        return convertView;
    }
}
