/*
 * Turns a tab count from TaleTabHolder into one StaggerHolder page per tab inside a ViewPager,
 * then relays events between TaleTabHolder, HomePageFragment and those pages. Most relays stamp
 * the pager's current item as the position, so a receiver can tell which page is meant.
 * mStaggerHolders is filled in page order, so the current item doubles as an index into it. The
 * init event has to arrive before a HomePageFragment type 0 event, because that branch reads
 * mStaggerHolders at the current item and would throw on an empty list.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.HomePageFragment;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.taletab.TaleTabHolder;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.StaggerHolder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHolder extends BaseSubscriberHolder<TaleInfoListModel> {

    //EVENT_TYPE
    public static final int EVENT_TAB_LAYOUT_TABLE_INIT = 0;
    /**
     * The change event carries the target tab index in its position field, just as the init event
     * carries the tab count there.
     */
    public static final int EVENT_TAB_LAYOUT_TABLE_CHANGE = 1;
    public static final int EVENT_LIST_REFRUSH = 2;

    private ViewPager mViewPagger;
    private ViewPaggerAdapter mViewPaggerAdapter;
    /**
     * Entry i is the holder whose content view is page i of the adapter.
     */
    private List<StaggerHolder> mStaggerHolders = new ArrayList<>();
    private  IHolderManager mHolderManager;
    public ViewPagerHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mViewPagger = (ViewPager) contentView.findViewById(R.id.fragment_home_view_pager_model);
        // Keeps three pages alive on each side of the current one, so with four or fewer tabs no
        // page is ever destroyed and rebuilt.
        mViewPagger.setOffscreenPageLimit(3);
        mHolderManager = holderManager;
    }

    @Override
    public void builder(BaseEvent from, TaleInfoListModel data) {
        // Data arriving before any pages exist is dropped rather than queued.
        if(mViewPaggerAdapter != null && mViewPaggerAdapter.getCount() > 0) {
            int currentIem = mViewPagger.getCurrentItem();
            // Forwards the data with the triggering event's own type and the visible page's index
            // as position.
            BaseEvent.builder(getContext()).setPosition(currentIem).setData(data).setEventType(from.getEventType()).sendEvent(getContext(), StaggerHolder.class);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event.getFromClass() == TaleTabHolder.class){
            if(event.getEventType() == EVENT_TAB_LAYOUT_TABLE_INIT) {
                // The tab count travels in the position field; zero or less creates no pages and
                // leaves any earlier adapter as it was.
                int size = event.getPosition();
                if(size > 0){
                    List<View> views = new ArrayList<>();
                    for(int i=0; i<size; i++) {
                        // Inflated with a null parent, so the page is not attached here;
                        // ViewPaggerAdapter adds it to the pager later.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh_staggered_gridview, null);
                        StaggerHolder staggerHolder = new StaggerHolder(view, mHolderManager, i);
                        staggerHolder.setPosition(i);
                        views.add(staggerHolder.getContentView());
                        mStaggerHolders.add(staggerHolder);
                    }
                    // Passes the adapter the same views the holders own, so page i and
                    // mStaggerHolders entry i refer to the same view.
                    mViewPaggerAdapter = new ViewPaggerAdapter(views);
                    mViewPagger.setAdapter(mViewPaggerAdapter);
                }
            } else if(event.getEventType() == EVENT_TAB_LAYOUT_TABLE_CHANGE) {
                int index = event.getPosition();
                // Returns early when the pager already shows that page, so only a real tab change
                // moves it.
                if(index == mViewPagger.getCurrentItem()) {
                    return ;
                }
                mViewPagger.setCurrentItem(index);
            }
        } else if(event.getFromClass() == HomePageFragment.class) {
            if(event.getEventType() == 0) {
                StaggerHolder staggerHolder = mStaggerHolders.get(mViewPagger.getCurrentItem());
                // If the visible page already has items, TaleTabHolder gets a type 7 event;
                // otherwise, as with a null adapter, the fragment's data is passed on as a type 2
                // event to getTargetClass().
                if(staggerHolder.getAdapter() != null && staggerHolder.getAdapter().getData().size() > 0) {
                    BaseEvent.builder(getContext()).setFromClass(this.getClass()).setEventType(7).sendEvent(getContext(), TaleTabHolder.class);
                } else {
                    BaseEvent.builder(getContext()).setData(event.getData()).setEventType(2).setFromClass(this.getClass()).sendEvent(getContext(), getTargetClass());
                }
               //刷新数据
            } else if(event.getEventType() == 10 ||
                    event.getEventType() == 5 ||
                    event.getEventType() == 11 ||
                    event.getEventType() == 12 ||
                    event.getEventType() == 13 ||
                    event.getEventType() == 14 ||
                    event.getEventType() == 15 ||
                    event.getEventType() == 16 ||
                    event.getEventType() == 17) {
                // These types are passed on unchanged, tagged with the visible page index.
                int index = mViewPagger.getCurrentItem();
                BaseEvent.builder(getContext()).setPosition(index).setEventType(event.getEventType()).sendEvent(getContext(), StaggerHolder.class);
            }
        }
    }
}
