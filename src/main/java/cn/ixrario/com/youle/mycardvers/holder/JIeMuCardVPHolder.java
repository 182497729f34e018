/*
 * Owns the ViewPager of list pages and sits between the tab strip, the activity and the per-page
 * list holders. An init event from the tab holder creates one list holder per title and installs
 * their views as pages. A tab click event switches the current page, and each page selection is
 * reported back to the tab holder. Events from the activity are forwarded to the list holders
 * tagged with the current page index, so only the visible page acts on them.
 */
package cn.ixrario.com.youle.mycardvers.holder;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitItemModel;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class JIeMuCardVPHolder extends BaseSubscriberHolder<List<TaleEmitItemModel>>
        implements ViewPager.OnPageChangeListener {

    public static final int EVENT_LIST_REFRUSH = 0x0002;
    /**
     * List holders in page order; entry i belongs to page i, and i is also the position that
     * holder filters events on.
     */
    private List<JIeMuCardVPListHolder> mStaggerHolders = new ArrayList<>();
    private ViewPaggerAdapter mViewPaggerAdapter;
    private ViewPager mViewPager;
    private IHolderManager mHolderManager;

    public JIeMuCardVPHolder(View view, IHolderManager holderManager) {
        super(view, holderManager);
        mViewPager = (ViewPager) view.findViewById(R.id.search_result_view_pager_model);
        this.mHolderManager = holderManager;
        // A limit of 3 keeps up to three pages on each side of the current one alive. With three
        // pages none is destroyed, so each list keeps its loaded rows while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void builder(BaseEvent event, List<TaleEmitItemModel> datas) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() == JIeMuCardTabHolder.class) {
            /*当初始化到viewpager的时候*/
            if (event.getEventType() == JIeMuCardTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT) {
                //将初始化处理
                int lengtha = event.getPosition();
                // The count comes from the event position. Zero or a negative count leaves the
                // pager with no adapter.
                if (lengtha > 0) {
                    List<View> views = new ArrayList<>();
                    for (int i = 0; i < lengtha; i++) {

                        View viewItem = LayoutInflater.from(getContext())
                                .inflate(R.layout.widget_search_result_listview, null);

                        // The constructor index is what the list holder compares incoming event
                        // positions against. Every page gets the same data string from the init
                        // event.
                        JIeMuCardVPListHolder holder = new JIeMuCardVPListHolder(viewItem,mHolderManager, i,(String) event.getData());
                        holder.setPosition(i);
                        views.add(holder.getContentView());
                        mStaggerHolders.add(holder);
                    }
                    mViewPaggerAdapter = new ViewPaggerAdapter(views);
                    mViewPager.setAdapter(mViewPaggerAdapter);
                }

            } else if (event.getEventType() == JIeMuCardTabHolder.SEARCH_TAB_LAYOUT_TABLE_CHANGE) {
                int position = event.getPosition();
                int currIndex = mViewPager.getCurrentItem();
                // Nothing happens when the requested page is already current. Otherwise
                // setCurrentItem triggers onPageSelected, which reports the page back to the tab
                // holder.
                if (position == currIndex) {
                    return;
                }
                mViewPager.setCurrentItem(position);
            }
            return;
        } else if (event.getFromClass() == JIeMuCardVreActivity.class) {

            // Activity events that arrive before the pages exist are dropped rather than
            // forwarded.
            if (mViewPaggerAdapter == null || mViewPaggerAdapter.getCount() <= 0) {
                return;
            }
            // Any event type and data from the activity pass through unchanged, except that the
            // position becomes the current page index. For example, with page 1 showing, only the
            // list holder built with index 1 handles the event.
            int currIndex = mViewPager.getCurrentItem();
            BaseEvent.builder(getContext()).
                    setPosition(currIndex).
                    setData(event.getData()).
                    setEventType(event.getEventType()).
                    sendEvent(getContext(), JIeMuCardVPListHolder.class);

            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires both on swipes and on setCurrentItem after a tab click, so the tab indicator follows
     * either kind of change.
     */
    @Override
    public void onPageSelected(final int position) {
        /*通知选中*/
        BaseEvent.builder(getContext())
                .setPosition(position)
                .setFromClass(getClass())
                .setEventType(JIeMuCardTabHolder.EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL).
                sendEvent(getContext(), JIeMuCardTabHolder.class);

    }


}
