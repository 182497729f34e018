/*
 * Grid of image URLs for a review. setData copies the given list, or clears the grid when it is
 * null, and then refreshes. Each cell is a GridViewHolderItem inflated from
 * comment_grid_image_item and given its URL.
 */
package cn.ixrario.com.youle.detail.fragment.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.comment.holder.GridViewHolderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价里的图片网格，每格一张图片地址。
 */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewHolderItem> {

    private final List<String> mData = new ArrayList<>();

    /**
     * Because the list is copied, later edits to the caller's list do not change the grid until
     * setData is called again.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GridViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolderItem holder, int position) {
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
