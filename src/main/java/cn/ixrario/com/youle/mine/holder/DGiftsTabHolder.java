/*
 * Shows the two-tab strip above the gifts pager and keeps it in step with DGiftsVPHolder through
 * BaseEvent messages. An INITTAB event from DaRenGiftsActivity builds the tabs, then asks
 * DGiftsVPHolder to create one page per tab and reports tab 0 to the target class. A tab click
 * asks the pager to switch page and reports the tab. A page change reported by DGiftsVPHolder
 * moves the indicator and reports the same tab. Every report to the target class uses
 * SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE with the tab index as position.
 */
package cn.ixrario.com.youle.mine.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.DaRenGiftsActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.buildins.UIUtil;
import com.view.sdk.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;
import java.util.List;

public class DGiftsTabHolder extends BaseSubscriberHolder<Object> {

    /**
     * DGiftsVPHolder sends its EVENT_LIST_REFRUSH with the same value 2 when a page is selected,
     * so the two constants must stay equal.
     */
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 2;//tab与viewpager联动

    /**
     * Sent to the target class with the tab index as position after init, a tab click or a page
     * change.
     */
    public static final int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 1;//点击tab 与viewpager联动

    /**
     * Sent only to DGiftsVPHolder on a tab click; position is the tapped tab, and the pager
     * ignores it when that page is already showing.
     */
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 4;//点击tab 与viewpager联动

    public static final int INITTAB = 5;//初始化标签

    /**
     * Sent to DGiftsVPHolder with the number of tabs, not an index, as position; the pager builds
     * that many pages.
     */
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 3;//初始化tab

    private TextView mTagFocusView;

    private MagicIndicator mTagTabLayout;


    public DGiftsTabHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mTagTabLayout = (MagicIndicator) itemView.findViewById(R.id.magicin_emit_tab);
    }

    @Override
    public void builder(BaseEvent event, Object t) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

        // Events are told apart by sender class first, then by type; any other sender or type is
        // ignored.
        if (event.getFromClass() == DaRenGiftsActivity.class) {
            if(event.getEventType() == INITTAB){
                List<String> mData = Arrays.asList("收到打赏","送出打赏");
                initMagicTaleTab(mData);
            }
        }else if(event.getFromClass() == DGiftsVPHolder.class){//选中页卡，然后选中当前的tab
            if(event.getEventType() == EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL){
                int index = event.getPosition();
                // onPageSelected marks the tab, and onPageScrolled with zero offset draws the
                // indicator resting on it; for example, a swipe to page 1 moves the line under the
                // second title.
                mTagTabLayout.onPageSelected(index);
                mTagTabLayout.onPageScrolled(index, 0, 0);

                BaseEvent.builder(getContext())
                        .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                        .setPosition(index)
                        .setFromClass(getClass())
                        .sendEvent(getContext(),getTargetClass());
            }
        }

    }

    /**
     * Builds the navigator for the given titles; an empty or null list leaves the strip untouched
     * and sends no events.
     */
    private void initMagicTaleTab(final List<String> mDataList) {

        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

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
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Selected and normal sizes are equal, so selection changes only the colour.
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                // index is final, so each listener keeps its own tab position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First the pager is told to switch, then the target class is told which
                        // tab is active.
                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_TABLE_CHANGE)
                                .setPosition(index)
                                .setFromClass(DGiftsTabHolder.this.getClass())
                                .sendEvent(getContext(),DGiftsVPHolder.class);


                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                                .setPosition(index)
                                .setFromClass(DGiftsTabHolder.this.getClass())
                                .sendEvent(getContext(),getTargetClass());

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38));
                return indicator;
            }
        });
        mTagTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);

        // Pages are created only here, after the tabs exist; with the two titles the pager
        // receives a total of 2.
        BaseEvent.builder(getContext())
                .setPosition(mDataList.size())
                .setFromClass(getClass())
                .setEventType(SEARCH_TAB_LAYOUT_TABLE_INIT)
                .sendEvent(getContext(),DGiftsVPHolder.class);

        // The first tab starts selected, so the target class is told about tab 0 once the tabs are
        // set up.
        BaseEvent.builder(getContext())
                .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                .setPosition(0)
                .setFromClass(getClass())
                .sendEvent(getContext(),getTargetClass());

    }
}
