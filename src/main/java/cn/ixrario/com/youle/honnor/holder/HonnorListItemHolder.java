/*
 * Binds one honor entry in the grid: its title goes into the text view, and its image is loaded by
 * Glide into the image view.
 */
package cn.ixrario.com.youle.honnor.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.model.GuideHonorItemModel;

import com.holder.sdk.holder.BaseHolder;

public class HonnorListItemHolder extends BaseHolder<GuideHonorItemModel> {

    private ImageView mImageView;
    private TextView mTextView;

    public HonnorListItemHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.tale_honnor_image);
        mTextView = (TextView) itemView.findViewById(R.id.tale_honnor_text);
    }

    @Override
    public void setData(GuideHonorItemModel data) {
        super.setData(data);
        // data must be non-null, since its title and image are read without a check.
        mTextView.setText(data.title);
        GlideApp.with(getContext()).load(data.image).into(mImageView);
    }
}
