/*
 * A single grid cell that loads the bean's image with Glide, shows a video marker for video beans
 * and shows a selection toggle that is hidden in read-only mode. Tapping the cell opens
 * PhotoPagerActivity on this one item. Tapping the toggle flips the bean's focus flag and then
 * calls SelectCallBack, so the adapter can broadcast the new selection.
 */
package cn.ixrario.com.youle.photosvideos.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.photosvideos.bean.PhotoVideoBean;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoHodlerItem extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView iv_photo, v_selected,iv_vedio_cover;
    private Context mContext;
    private boolean mOnlyRead;
    private SelectCallBack callBack;
    private PhotoVideoBean mPhotoVideoBean;

    public MyPhotoHodlerItem(View itemView, boolean onlyRead, SelectCallBack callBack) {
        super(itemView);
        this.mOnlyRead = onlyRead;
        this.callBack = callBack;
        mContext = itemView.getContext();
        iv_photo = itemView.findViewById(R.id.iv_photo);
        v_selected = itemView.findViewById(R.id.v_selected);
        iv_vedio_cover= itemView.findViewById(R.id.iv_vedio_cover);
        // The holder itself listens for toggle taps, and onClick filters them by view id.
        v_selected.setOnClickListener(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<NetUrlBean> netUrlBeanList = new ArrayList<NetUrlBean>();
                // Before the first setData there is no bean, so a tap on the cell does nothing.
                if (null != mPhotoVideoBean) {
                    netUrlBeanList.add(new NetUrlBean(mPhotoVideoBean.getAlbumid(),
                            mPhotoVideoBean.getImgurl_large(), mPhotoVideoBean.getVideoUrl(),
                            mPhotoVideoBean.isVideo()));
                    // The pager gets a single-entry list and starts at index 0, so it shows only
                    // this item.
                    PhotoPagerActivity.enterInto(mContext, netUrlBeanList, 0);
                }
            }
        });
    }

    public void setmOnlyRead(boolean read) {
        this.mOnlyRead = read;
    }

    public void setData(PhotoVideoBean data) {
        // A null bean leaves the previous bean and images in place.
        if (null != data) {
            this.mPhotoVideoBean = data;
            GlideApp.with(mContext).load(data.getImageUrl()).placeholder(R.drawable.photo_default_bg)
                    .error(R.drawable.photo_default_bg)
                    .into(iv_photo);
            iv_vedio_cover.setVisibility(data.isVideo()?View.VISIBLE:View.GONE);
            // Selection is restored from the bean on every bind because recycled cells may still
            // show another bean's state.
            v_selected.setSelected(data.isIsfocus());
            v_selected.setVisibility(mOnlyRead ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_selected) {
            // The new view state is computed before the bean is flipped, so both end up agreeing;
            // for example, focus false makes the view selected and the bean true.
            view.setSelected(!mPhotoVideoBean.isIsfocus());
            if (null != mPhotoVideoBean) {
                mPhotoVideoBean.setIsfocus(!mPhotoVideoBean.isIsfocus());
            }
            // The callback runs after the bean has been updated, so the adapter's scan sees the
            // new selection.
            if (null != callBack) {
                callBack.callBack();
            }
        }
    }

    public interface SelectCallBack {
        void callBack();
    }
}
