/*
 * Owns the ViewPager of gift lists and routes events between the tab strip, the activity and the
 * per-page list holders. A SEARCH_TAB_LAYOUT_TABLE_INIT event from DGiftsTabHolder creates one
 * DGiftsVPListHolder page per tab, and SEARCH_TAB_LAYOUT_TABLE_CHANGE switches the visible page.
 * Events from DaRenGiftsActivity are re-sent to the list holders stamped with the current page
 * index. Each page selection is reported back to the tab strip.
 */
package cn.ixrario.com.youle.mine.holder;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.mine.DaRenGiftsActivity;
import cn.ixrario.com.youle.payorder.model.LeOrder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class DGiftsVPHolder extends BaseSubscriberHolder<List<LeOrder>> implements ViewPager.OnPageChangeListener {

    /**
     * Equals DGiftsTabHolder.EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL (2), which is how the tab strip
     * recognises a page change.
     */
    public static final int EVENT_LIST_REFRUSH = 2;

    /**
     * Holds each page's list holder so the holders stay referenced while their views sit in the
     * adapter.
     */
    private List<DGiftsVPListHolder> mStaggerHolders = new ArrayList<>();

    private ViewPaggerAdapter mViewPaggerAdapter ;

    private ViewPager mViewPager;

    private IHolderManager mHolderManager;

    public DGiftsVPHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mViewPager = (ViewPager) itemView.findViewById(R.id.search_result_view_pager_model);
        mHolderManager = holderManager;
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with two
        // tabs no page's list is torn down on swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void builder(BaseEvent event, List<LeOrder> t) {
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event.getFromClass()== DGiftsTabHolder.class){
            if(event.getEventType() == DGiftsTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT){
                int total = event.getPosition();
                if(total > 0){
                    List<View> viewList = new ArrayList<View>();
                    for (int index = 0;index < total; index ++){
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_search_result_listview, null);
                        // Each holder receives its page index and later reacts only to events
                        // carrying that index as position.
                        DGiftsVPListHolder listHolder = new DGiftsVPListHolder(view, mHolderManager,index);
                        listHolder.setPosition(index);
                        viewList.add(listHolder.getContentView());
                        mStaggerHolders.add(listHolder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(viewList);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                }
            }else if(event.getEventType() == DGiftsTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE){
                int index = event.getPosition();
                if(index == mViewPager.getCurrentItem()){
                    return;
                }
                mViewPager.setCurrentItem(index);
            }
        }else if(event.getFromClass()== DaRenGiftsActivity.class){

            // Events from the activity that arrive before the pages exist are dropped.
            if(mViewPaggerAdapter == null){
                return;
            }

            if(mViewPaggerAdapter.getCount() > 0){
                // The activity's event keeps its type and data but gets the current page as
                // position; for example, with page 1 showing, only the list holder of page 1
                // applies it.
                int index = mViewPager.getCurrentItem();
                BaseEvent.builder(getContext())
                        .setPosition(index)
                        .setData(event.getData())
                        .setEventType(event.getEventType())
                        .sendEvent(getContext(), DGiftsVPListHolder.class);
            }
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        BaseEvent.builder(getContext())
                .setPosition(position)
                .setFromClass(getClass())
                .setEventType(EVENT_LIST_REFRUSH)
                .sendEvent(getContext(),DGiftsTabHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
