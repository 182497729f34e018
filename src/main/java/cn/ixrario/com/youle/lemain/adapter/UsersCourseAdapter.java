/*
 * Shows a fixed list of prebuilt views in a ViewPager, one page per list entry. Pages are added to
 * the pager as it asks for them and removed when it discards them, and only the last page can get
 * a click listener.
 */
package cn.ixrario.com.youle.lemain.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class UsersCourseAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private View.OnClickListener myOnClickListener;

    public UsersCourseAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This match works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The listener is attached only when the last page is built, and only if it was set
        // beforehand. Setting it after that page already exists has no effect until the pager
        // builds the page again.
        if (position == getCount() - 1 && myOnClickListener != null) {
            views.get(position).setOnClickListener(myOnClickListener);
        }
        ((ViewPager)container).addView(views.get(position), 0);
        return views.get(position);
    }

    public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
}
