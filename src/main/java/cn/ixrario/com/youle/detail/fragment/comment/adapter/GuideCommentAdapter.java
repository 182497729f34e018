/*
 * Supplies the rows of the comment list: it inflates one item layout per row and gives that row's
 * LeOrderComment to a CommenItemtHolder.
 */
package cn.ixrario.com.youle.detail.fragment.comment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.comment.holder.CommenItemtHolder;
import cn.ixrario.com.youle.detail.fragment.comment.model.LeOrderComment;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class GuideCommentAdapter extends BaseListViewAdapter<LeOrderComment, CommenItemtHolder> {
    @Override
    public CommenItemtHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params from the parent,
        // while the ListView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_detail_comment_item_layout, parent, false);
        CommenItemtHolder holder = new CommenItemtHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommenItemtHolder holder, int position) {
        // The position is used directly as an index into the adapter's data list, so it must be
        // below its size.
        holder.setData(getData().get(position));
    }
}
