/*
 * Owns the ViewPager and one MyPhotosVPListHolder page per tab. On the tab holder's init event it
 * builds the pages and the adapter. On a tab change it moves to the requested page. Events from
 * MyPhotosActivity are re-sent to the list holders stamped with the current page index, so only
 * the visible page reacts to them. Every page selection is reported back to MyPhotosTabHolder so
 * the strip can follow.
 */
package cn.ixrario.com.youle.photosvideos.holder;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleItemPhotoDetail;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class MyPhotosVPHolder extends BaseSubscriberHolder<List<TaleItemPhotoDetail>> implements ViewPager.OnPageChangeListener {
    public static final int EVENT_LIST_REFRUSH = 2;
    private ViewPager mViewPager;
    /**
     * Keeps a reference to each page holder created during init.
     */
    private List<MyPhotosVPListHolder> mStaggerHolders = new ArrayList<MyPhotosVPListHolder>();
    private ViewPaggerAdapter mViewPaggerAdapter;
    private IHolderManager mHolderManager;
    public MyPhotosVPHolder(View rootView, IHolderManager holderManager) {
        super(rootView, holderManager);
        mViewPager = (ViewPager) rootView.findViewById(R.id.search_result_view_pager_model);
        this.mHolderManager=holderManager;
        // Keeping three pages on either side of the current one means that, with at most three
        // tabs, every page stays alive.
        this.mViewPager.setOffscreenPageLimit(3);
        this.mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void builder(BaseEvent baseEvent, List<TaleItemPhotoDetail> data) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        if (baseEvent.getFromClass() == MyPhotosTabHolder.class) {
            switch (baseEvent.getEventType()) {
                case MyPhotosTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT:
                    // The position field carries the page count, and the data carries the
                    // read-only flag as a Boolean.
                    int size= baseEvent.getPosition();
                    boolean onlyRead= (boolean) baseEvent.getData();
                    // With a count of zero no adapter is set, so later activity events are dropped
                    // by the check below.
                    if (size <= 0) {
                        return;
                    }
                    List<View> viewList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        View view = LayoutInflater.from(MyPhotosVPHolder.this.getContext())
                                .inflate(R.layout.myphotos_listview, null);
                        MyPhotosVPListHolder mStaggerHolder = new MyPhotosVPListHolder(view, mHolderManager,
                                i,onlyRead);
                        mStaggerHolder.setPosition(i);
                        viewList.add(mStaggerHolder.getContentView());
                        mStaggerHolders.add(mStaggerHolder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(viewList);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                    break;
                case MyPhotosTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE:
                    int tabPosition = baseEvent.getPosition();
                    // Nothing is done when the requested tab is already the current page.
                    if (tabPosition == mViewPager.getCurrentItem()) {
                        return;
                    }
                    mViewPager.setCurrentItem(tabPosition);
                    break;
            }
        } else if (baseEvent.getFromClass() == MyPhotosActivity.class) {
            // Before any pages exist there is nowhere to forward the event.
            if (null == mViewPaggerAdapter || mViewPaggerAdapter.getCount() <= 0) {
                return;
            }
            int position = mViewPager.getCurrentItem();
            // The event type and data are kept and the position becomes the current page; for
            // example, on page 1 only the list holder created with index 1 acts on it.
            BaseEvent.builder(getContext()).setPosition(position).setData(baseEvent.getData()).setEventType(baseEvent.getEventType())
                    .sendEvent(getContext(), MyPhotosVPListHolder.class);
        }


    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Every page change is reported to the tab holder, including changes caused by
        // setCurrentItem after a tab click.
        BaseEvent.builder(getContext()).setPosition(arg0).setFromClass(MyPhotosVPHolder.this.getClass())
                .setEventType(MyPhotosTabHolder.EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL).sendEvent(getContext(), MyPhotosTabHolder.class);
    }
}
