/*
 * Drives a three-title tab strip built on MagicIndicator and keeps it in step with the page holder
 * through BaseEvent messages. The activity starts it with an INITTAB event whose data string is
 * passed on. The strip is then built, and the page holder is told how many pages to create. Tab
 * clicks ask the page holder to switch pages, and page selections reported back by the page holder
 * move the indicator. After each selection change the chosen index is also sent to this holder's
 * target class.
 */
package cn.ixrario.com.youle.mycardvers.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;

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

import java.util.Arrays;
import java.util.List;

public class JIeMuCardTabHolder extends BaseSubscriberHolder<Object> {

    /**
     * Event codes this holder sends or accepts. Other holders reuse the same numbers, so
     * onMessageEvent here and in the page holder checks the sender class before the event type.
     */
    public static final int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 0x0001;
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 0x0003;
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 0x0002;
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 0x0004;
    public static final int INITTAB = 0x0005;
    private TextView mTagFocusView;
    private MagicIndicator mTagTabLayout;

    public JIeMuCardTabHolder(View view, IHolderManager holderManager) {
        super(view, holderManager);
        mTagTabLayout = (MagicIndicator) view.findViewById(R.id.magicin_emit_tab);

    }

    @Override
    public void builder(BaseEvent event, Object datas) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Events are sorted by sender first: INITTAB comes from the activity and the swipe report
        // from the page holder, and anything else is ignored.
        if (event.getFromClass() == JIeMuCardVreActivity.class) {
            if (event.getEventType() == INITTAB) {

                // The three fixed titles give a page count of 3. The event data must be a String,
                // or the cast throws ClassCastException.
                initMagicTaleTab(Arrays.asList("我收到","我送出","已过期"), (String) event.getData());
            }
            return;
        } else if (event.getFromClass() == JIeMuCardVPHolder.class) {
            if (event.getEventType() == EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL) {
                // Position is the page the pager just selected. Calling onPageSelected and then
                // onPageScrolled with zero offset moves the indicator straight to it with no
                // partial slide.
                int pos = event.getPosition();
                mTagTabLayout.onPageSelected(pos);
                mTagTabLayout.onPageScrolled(pos, 0, 0);
                // Passes the new index on, so the target class also learns of page changes made by
                // swiping.
                BaseEvent.builder(getContext()).setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE).setPosition(pos).setFromClass(this.getClass()).sendEvent(getContext(), getTargetClass());

            }

            return;
        }
    }

    /**
     * Builds the navigator and attaches it to the MagicIndicator, then sends two events in order.
     * First the page count goes to the page holder so it creates one page per title, then index 0
     * goes to the target class as the starting selection.
     */
    private void initMagicTaleTab(final List<String> mDataList, String country) {
        // With no titles nothing is built and no page count is sent, so the pager gets no pages.
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode divides the width evenly among the titles instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundResource(R.color.city_bg_title_color);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Selected and normal sizes are both 14, so selection changes only the color, from
                // semi-transparent white to opaque white.
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                // A click sends the index to the page holder, which ignores it if that page is
                // already shown. Otherwise the page change comes back as a swipe report, so the
                // target class receives the same index twice: once from here and once through that
                // report.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*如果两表不在一个位置，通知viewpager进行滚动*/
                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_TABLE_CHANGE)
                                .setPosition(index)
                                .setFromClass(JIeMuCardTabHolder.this.getClass())
                                .sendEvent(getContext(), JIeMuCardVPHolder.class);

                        /*通知框通知，tab已经滚动*/
                        BaseEvent.builder(getContext())
                                .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                                .setPosition(index)
                                .setFromClass(JIeMuCardTabHolder.this.getClass())
                                .sendEvent(getContext(), getTargetClass());
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline under the selected title is white, 2 dp high and 38 dp wide,
                // converted to pixels for the screen density.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38));
                return indicator;
            }
        });
        mTagTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);

        // Position carries the title count, not an index. With three titles the page holder
        // inflates pages 0, 1 and 2, and each receives the same data string.
        BaseEvent.builder(getContext()).
                setPosition(mDataList.size()).
                setFromClass(getClass()).setData(country).
                setEventType(SEARCH_TAB_LAYOUT_TABLE_INIT).
                sendEvent(getContext(), JIeMuCardVPHolder.class);


        BaseEvent.builder(getContext())
                .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                .setPosition(0)
                .setFromClass(JIeMuCardTabHolder.this.getClass())
                .sendEvent(getContext(), getTargetClass());
        return;
    }

}
