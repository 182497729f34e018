/*
 * Binds one honor badge cell: it finds the badge ImageView once in the constructor, and each
 * setData loads the item's medal_image into it through Glide.
 */
package cn.ixrario.com.youle.detail.fragment.detail.holder;

import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.ui.array.holder.BaseArrayHolder;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleHonorItem;

public class GuideHonorHolderItem extends BaseArrayHolder<TaleHonorItem> {

    private ImageView mImageView;

    public GuideHonorHolderItem(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.item_honnor_imge);
    }

    @Override
    public void setData(TaleHonorItem data) {
        super.setData(data);
        // Glide shows the default photo background while the image loads and again if loading
        // fails, so the cell never stays blank.
        GlideApp.with(getContext())
                .load(data.medal_image)
                .placeholder(R.drawable.photo_default_bg)
                .error(R.drawable.photo_default_bg)
                .into(mImageView);
    }
}
