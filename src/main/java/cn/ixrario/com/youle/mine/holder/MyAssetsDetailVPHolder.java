/*
 * Hosts the pager of asset detail lists and relays events between the tab strip, the activity and
 * the per-page list holders. When the tab holder reports its tab count, it inflates one list page
 * per tab, wraps each in a MyAssetsDetailVPListHolder keyed by its index, and installs the pages
 * in a ViewPaggerAdapter. Tab clicks move the pager, and page swipes are reported back to the tab
 * holder. Events from the activity are re-sent to the list holders stamped with the current page
 * index, so only the holder at that index acts on them.
 */
package cn.ixrario.com.youle.mine.holder;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.mine.MyAssetsDetailActivity;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class MyAssetsDetailVPHolder extends BaseSubscriberHolder<List<MyAssetsInComeResponse.ListBean>> implements ViewPager.OnPageChangeListener {

    public static final int EVENT_LIST_REFRUSH = 2;

    private ViewPager mViewPager;
    private List<MyAssetsDetailVPListHolder> mStaggerHolders = new ArrayList<>();
    private ViewPaggerAdapter mViewPaggerAdapter;

    private IHolderManager mHolderManager;


    public MyAssetsDetailVPHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mViewPager = contentView.findViewById(R.id.search_result_view_pager_model);
        mHolderManager = holderManager;
        // Keeps up to three pages on either side of the current one retained, which covers both
        // pages of the two-tab layout the tab holder announces.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
    }


    @Override
    public void builder(BaseEvent baseEvent, List<MyAssetsInComeResponse.ListBean> data) {
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() == MyAssetsTabHolder.class) {
            if (event.getEventType() == MyAssetsTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT) {
                // The tab count travels in the event's position field. For the two titles the tab
                // holder sends, size is 2 and pages 0 and 1 are built.
                int size = event.getPosition();
                if (size > 0) {
                    List<View> views = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_search_result_listview, null);
                        MyAssetsDetailVPListHolder resultListHolder = new MyAssetsDetailVPListHolder(view, mHolderManager, i);
                        resultListHolder.setPosition(i);
                        views.add(resultListHolder.getContentView());
                        mStaggerHolders.add(resultListHolder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(views);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                }

            } else if (event.getEventType() == MyAssetsTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE) {
                int positon = event.getPosition();
                // Returns early when the tapped tab already matches the visible page, so a tap on
                // the current tab changes nothing.
                if (positon == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(positon);
            }

        } else if (event.getFromClass() == MyAssetsDetailActivity.class) {
            // Activity events are dropped until the pages exist, because no list holder is there
            // to receive them before the init event.
            if (mViewPaggerAdapter == null || mViewPaggerAdapter.getCount() <= 0) {
                return;
            }
            int postion = mViewPager.getCurrentItem();
            // Forwards the type and data unchanged but with the current page index as position.
            // Each list holder compares that value to its own index, so only the visible list
            // reacts.
            BaseEvent.builder(getContext()).setPosition(postion).setData(event.getData()).setEventType(event.getEventType()).sendEvent(getContext(), MyAssetsDetailVPListHolder.class);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reports the new page to the tab holder. This type has the value 2, the same as
        // EVENT_LIST_REFRUSH, which is what the tab holder tests for events from this class.
        BaseEvent.builder(getContext()).setPosition(position).setFromClass(getClass()).setEventType(MyAssetsTabHolder.EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL).sendEvent(getContext(), MyAssetsTabHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
