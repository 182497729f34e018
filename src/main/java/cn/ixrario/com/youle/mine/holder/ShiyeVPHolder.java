/*
 * Holds the ViewPager whose pages are ShiyeVPListHolder lists and relays messages between the tab
 * strip, the activity and those pages. The tab strip's init message sets how many pages to build,
 * its change message turns the pager, and every page selection is reported back to ShiyeTabHolder.
 * Messages from ShiyeActivity are passed to ShiyeVPListHolder only once pages exist, tagged with
 * the page now shown.
 */
package cn.ixrario.com.youle.mine.holder;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.mine.ShiyeActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class ShiyeVPHolder extends BaseSubscriberHolder<Object> implements ViewPager.OnPageChangeListener {


    public static final int EVENT_LIST_REFRUSH = 2;
    private ViewPager mViewPager;
    private List<ShiyeVPListHolder> mStaggerHolders = new ArrayList<>();
    private IHolderManager mHolderManager;
    private ViewPaggerAdapter mViewPaggerAdapter;

    public ShiyeVPHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mViewPager = (ViewPager) itemView.findViewById(R.id.search_result_view_pager_model);
        mHolderManager = holderManager;
        // Keeps up to two pages alive on each side, so both pages of the two-tab screen stay built
        // while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fires for swipes and for setCurrentItem alike. Type 2 lets ShiyeTabHolder move its
     * indicator, which closes the loop started by a title tap.
     */
    @Override
    public void onPageSelected(int position) {
        BaseEvent.builder(getContext())
                .setPosition(position)
                .setFromClass(getClass())
                .setEventType(EVENT_LIST_REFRUSH)
                .sendEvent(getContext(), ShiyeTabHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void builder(BaseEvent event, Object o) {

    }

    @Override
    public void onMessageEvent(BaseEvent msg) {
        super.onMessageEvent(msg);
        if (msg.getFromClass() == ShiyeTabHolder.class) {
            if (msg.getEventType() == ShiyeTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT) {
                int position = msg.getPosition();
                // A count of 0 or less builds nothing and leaves the adapter null, which also
                // blocks the forwarding of activity messages below.
                if (position > 0) {
                    List<View> views = new ArrayList<>();
                    View contentView;
                    for (int i = 0; i < position; i++) {
                        contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_shiye_listview, null);
                        // Each page holder gets its index, 0 or 1 here, which decides which header
                        // it shows and which team payload it accepts.
                        ShiyeVPListHolder staggerHolder = new ShiyeVPListHolder(contentView, mHolderManager, i);
                        staggerHolder.setPosition(i);
                        views.add(staggerHolder.getContentView());
                        mStaggerHolders.add(staggerHolder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(views);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                }
            } else if (msg.getEventType() == ShiyeTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE) {
                int position = msg.getPosition();
                // A tap on the tab already shown changes nothing.
                if (position == mViewPager.getCurrentItem()) {
                    return;
                }
                mViewPager.setCurrentItem(position);
            }
        } else if (msg.getFromClass() == ShiyeActivity.class) {
            if (mViewPaggerAdapter == null || mViewPaggerAdapter.getCount() <= 0) {
                return;
            }
            int currentItem = mViewPager.getCurrentItem();
            // Type and data pass through unchanged, so the activity's type numbers must match
            // ShiyeVPListHolder's constants. The position sent is the page showing now.
            BaseEvent.builder(getContext())
                    .setPosition(currentItem)
                    .setData(msg.getData())
                    .setEventType(msg.getEventType())
                    .sendEvent(getContext(), ShiyeVPListHolder.class);
        }
    }

}
