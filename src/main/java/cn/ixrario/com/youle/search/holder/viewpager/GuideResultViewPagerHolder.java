/*
 * Owns the search result ViewPager and keeps it in step with the tabs of GuideResultTabHolder. A
 * tab init event with a positive position rebuilds the pages as SResultVPListHolder views, and a
 * tab change event moves the pager. In the other direction, each page selection sends
 * EVENT_LIST_REFRUSH with the page index back to the tab holder. Events from GuideListActivity are
 * forwarded to SResultVPListHolder with the current page index as their position, so only the
 * holder built for that page reacts.
 */
package cn.ixrario.com.youle.search.holder.viewpager;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.search.GuideListActivity;
import cn.ixrario.com.youle.search.holder.GuideResultTabHolder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class GuideResultViewPagerHolder extends BaseSubscriberHolder<List<LeProgram>> implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private IHolderManager mHolderManager;
    /**
     * Every page holder created at tab init is added here, so the holders stay referenced
     * alongside their views.
     */
    private List<SResultVPListHolder> mStaggerHolders = new ArrayList<>();
    public static final int EVENT_LIST_REFRUSH=2;
    private ViewPaggerAdapter mViewPaggerAdapter;
    public GuideResultViewPagerHolder(View inflate, IHolderManager holderManager) {
        super(inflate, holderManager);
        mViewPager = inflate.findViewById(R.id.search_result_view_pager_model);
        this.mHolderManager = holderManager;
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void builder(BaseEvent baseEvent, List<LeProgram> leProgramList) {

    }

    /**
     * tab切换刷新viewpager
     *
     * @param baseEvent
     */
    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);

        if (baseEvent.getFromClass() == GuideResultTabHolder.class) {
            if (baseEvent.getEventType() == GuideResultTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT) {
                //刷新tabs的时候，重新创建viewpager的页面
                if (baseEvent.getPosition() > 0) {
                    // Pages are rebuilt only when the init event's position is above zero;
                    // otherwise the current adapter stays.
                    List<View> viewList = new ArrayList<View>();
                    for (int i = 0; i < 1; i++) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_search_result, null);
                        // The loop index becomes the page's position. The holder ignores events
                        // whose position differs, so the index must match the adapter slot. Here a
                        // single page at index 0 is built.
                        SResultVPListHolder holder = new SResultVPListHolder(view, mHolderManager, i);
                        //给view 设置position
                        holder.setPosition(i);
                        viewList.add(holder.getContentView());
                        //保存holder;
                        mStaggerHolders.add(holder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(viewList);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                }
                //滑动切换tabs选项
            }else if(baseEvent.getEventType() == GuideResultTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE){
                int position=baseEvent.getPosition();
                // When the pager already shows that page, nothing is done.
                if (position == mViewPager.getCurrentItem()) return;
                mViewPager.setCurrentItem(position);
            }
        }else if(baseEvent.getFromClass()== GuideListActivity.class){
            // Events are forwarded only after pages exist.
            if(mViewPaggerAdapter==null||mViewPaggerAdapter.getCount()<=0) return;
            int currentItem = mViewPager.getCurrentItem();
            // The event type and data pass through unchanged; only the position is replaced with
            // the current page index.
            BaseEvent.builder(getContext()).
                            setPosition(currentItem).
                            setData(baseEvent.getData()).
                            setEventType(baseEvent.getEventType()).
                            sendEvent(getContext(),SResultVPListHolder.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tab holder learns the newly shown page index, which covers page changes made by
        // swiping.
        BaseEvent.builder(getContext())
                .setPosition(position)
                .setFromClass(getClass())
                .setEventType(EVENT_LIST_REFRUSH)
                .sendEvent(getContext(), GuideResultTabHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
