/*
 * Builds the two-title tab strip of the asset detail screen, with income details and withdrawal
 * details, and keeps it in step with the pager. When the activity sends INITTAB, it creates a
 * CommonNavigator for the titles and then tells MyAssetsDetailVPHolder how many tabs exist, so the
 * pager can create its pages. A tap on a title moves the pager and notifies the target class. A
 * page change reported by the pager holder is turned into that same notification, so the target
 * class sees one event type whichever way the user switches.
 */
package cn.ixrario.com.youle.mine.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.MyAssetsDetailActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.buildins.UIUtil;
import com.view.sdk.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;
import java.util.List;

public class MyAssetsTabHolder extends BaseSubscriberHolder<Object> {

    /**
     * Sent to the target class with the chosen index after a tap or a swipe.
     */
    public static final int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 1;
    /**
     * Shares the value 2 with MyAssetsDetailVPHolder.EVENT_LIST_REFRUSH, which is the constant
     * this class tests. The pager holder sends this one, so the two values must stay equal.
     */
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 2;
    /**
     * Its position field carries the tab count, not a tab index.
     */
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 3;
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 4;
    public static final int INITTAB = 5;

    private MagicIndicator mTagTabLayout;
    private TextView mTagFocusView;

    public MyAssetsTabHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mTagTabLayout = contentView.findViewById(R.id.magicin_emit_tab);
    }

    @Override
    public void builder(BaseEvent baseEvent, Object data) {
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() == MyAssetsDetailActivity.class) {
            if (event.getEventType() == INITTAB) {
                List<String> dataBeans = Arrays.asList("收益明细", "提现明细");
                initMagicTaleTab(dataBeans);
            }
        } else if (event.getFromClass() == MyAssetsDetailVPHolder.class) {
            // A swipe arrives with the new page index and is re-sent to the target class as a
            // click-type event.
            if (event.getEventType() == MyAssetsDetailVPHolder.EVENT_LIST_REFRUSH) {
                int position = event.getPosition();
                BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE).setPosition(position).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
            }
        }
    }


    private void initMagicTaleTab(List<String> mDataList) {
        // An empty title list builds nothing and sends no init event, so the pager holder creates
        // no pages.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundResource(R.color.city_bg_title_color);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Selected and unselected titles use the same size, so only the colour changes on
                // selection.
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager holder switches pages only when this index differs from its
                        // current page. The second event reaches the target class the same way a
                        // swipe would.
                        BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_TABLE_CHANGE).setPosition(index).setFromClass(MyAssetsTabHolder.this.getClass()).sendEvent(getContext(), MyAssetsDetailVPHolder.class);
                        BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE).setPosition(index).setFromClass(MyAssetsTabHolder.this.getClass()).sendEvent(getContext(), getTargetClass());
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator linePagerIndicator = new HXLinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#282A3D"));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 38));
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mTagTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);
        // Sent last, after the navigator is attached. For the two titles the position is 2, so the
        // pager holder inflates two list pages.
        BaseEvent.builder(getContext()).setPosition(mDataList.size()).setFromClass(getClass()).setEventType(SEARCH_TAB_LAYOUT_TABLE_INIT).sendEvent(getContext(), MyAssetsDetailVPHolder.class);
    }

}
