/*
 * Pages through a list of Photo entries for full-screen preview, inflating each page with either a
 * zoomable image or a JzvdStd player chosen by isVedio. setPrimaryItem starts playback when a
 * video page becomes current, and destroyItem releases the player when the page is dropped.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package cn.ixrario.com.youle.widget.selectphoto.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.matrixview.MaxtraView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, so getCount reflects the list's current size.
     */
    private List<Photo> paths;


    public PhotoPagerAdapter(List<Photo> paths){
        this.paths = paths;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context mContext=container.getContext();
        Photo photo= paths.get(position);
        String path =photo.getPath();

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.se_picker_picker_item_pager, container, false);
        MaxtraView ivPager = (MaxtraView) inflate.findViewById(R.id.iv_pager);
        JzvdStd jzvd = (JzvdStd) inflate.findViewById(R.id.videoplayer);
        // The player's visibility doubles as the video marker checked later in setPrimaryItem and
        // destroyItem.
        ivPager.setVisibility(photo.isVedio()?View.GONE:View.VISIBLE);
        jzvd.setVisibility(photo.isVedio()?View.VISIBLE:View.GONE);
        // A video page hides its back button, loads its thumbnail from the same path and starts
        // playback once the page becomes the visible one.
        if (photo.isVedio()){
            jzvd.setUp(path,"",2);
            jzvd.findViewById(R.id.back).setVisibility(View.GONE);
            GlideApp.with(mContext).load(path).into(jzvd.thumbImageView);
        }else {
            GlideApp.with(mContext).load(path).into(ivPager);
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /**
     * Compared by identity so repeated setPrimaryItem calls for the same page do not restart its
     * video.
     */
    private Object mPrimaryItem;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != mPrimaryItem) {
            mPrimaryItem = object;
            JzvdStd jzvd = (JzvdStd) ((View) object).findViewById(R.id.videoplayer);
            if (jzvd.getVisibility() == View.VISIBLE) {
                jzvd.startVideo();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        JzvdStd jzvd = (JzvdStd) ((View) object).findViewById(R.id.videoplayer);
        // Only video pages have a player to release; image pages just leave the container.
        if (jzvd.getVisibility() == View.VISIBLE) {
            jzvd.release();
        }
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated page view itself serves as the page's key object.
        return view == object;
    }


}
