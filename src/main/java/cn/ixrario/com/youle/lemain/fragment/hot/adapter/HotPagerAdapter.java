/*
 * Feeds a ViewPager from a list of image addresses. It creates one full-size ImageView per page,
 * lets Glide load the page's address into it, and removes the view when the pager drops the page.
 * The list is kept by reference.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;

import java.util.List;

/**
 * Description:轮播图
 */
public class HotPagerAdapter extends PagerAdapter {
    private List<String> mDataList;

    public HotPagerAdapter(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing and never reaches
        // mDataList.get.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing by identity
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideApp.with(container.getContext()).load(mDataList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this page, which is why the cast
        // holds.
        container.removeView((View) object);
    }
}
