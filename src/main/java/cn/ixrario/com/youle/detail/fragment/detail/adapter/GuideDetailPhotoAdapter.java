/*
 * Shows album entries as thumbnails in a horizontal list and opens the full viewer on tap. Each
 * row's type decides between a video thumbnail with a play overlay and the plain image file. A
 * click passes the adapter's whole data list and the tapped index to NewPhotoActivity, so the
 * viewer can page through every album entry, not just the tapped one.
 */
package cn.ixrario.com.youle.detail.fragment.detail.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.ui.NewPhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailPhotoAdapter extends BaseQuickAdapter<LeAlbum, BaseViewHolder> {

    private String mDid = "";

    public GuideDetailPhotoAdapter(@Nullable List<LeAlbum> data) {
        super(R.layout.activity_detail_detail_photo_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeAlbum item) {
        // Type 2 is the only value treated as video. It shows the play icon and loads
        // getThumbnail(). Every other type hides the icon and loads getFile() directly.
        boolean isVideo = item.getType() == 2;
        helper.setVisible(R.id.image_video_start, isVideo);
        ImageView imageView = helper.getView(R.id.image_context);
        if(isVideo) {
            GlideApp.with(imageView).load(item.getThumbnail())
                    .placeholder(R.drawable.photo_default_bg)
                    .error(R.drawable.photo_default_bg)
                    .into(imageView);
        }
        else {
            GlideApp.with(imageView).load(item.getFile())
                    .placeholder(R.drawable.photo_default_bg)
                    .error(R.drawable.photo_default_bg)
                    .into(imageView);
        }
        // A fresh listener is set on each bind so that it captures the item currently bound to
        // this recycled row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NetUrlBean> list = new ArrayList<>();
                list.add(new NetUrlBean("" + helper.getAdapterPosition(),
                        item.getFile(),
                        item.getFile(),
                        item.getType() == 2));
                // getAdapterPosition() is read at click time, so the viewer opens at the row's
                // current index even if items moved after binding.
                NewPhotoActivity.Companion.enter(mContext, getData(), helper.getAdapterPosition());
            }
        });
    }

}
