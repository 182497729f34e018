/*
 * Builds and drives the tab strip above a two-page pager, talking to ShiyeVPHolder only through
 * BaseEvent messages. When ShiyeActivity sends INITTAB, it builds a two-title navigator, attaches
 * it to the MagicIndicator and then tells ShiyeVPHolder how many pages to create. A title tap asks
 * ShiyeVPHolder to turn the pager. The pager's page-selected message then comes back here and
 * moves the indicator, so the strip follows both taps and swipes without holding a pager
 * reference.
 */
package cn.ixrario.com.youle.mine.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.ShiyeActivity;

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

public class ShiyeTabHolder extends BaseSubscriberHolder<Object> {


    /**
     * Other holders match these numbers, not the names. ShiyeVPHolder reports page selections with
     * its EVENT_LIST_REFRUSH, which is 2, so EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL must keep that same
     * value for the tab to follow swipes.
     */
    public static final int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 1;
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 2;
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 3;
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 4;
    public static final int INITTAB = 5;
    private MagicIndicator mTabLayout;
    private TextView mTagFocusView;

    public ShiyeTabHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mTabLayout = (MagicIndicator) itemView.findViewById(R.id.magicin_emit_tab);
    }


    @Override
    public void onMessageEvent(BaseEvent msg) {
        super.onMessageEvent(msg);
        if (msg.getFromClass() == ShiyeActivity.class) {
            if (msg.getEventType() == INITTAB) {
                // The list's size, 2 here, becomes the page count sent to ShiyeVPHolder at the end
                // of initMagicTaleTab.
                initMagicTaleTab(Arrays.asList(new String[]{"我的团队", "团队排行"}));
            }
        } else if (msg.getFromClass() == ShiyeVPHolder.class) {
            if (msg.getEventType() == EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL) {
                // onPageSelected marks the selected title. The onPageScrolled call with offset 0
                // then puts the line fully under that tab, for example tab 1 after a swipe to the
                // second page.
                mTabLayout.onPageSelected(msg.getPosition());
                mTabLayout.onPageScrolled(msg.getPosition(), 0, 0);
            }
        }
    }

    @Override
    public void builder(BaseEvent event, Object o) {

    }

    /**
     * A null or empty list returns before anything is attached or sent, so ShiyeVPHolder then
     * builds no pages.
     */
    private void initMagicTaleTab(final List<String> mDataList) {
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        CommonNavigator mEmitNavigator = new CommonNavigator(getContext());

        // Adjust mode spreads the titles across the bar's width instead of letting them scroll.
        mEmitNavigator.setAdjustMode(true);
        mEmitNavigator.setBackgroundResource(R.color.city_bg_title_color);
        mEmitNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Selected and normal sizes are both 14, so only the color changes: white at alpha
                // 0x99 (about 60% opacity) when idle, solid white when selected.
                colorTransitionPagerTitleView.setSelectedSize(14);
                colorTransitionPagerTitleView.setNormalSize(14);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setPosition(index);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                // Each title captures its own index. The first event asks ShiyeVPHolder to switch
                // to that page, and the second reports the tap to this holder's target class.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_TABLE_CHANGE)
                                .setPosition(index)
                                .setFromClass(ShiyeTabHolder.this.getClass())
                                .sendEvent(getContext(), ShiyeVPHolder.class);
                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                                .setPosition(index)
                                .setFromClass(ShiyeTabHolder.this.getClass())
                                .sendEvent(getContext(), ShiyeTabHolder.this.getTargetClass());

                    }
                });

                return colorTransitionPagerTitleView;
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
        mTabLayout.setNavigator(mEmitNavigator);
        LinearLayout titleContainer = mEmitNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);

        // Sent last, with the title count as position, so ShiyeVPHolder builds one page per title:
        // pages 0 and 1 for the two titles here.
        BaseEvent.builder(getContext())
                .setPosition(mDataList.size())
                .setFromClass(getClass())
                .setEventType(SEARCH_TAB_LAYOUT_TABLE_INIT)
                .sendEvent(getContext(), ShiyeVPHolder.class);
    }
}
