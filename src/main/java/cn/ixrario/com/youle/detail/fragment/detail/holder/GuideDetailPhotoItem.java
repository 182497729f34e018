/*
 * Binds one photo or video cell in an array-based list. setData toggles the play overlay from
 * isVideo() and loads imgurl as the preview for both kinds. Tapping the image opens
 * PhotoPagerActivity with a single-entry list that holds this item's image URL, video URL and
 * video flag, so the pager shows only this entry, starting at index 0.
 */
package cn.ixrario.com.youle.detail.fragment.detail.holder;

import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.ui.array.holder.BaseArrayHolder;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleItemPhotoDetail;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailPhotoItem extends BaseArrayHolder<TaleItemPhotoDetail> implements View.OnClickListener {

    private ImageView mContextView;
    private ImageView mPlayerStart;
    private String mDid = "";
    private int position;

    private List<TaleItemPhotoDetail> list;

    public void setList(List<TaleItemPhotoDetail> list) {
        this.list = list;
    }

    public GuideDetailPhotoItem(String did, View view) {
        super(view);
        mDid = did;
        mContextView = (ImageView) view.findViewById(R.id.image_context);
        mPlayerStart = (ImageView) view.findViewById(R.id.image_video_start);
        mContextView.setOnClickListener(this);
    }

    @Override
    public void setData(TaleItemPhotoDetail data) {
        super.setData(data);
        // The play icon is GONE for photos, so it takes no space, and VISIBLE for videos.
        if(data.isVideo()) {
            mPlayerStart.setVisibility(View.VISIBLE);
        }
        else {
            mPlayerStart.setVisibility(View.GONE);
        }
        // imgurl is the preview for videos too; videourl is used only when the pager is opened.
        GlideApp.with(getContext())
                .load(getData().imgurl)
                .placeholder(R.drawable.photo_default_bg)
                .error(R.drawable.photo_default_bg)
                .into(mContextView);
    }

    @Override
    public void onClick(View v) {
        if(v == mContextView) {
            TaleItemPhotoDetail data = getData();
            // The data null check covers a tap made before setData has run.
            if(data != null) {
                List<NetUrlBean> list = new ArrayList<>();
                // The entry's id is the fixed string "0" and the pager starts at index 0, matching
                // the one-element list built here.
                list.add(new NetUrlBean("0",
                        data.imgurl,
                        data.videourl,
                        data.isVideo()));
                PhotoPagerActivity.enterInto(getContext(), list, 0);
            }
        }
    }

    @Override
    public void setPosition(int position) {
        // Stores the index given by the owning list.
        this.position = position;
    }
}
