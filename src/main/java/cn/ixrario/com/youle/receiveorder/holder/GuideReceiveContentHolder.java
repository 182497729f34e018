/*
 * Hosts the tabbed pager of received orders and relays events between its target class and the
 * per-tab ViewPagerItemHolder pages. A tab-init event from the target supplies the tab list. One
 * page and one title are built per tab, and the target is then asked to load tab 0. After that,
 * selecting a page sends the target a load request for that tab. Results arriving through builder,
 * and the forwarded status events, go to ViewPagerItemHolder stamped with the pager's current
 * item, so only that page reacts. mTabData.list and mViewPagerItemHolders share the same index
 * order, and onPageSelected relies on that.
 */
package cn.ixrario.com.youle.receiveorder.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderTabModel;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveTabItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;
import com.view.sdk.magicindicator.buildins.UIUtil;
import com.view.sdk.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class GuideReceiveContentHolder extends BaseSubscriberHolder<TaleEmitOrderModel> implements ViewPager.OnPageChangeListener {

    /**
     * Types 0 and 1 are event types this holder expects from the target. Types 2 and 3 are the
     * requests it sends back when a tab needs its first load or is revisited.
     */
    public static final int EMIT_TALE_INIT_TAB_MODEL = 0;
    public static final int EMIT_TALE_INIT_ORDER_MODEL = 1;

    public static final int EMIT_TALE_INIT_TAB_MODEL_RESPONSE = 2;
    public static final int EMIT_TALE_CHANGE_TAB_MODEL_RESPONSE = 3;

    private MagicIndicator mTabLayout;
    private ViewPager mViewPager;
    private IHolderManager mHolderManager;


    private ViewPaggerAdapter mViewPaggerAdapter;

    /**
     * Kept so onPageSelected can send the tab model matching the selected index.
     */
    private TaleReceiveOrderTabModel mTabData;
    /**
     * Index i holds the page built for tab i. The list is rebuilt on every tab init.
     */
    private List<ViewPagerItemHolder> mViewPagerItemHolders = new ArrayList<>();

    @Override
    public void builder(BaseEvent event, TaleEmitOrderModel data) {
        // Nothing is sent until tabs exist. The result goes to the pager's current item; the
        // presenter drops a result whose tab is no longer the one shown.
        if (mViewPaggerAdapter != null && mViewPaggerAdapter.getCount() > 0) {
            // The position stamp is how ViewPagerItemHolder filters, since every page receives the
            // broadcast.
            int position = mViewPager.getCurrentItem();
            BaseEvent.builder(getContext())
                    .setPosition(position)
                    .setData(data)
                    .setEventType(event.getEventType())
                    .sendEvent(getContext(), ViewPagerItemHolder.class);
        }
    }

    public GuideReceiveContentHolder(View mContentView, IHolderManager holderManager) {
        super(mContentView, holderManager);
        mTabLayout = (MagicIndicator) mContentView.findViewById(R.id.activty_emit_tab);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.activty_emit_view_pager_model);
        // ViewPager keeps up to four pages on each side of the current one. With five or fewer
        // tabs, no page is dropped while switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);
        mHolderManager = holderManager;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        Class<?> fromClass = event.getFromClass();
        // Only events sent by the target class are handled here. Page holders send to the target,
        // not to this class.
        if (fromClass == getTargetClass()) {
            int eventType = event.getEventType();
            if (eventType == EMIT_TALE_INIT_TAB_MODEL) { // 如果是初始化tab标签的消息，则更新第一个tab的网络请求
                TaleReceiveOrderTabModel data = (TaleReceiveOrderTabModel) event.getData();
                // An empty or missing tab list is ignored, which leaves any pager built earlier in
                // place.
                if (data != null && data.list != null && data.list.size() > 0) {
                    // Stored before the pages exist, so any later onPageSelected can read the tab
                    // models.
                    mTabData = data;
                    initViewPager(data.list);
                    initMagicTaleTab(data.list);
                    // 通知tab下面的第一个item加载网络数据
                    BaseEvent.builder(getContext()).setFromClass(getClass())
                            .setEventType(EMIT_TALE_INIT_TAB_MODEL_RESPONSE)
                            .setData(data.list.get(0)).setPosition(0).sendEvent(getContext(), getTargetClass());
                }
            } else if (eventType == ViewPagerItemHolder.EVENT_CLEAR_DATA_ALL ||
                    eventType == ViewPagerItemHolder.EVENT_LOAD_DATA_FAIL ||
                    eventType == ViewPagerItemHolder.EVENT_LOAD_DATA_OVER ||

                    eventType == ViewPagerItemHolder.EVENT_REFRESH_DATA_EMPTY ||
                    eventType == ViewPagerItemHolder.EVENT_LOAD_DATA_EMPTY ||
                    eventType == ViewPagerItemHolder.EVENT_REFRESH_DATA_FAIL ||


                    // 以下是状态的消息的逻辑处理
                    eventType == ViewPagerItemHolder.EVENT_SHOW_NO_DATA ||
                    eventType == ViewPagerItemHolder.EVENT_SHOW_NO_LOCAL ||
                    eventType == ViewPagerItemHolder.EVENT_SHOW_SUCCESS ||
                    eventType == ViewPagerItemHolder.EVENT_SHOW_NO_NET ||
                    eventType == 1001) {
                // 转发 viewpager 中的分页的网络请求,显示状态的页面
                int position = mViewPager.getCurrentItem();
                // Only the event type and current position are forwarded, with no data. A status
                // or failure therefore lands on the page in view. Type 1001 is forwarded the same
                // way.
                BaseEvent.builder(getContext()).setPosition(position).setEventType(eventType).sendEvent(getContext(), ViewPagerItemHolder.class);
            }
        }
    }

    /**
     * viewpaper相关的初始化
     *
     * @param data
     */
    private void initViewPager(List<TaleReceiveTabItemModel> data) {
        // An empty list returns early, so the old pages and adapter stay.
        if (data == null || data.size() <= 0) {
            return;
        }
        List<View> viewsList = new ArrayList<>();
        // Cleared so indices restart at 0 and line up with the new tab list.
        mViewPagerItemHolders.clear();
        int size = data.size();
        // 有多少个tab就有多少个views  此方法仅支持少量的菜单  如果数量过多 应使用 FragmentPagerAdapter
        for (int i = 0; i < size; i++) {
            // Passing a null parent means the root layout params of the inflated page are not
            // applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh_staggered_listview_with_empty, null);
            // The index is given both to the constructor and to setPosition. The page compares it
            // to event positions in builder and in onMessageEvent.
            ViewPagerItemHolder viewPagerItemHolder = new ViewPagerItemHolder(view, mHolderManager, i);
            viewPagerItemHolder.setPosition(i);
            viewsList.add(viewPagerItemHolder.getContentView());
            mViewPagerItemHolders.add(viewPagerItemHolder);
        }
        // A new adapter replaces any earlier one, so rebuilt tabs do not keep stale pages.
        mViewPaggerAdapter = new ViewPaggerAdapter(viewsList);
        mViewPager.setAdapter(mViewPaggerAdapter);
    }

    /**
     * 初始化顶部的导航栏
     */
    private void initMagicTaleTab(List<TaleReceiveTabItemModel> mDataList) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        // Titles and indicator read from mDataList, the same list used to build the pages, so
        // title index i matches page i.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundResource(R.color.city_bg_title_color);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Selected and normal sizes are both 14, so selection shows only through the color
                // change from translucent white to white.
                colorTransitionPagerTitleView.setSelectedSize(14);
                colorTransitionPagerTitleView.setNormalSize(14);
                colorTransitionPagerTitleView.setText(mDataList.get(index).name);
                colorTransitionPagerTitleView.setPosition(index);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);


                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title click only moves the pager. The resulting page change then
                        // triggers onPageSelected and its load request.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                // The indicator line is 2 dp high and 38 dp wide, converted to pixels for the
                // current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);
        // Binding lets the indicator follow pager swipes as well as title clicks.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called after tabs are built. It reads the selected page's adapter and tab model at the same
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        // A page with no rows gets the first-load request (type 2); a page that already has rows
        // gets the change request (type 3). For example, moving to tab 2 while its list is empty
        // sends type 2 with mTabData.list.get(2) and position 2.
        if (mViewPagerItemHolders.get(position).getAdapter().getCount() <= 0) {
            BaseEvent.builder(getContext()).setFromClass(getClass())
                    .setEventType(EMIT_TALE_INIT_TAB_MODEL_RESPONSE)
                    .setData(mTabData.list.get(position)).setPosition(position).sendEvent(getContext(), getTargetClass());
        } else {
            BaseEvent.builder(getContext()).setFromClass(getClass())
                    .setEventType(EMIT_TALE_CHANGE_TAB_MODEL_RESPONSE)
                    .setData(mTabData.list.get(position)).setPosition(position).sendEvent(getContext(), getTargetClass());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
