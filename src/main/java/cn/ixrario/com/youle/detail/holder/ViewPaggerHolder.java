/*
 * Hosts the detail page's fragment ViewPager and keeps it in step with the top header. builder
 * fills the pager with three route-keyed fragments once a GuideTaleRequest comes from the target
 * class. After that, type 0 events from GuideDetailTopHolder carry a page index that moves the
 * pager, and onPageSelected reports the new page back to that holder as GUIDE_DETAIL_TAB_CHANGE.
 */
package cn.ixrario.com.youle.detail.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixrario.com.youle.detail.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPaggerHolder extends BaseSubscriberHolder<GuideTaleRequest>  implements ViewPager.OnPageChangeListener{
    /**
     * Event type from GuideDetailTopHolder whose data is the page index to show.
     */
    public static final int VIEW_PAGGER_CHANGE_POSITION = 0;
    private ViewPager mFragmentViewPagger;
    private ViewPaggerAdapter mAdapter;

    public ViewPaggerHolder(View v, IHolderManager iHolderManager) {
        super(v, iHolderManager);
        mFragmentViewPagger = (ViewPager) v;
    }

    @Override
    public void builder(BaseEvent event, GuideTaleRequest data) {
        if (event.getFromClass() != getTargetClass()) {
            return;
        }
        // Route order fixes the page order: index 0 is detail, 1 is program and 2 is comment,
        // matching the header's three tab titles.
        List<String> arouterKeys = new ArrayList<>();
        arouterKeys.add("/common/detail/GuideDetailFragment");
        arouterKeys.add("/common/detail/GuideProgramFragment");
        arouterKeys.add("/common/detail/GuideCommentFragment");
        mAdapter = new ViewPaggerAdapter(((FragmentActivity)getContext()).getSupportFragmentManager(), data,arouterKeys);
        // With three pages, a limit of 3 keeps every fragment alive while switching between them.
        mFragmentViewPagger.setOffscreenPageLimit(3);
        mFragmentViewPagger.setAdapter(mAdapter);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if(event.getFromClass() == GuideDetailTopHolder.class){
            if(event.getEventType() == VIEW_PAGGER_CHANGE_POSITION){
                // The data must be a boxed Integer; any other type fails the cast.
                int position =  (int)event.getData();
                mFragmentViewPagger.setCurrentItem(position);

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        BaseEvent.builder(getContext()).setFromClass(getClass())
                .setEventType(GuideDetailTopHolder.GUIDE_DETAIL_TAB_CHANGE)
                .setData(position)
                .sendEvent(getContext(), GuideDetailTopHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
