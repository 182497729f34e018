/*
 * Binds one user comment to a row view: name, star rating, formatted time, text, avatar and a grid
 * of comment images. The constructor looks up the views and wires a three-column nested grid with
 * its own GridViewAdapter. setData then fills these views for each bound item, showing or hiding
 * the text block and the image grid depending on what the comment holds.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.tview.fullmanager.FullyGridLayoutManager;
import cn.ixrario.com.tview.rating.StarBar;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.comment.adapter.GridViewAdapter;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;

import com.holder.sdk.holder.BaseHolder;

public class MyEvalListItemHolder extends BaseHolder<MyEvalResponse.CommentlistBean> {
    private TextView activity_comment_item_tale_name, activity_comment_item_tale_context, activity_comment_item_tale_time;
    private RoundImageView activity_comment_item_tale_img;
    private LinearLayout activity_comment_item_tale_context_layout;
    private RecyclerView mGridView;
    private GridViewAdapter mAdapter;
    private StarBar activity_comment_item_tale_starBar;

    public MyEvalListItemHolder(View itemView, Class<?> cls) {
        super(itemView);
        mGridView = (RecyclerView) itemView.findViewById(R.id.activity_comment_item_tale_gridview);
        activity_comment_item_tale_img = (RoundImageView) itemView.findViewById(R.id.activity_comment_item_tale_img);
        activity_comment_item_tale_name = (TextView) itemView.findViewById(R.id.activity_comment_item_tale_name);
        activity_comment_item_tale_starBar = (StarBar) itemView.findViewById(R.id.activity_comment_item_tale_starBar);
        activity_comment_item_tale_time = (TextView) itemView.findViewById(R.id.activity_comment_item_tale_time);
        activity_comment_item_tale_context = (TextView) itemView.findViewById(R.id.activity_comment_item_tale_context);
        activity_comment_item_tale_context_layout = (LinearLayout) itemView.findViewById(R.id.activity_comment_item_tale_context_layout);
        // One image adapter per holder, reused on every bind rather than recreated.
        mAdapter = new GridViewAdapter();
        // Three columns laid out vertically; nested scrolling is turned off below so the grid does
        // not take scroll gestures of its own inside the outer list.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3) ;
        manager.setOrientation(FullyGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(manager);
        mGridView.setNestedScrollingEnabled(false);
        mGridView.setAdapter(mAdapter);
    }


    @Override
    public void setData(MyEvalResponse.CommentlistBean data) {
        super.setData(data);
        activity_comment_item_tale_name.setText(data.getNikename());
        activity_comment_item_tale_starBar.setStarMark(Float.valueOf(data.getComntlv()));
        // comnttime is turned into a readable date by DateUtil.
        activity_comment_item_tale_time.setText(DateUtil.timestampToDate(data.getComnttime()));
        // The text block is hidden only when the comment is empty and at least one image exists;
        // an empty comment with no images still leaves the block visible.
        activity_comment_item_tale_context_layout.setVisibility((TextUtils.isEmpty(data.getComment()) && (data.getComntimg() != null && data.getComntimg().size() != 0)) ? View.GONE : View.VISIBLE);
        activity_comment_item_tale_context.setText(data.getComment());
        GlideApp.with(getContext()).load(data.getImgurl()).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(activity_comment_item_tale_img);
        // With no images the grid is only hidden, so its adapter keeps the previous item's images
        // until the next non-empty bind.
        if (data.getComntimg() != null && data.getComntimg().size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter.setData(data.getComntimg());
        } else {
            mGridView.setVisibility(View.GONE);
        }
    }
}
