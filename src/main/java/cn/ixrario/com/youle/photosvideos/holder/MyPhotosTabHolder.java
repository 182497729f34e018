/*
 * Builds a MagicIndicator tab strip and keeps it in step with the pager in MyPhotosVPHolder by
 * exchanging BaseEvent messages. An INITTAB event from MyPhotosActivity sets the titles based on a
 * publish state and carries a read-only flag. This holder then builds the navigator and tells
 * MyPhotosVPHolder how many pages to create. A tab click asks the pager to switch pages and
 * notifies the target class. A page selection reported by the pager moves the indicator and is
 * also passed to the target class as a click-type event. INITTAB must arrive before page events,
 * because the navigator is only installed during that step.
 */
package cn.ixrario.com.youle.photosvideos.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity;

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

public class MyPhotosTabHolder extends BaseSubscriberHolder<Object> {
    /**
     * These event type ids are only compared after the sender class has been checked, so the same
     * numbers used by other holders do not clash.
     */
    public static final int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 1;
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 2;
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 3;
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 4;
    private MagicIndicator mTagTabLayout;
    private TextView mTagFocusView;
    public static final int INITTAB=5;

    public MyPhotosTabHolder(View rootView, IHolderManager holderManager) {
        super(rootView, holderManager);
        mTagTabLayout = rootView.findViewById(R.id.magicin_emit_tab);
    }

    @Override
    public void builder(BaseEvent baseEvent, Object data) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Events are routed first by sender class and then by event type.
        if (baseEvent.getFromClass() == MyPhotosActivity.class) {
            if ( baseEvent.getEventType() == INITTAB) {
                // The position field carries the publish state here: 0 or 2 gives the single "全部"
                // tab, and any other value, such as 1, gives three tabs and therefore three pages.
                int publishstate = baseEvent.getPosition();
                String[] tabTitles=null;
                if(publishstate==0) {
                    tabTitles = new String[]{"全部"};
                }else if(2==publishstate){
                    tabTitles = new String[]{"全部"};
                }else{
                    tabTitles = new String[]{"全部", "图片", "视频"};
                }
                List<String> strings = Arrays.asList(tabTitles);
                // The event data must be a Boolean, which is unboxed here; a missing value would
                // throw.
                boolean onlyRead= (boolean) baseEvent.getData();
                initMagicTaleTab(strings,onlyRead);
            }
        } else if (baseEvent.getFromClass() == MyPhotosVPHolder.class) {
            switch (baseEvent.getEventType()) {
                case EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL:
                    // The strip follows the page, and the swipe is forwarded to the target class as
                    // a click-type event.
                    int lastPosition = baseEvent.getPosition();
                    // Selecting the page and then scrolling with a zero offset places the
                    // indicator squarely on that page.
                    mTagTabLayout.onPageSelected(lastPosition);
                    mTagTabLayout.onPageScrolled(lastPosition, 0, 0);
                    BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                            .setPosition(lastPosition).setFromClass(MyPhotosTabHolder.this.getClass())
                            .sendEvent(getContext(), MyPhotosTabHolder.this.getTargetClass());
                    break;
            }
        }

    }

    private void initMagicTaleTab(final List<String> mDataList,final boolean onlyRead) {
        // With no titles, no navigator is built and no init event is sent, so the pager never gets
        // any pages.
        if (null == mDataList || mDataList.size() <= 0) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundResource(R.color.city_bg_title_color);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == mDataList ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // The title view blends between the normal and selected colors; because both sizes
                // are 14, only the color changes on selection.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPosition(index);
                // Unselected titles are translucent white and the selected title is opaque white.
                simplePagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager holder is asked to switch pages first, and then the target
                        // class is told which tab was clicked.
                        BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_TABLE_CHANGE)
                                .setPosition(index).setFromClass(MyPhotosTabHolder.this.getClass())
                                .sendEvent(getContext(), MyPhotosVPHolder.class);
                        BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                                .setPosition(index).setFromClass(MyPhotosTabHolder.this.getClass())
                                .sendEvent(getContext(), MyPhotosTabHolder.this.getTargetClass());
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                // The indicator line is 2dp tall and 38dp wide.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38D));
                return indicator;
            }
        });
        mTagTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20D));
        titleContainer.setDividerDrawable(null);
        // Sent only after the navigator is attached, with the tab count in position and the
        // read-only flag in data, so the pager creates one page per title.
        BaseEvent.builder(this.getContext()).setPosition(mDataList.size()).setData(onlyRead).setFromClass(this.getClass())
                .setEventType(MyPhotosTabHolder.SEARCH_TAB_LAYOUT_TABLE_INIT).sendEvent(getContext(), MyPhotosVPHolder.class);
    }
}
