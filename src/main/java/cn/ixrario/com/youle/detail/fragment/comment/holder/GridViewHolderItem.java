/*
 * Holds one image cell of a grid of comment images: it makes the cell square and loads a URL into
 * it with Glide.
 */
package cn.ixrario.com.youle.detail.fragment.comment.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;

public class GridViewHolderItem extends RecyclerView.ViewHolder {

    private ImageView mImageView;

    public GridViewHolderItem(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.user_comment_img);
    }

    public void setData(String url) {
        // Copies the width value into the height, so a cell 120 px wide becomes 120 px tall; if
        // width holds a layout constant such as MATCH_PARENT, height gets that constant.
        mImageView.getLayoutParams().height = mImageView.getLayoutParams().width;
        mImageView.requestLayout();
        // The same default drawable shows while loading and when loading fails.
        GlideApp.with(itemView.getContext()).load(url).placeholder(R.drawable.photo_default_bg).error(R.drawable.photo_default_bg).into(mImageView);
    }

    public View getContentView() {
        return mImageView;
    }
}
