/*
 * Manages the tab strip above the result pages. GuideListActivity sends the tab titles, which
 * rebuild the strip; GuideResultViewPagerHolder reports page swipes, which select the matching
 * tab; SResultVPListHolder hides or shows the strip. Every selection is reported to the target
 * class with type 1, and tab 2 works as a toggle whose direction is kept in isTypeDec and drawn as
 * an up or down icon on the last tab. isScroll marks a selection caused by a swipe, so that it
 * does not flip the direction.
 */
package cn.ixrario.com.youle.search.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.GuideListActivity;
import cn.ixrario.com.youle.search.holder.viewpager.GuideResultViewPagerHolder;
import cn.ixrario.com.youle.search.holder.viewpager.SResultVPListHolder;
import cn.ixrario.com.youle.search.model.response.SearchTabResultModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.Arrays;
import java.util.List;

public class GuideResultTabHolder extends BaseSubscriberHolder<SearchTabResultModel> implements TabLayout.OnSelectedCallBack{

    private TabLayout mTagTabLayout;
    private TextView mTagFocusView;
    /**
     * Value 1 is both the type of the titles event from GuideListActivity and the type of the
     * selection event this holder sends.
     */
    public final static int SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE = 1;
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL = 2;
    public static final int SEARCH_TAB_LAYOUT_TABLE_INIT = 3;
    public static final int SEARCH_TAB_LAYOUT_TABLE_CHANGE = 4;
    /**
     * Direction state for tab 2: it starts false and is flipped by each tap on that tab, but not
     * by a swipe.
     */
    private boolean isTypeDec = false;
    /**
     * Set when a swipe selects page 2 and cleared again in selected once tab 2 has been handled.
     */
    private boolean isScroll = false;
    /**
     * The last tab's text view, which carries the direction icon; it is set in initTagTabLayout
     * and must be set before selected runs.
     */
    private TextView txtView;

    public GuideResultTabHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mTagTabLayout = contentView.findViewById(R.id.guide_orderlist_tablayout);
    }

    @Override
    public void builder(BaseEvent baseEvent, SearchTabResultModel data) {
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        if (baseEvent.getFromClass() == GuideListActivity.class) {
            if (baseEvent.getEventType() == SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE) {
                // The payload must be a String array; it is wrapped as a fixed-size list of tab
                // titles.
                initTagTabLayout(Arrays.asList((String[])baseEvent.getData()));
            }
        } else if (baseEvent.getFromClass() == GuideResultViewPagerHolder.class) {
            if (baseEvent.getEventType() == EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL) {
                int postion = baseEvent.getPosition();
                // Marking a swipe to page 2 lets selected redraw the icon without flipping the
                // direction, as a tap would.
                isScroll = postion == 2;
                mTagTabLayout.selectTab(postion);
            }
        } else if (baseEvent.getFromClass() == SResultVPListHolder.class) {
            if (baseEvent.getEventType() == SResultVPListHolder.SEARCH_TAB_LAYOUT_TABLE_HIDDEN) {
                mTagTabLayout.setVisibility(View.GONE);
            } else if (baseEvent.getEventType() == SResultVPListHolder.SEARCH_TAB_LAYOUT_TABLE_SHOW) {
                if (!mTagTabLayout.isShown()) {
                    mTagTabLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initTagTabLayout(List<String> tags) {
        if (mTagTabLayout == null) return;
        // A null or empty title list makes the strip INVISIBLE, so it still takes its space in the
        // layout, and no tabs are built and no event is sent.
        if (tags == null || tags.size() <= 0) {
            mTagTabLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            mTagTabLayout.setVisibility(View.VISIBLE);
        }

        mTagTabLayout.setBackgroundResource(R.color.main_bg_color);

        // Unselected tabs are white at alpha 0xCC, about 80% opaque, and the selected tab is fully
        // opaque white.
        mTagTabLayout.setNormalColor(Color.parseColor("#CCFFFFFF"));
        mTagTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"));

        // Old tabs are removed first, so a repeated titles event does not append duplicates.
        mTagTabLayout.clearChildView();
        int index = 0;
        for (String tabModel : tags) {
            mTagTabLayout.addTab(index, tabModel, -1);
            index++;
        }

        // The last tab gets the neutral direction icon, sized book_border by book_border and drawn
        // to the right of its text.
        txtView = mTagTabLayout.getChildTextView(tags.size() -1);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.gu_orderlist_product_item_top_default);
        drawable.setBounds(0, 0, (int) getContext().getResources().getDimension(R.dimen.book_border),
                (int) getContext().getResources().getDimension(R.dimen.book_border));

        txtView.setCompoundDrawables(null, null, drawable, null);
        txtView.setCompoundDrawablePadding(15);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The minimum width is set to the screen width in pixels, so even a few tabs span the
        // whole display.
        mTagTabLayout.setMinSize(metrics.widthPixels);
        mTagTabLayout.setOnSelectedCallBack(this);
        mTagTabLayout.setNomalSelected(true);
        // Tells the view pager holder how many tabs exist, e.g. three titles send position 3,
        // before the first tab is selected.
        BaseEvent.builder(getContext())
                .setPosition(tags.size())
                .setFromClass(getClass())
                .setEventType(SEARCH_TAB_LAYOUT_TABLE_INIT)
                .sendEvent(getContext(), GuideResultViewPagerHolder.class);

        // Tab 0 is selected only after the callback is registered, so this first selection is also
        // reported through selected.
        mTagTabLayout.selectTab(0);
    }

    @Override
    public void selected(TabLayout tabLayout, int position) {
        if (tabLayout == mTagTabLayout) {
            // The reported position depends on the direction before it flips: with isTypeDec false
            // a tap reports 2, flips it to true and shows the up icon; the next tap reports 3,
            // flips it back and shows the down icon.
            if (position == 2) {
                if (isTypeDec) {
                    position ++;
                }
                // After a swipe the direction is kept, so the icon is redrawn for the current
                // state and the reported position stays 2 or 3 to match it.
                if (!isScroll) {
                    isTypeDec = !isTypeDec;
                }
                isScroll = false;
                if (isTypeDec) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.gu_orderlist_product_item_top_up);
                    drawable.setBounds(0, 0, (int) getContext().getResources().getDimension(R.dimen.book_border),
                            (int) getContext().getResources().getDimension(R.dimen.book_border));
                    txtView.setCompoundDrawables(null, null, drawable, null);
                    txtView.setCompoundDrawablePadding(15);
                } else {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.gu_orderlist_product_item_top_down);
                    drawable.setBounds(0, 0, (int) getContext().getResources().getDimension(R.dimen.book_border),
                            (int) getContext().getResources().getDimension(R.dimen.book_border));
                    txtView.setCompoundDrawables(null, null, drawable, null);
                    txtView.setCompoundDrawablePadding(15);
                }
            }
            // Every selection, including one changed to 3, is sent to the target class with type 1
            // and the position.
            BaseEvent.builder(getContext())
                    .setEventType(SEARCH_TAB_LAYOUT_CLICK_TYPE_TABLE)
                    .setPosition(position)
                    .setFromClass(getClass())
                    .sendEvent(getContext(), getTargetClass());
        }
    }
}
