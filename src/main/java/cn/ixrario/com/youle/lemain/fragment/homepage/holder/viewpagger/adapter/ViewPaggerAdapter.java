/*
 * Serves a fixed list of prebuilt page views to a ViewPager, attaching a view when its page is
 * created and detaching it when destroyed.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPaggerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public ViewPaggerAdapter(List<View> listViews) {
        mListViews = listViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);
        // Returns the view itself as the page key, which is why isViewFromObject can use plain
        // identity.
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
