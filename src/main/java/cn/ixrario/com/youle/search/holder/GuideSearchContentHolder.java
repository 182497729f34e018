/*
 * Fills the search screen's history and hot-word sections and turns taps on them into events. Hot
 * words arrive through builder as a SearchHotListModel, and history through a GuideSearchActivity
 * event carrying a list of strings; each non-empty entry becomes an inflated chip in a
 * WrapContentLayout. One GuideSearchRequest is reused: a chip tap writes its keyword and sends
 * that object to the target class, a tab selection writes tabcode and sends it to
 * GuideSearchHolder, and the clear button hides the history before telling the target class.
 */
package cn.ixrario.com.youle.search.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.tview.wrapcontentlayout.WrapContentLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeHotSearch;
import cn.ixrario.com.youle.search.GuideSearchActivity;
import cn.ixrario.com.youle.search.model.request.GuideSearchRequest;
import cn.ixrario.com.youle.search.model.response.SearchHotListModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.List;

public class GuideSearchContentHolder extends BaseSubscriberHolder<SearchHotListModel> implements TabLayout.OnSelectedCallBack, View.OnClickListener {

    private WrapContentLayout mWrapHistoryLayout, mWrapHotSearchLayout;
    private View mClearHistoryButton;
    private View mHotSearchLayout;
    private View mHistoryLayout;
    /**
     * The same instance is sent with every event, so receivers hold a reference that later taps
     * overwrite, and a tabcode set by selected stays in place for later keyword events.
     */
    private GuideSearchRequest mRequest;

    /**
     * Event types sent to the target class: 0 for a history tap, 1 for clearing the history, 2 for
     * a hot-word tap.
     */
    public final static int ACTIVITY_SEARCH_HISTORY_BUTTON = 0;
    public final static int ACTIVITY_SEARCH_CLEAR_HISTORY = 1;
    public final static int ACTIVITY_SEARCH_HOT_BUTTON = 2;

    public GuideSearchContentHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mHistoryLayout = contentView.findViewById(R.id.guide_orderlist_search_history_layout);
        mHotSearchLayout = contentView.findViewById(R.id.guide_orderlist_search_hot_layout);
        mWrapHotSearchLayout = contentView.findViewById(R.id.guide_orderlist_search_hot);
        mWrapHistoryLayout = contentView.findViewById(R.id.guide_orderlist_search_history);
        mClearHistoryButton = contentView.findViewById(R.id.home_search_clear_all);
        mClearHistoryButton.setOnClickListener(this);
        mRequest = new GuideSearchRequest();
        // Both chip containers get the staggered enter animation here, once, before any chips are
        // added.
        loadAnima(getContext(), mWrapHistoryLayout);
        loadAnima(getContext(), mWrapHotSearchLayout);
    }

    @Override
    public void builder(BaseEvent baseEvent, SearchHotListModel data) {
        // Old chips are removed first, so each call rebuilds the section from the new data alone;
        // null data, a null list or an empty list hides the whole section.
        mWrapHotSearchLayout.removeAllViews();
        if (data == null || data.hottab == null || data.hottab.size() <= 0) {
            mHotSearchLayout.setVisibility(View.GONE);
            return;
        }
        mHotSearchLayout.setVisibility(View.VISIBLE);

        for (int j=0; j<data.hottab.size(); j++) {
            String itemStr = data.hottab.get(j).getContent();
            // Entries with empty content are skipped, so there can be fewer chips than list items,
            // while each chip keeps its index in the list.
            if (TextUtils.isEmpty(itemStr)) continue;
            // Inflating with a null parent means the chip's root layout params from the XML are
            // not applied when it is added below.
            LinearLayout childLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_search_history_item, null);
            TextView childTextView = (TextView) childLayout.findViewById(R.id.textView1);
            // Chip text is capped at 120 dp, converted to pixels for this screen, and cut with an
            // ellipsis at the end.
            childTextView.setMaxWidth(ScreenUtils.dip2px(getContext(), 120));
            childTextView.setEllipsize(TextUtils.TruncateAt.END);
            childTextView.setText(TextUtils.isEmpty(itemStr) ? "暂无" : itemStr);
            // Only the index is captured; the click looks the item up in the builder data at tap
            // time, so that data must still be the list the chips were built from.
            final int position = j;
            childTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotItemClick(getBuilderData().hottab.get(position));
                }
            });
            mWrapHotSearchLayout.addView(childLayout);
        }
    }

    public void refreshData(List<String> data) {
        mWrapHistoryLayout.removeAllViews();
        // An empty history hides the section and the clear button and shows the no-history text,
        // while a non-empty one reverses all three.
        if (data == null || data.size() <= 0) {
            mClearHistoryButton.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
            getContentView().findViewById(R.id.guide_orderlist_search_nohistory_text).setVisibility(View.VISIBLE);
            return;
        }
        mHistoryLayout.setVisibility(View.VISIBLE);
        mClearHistoryButton.setVisibility(View.VISIBLE);
        getContentView().findViewById(R.id.guide_orderlist_search_nohistory_text).setVisibility(View.GONE);

        for (int j=0; j<data.size(); j++) {
            final String itemStr = data.get(j);
            if (TextUtils.isEmpty(itemStr)) continue;
            LinearLayout childLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_search_history_item, null);
            TextView childTextView = (TextView) childLayout.findViewById(R.id.textView1);
            childTextView.setMaxWidth(ScreenUtils.dip2px(getContext(), 120));
            childTextView.setEllipsize(TextUtils.TruncateAt.END);
            childTextView.setText(TextUtils.isEmpty(itemStr) ? "暂无" : itemStr);
            childTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History chips capture the string itself, so a tap sends exactly the text
                    // shown.
                    historyItemClick(itemStr);
                }
            });
            mWrapHistoryLayout.addView(childLayout);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);

        if (baseEvent.getFromClass() == GuideSearchActivity.class) {
            if (baseEvent.getEventType() == GuideSearchActivity.SHOW_SEARCH_TAB_REFRUS_DATA) {
                // The payload is cast to a raw List and must hold strings, because refreshData
                // reads each entry as a String.
                refreshData((List)baseEvent.getData());
            }
        }
    }

    @Override
    public void selected(TabLayout tabLayout, int pos) {
        // The tab position is stored as text, e.g. tab 1 becomes "1", and sent as the event data
        // with no event type set.
        mRequest.tabcode = pos + "";
        BaseEvent.builder(getContext())
                .setFromClass(getClass())
                .setData(mRequest.tabcode)
                .sendEvent(getContext(), GuideSearchHolder.class);
    }

    public void loadAnima(Context context, WrapContentLayout wrapContentLayout) {
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.gu_orderlist_history_enter_anim);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(enterAnim);
        // The delay is a fraction of the animation's duration per child, so a value of 1 starts
        // each chip one full duration after the one before it, in layout order; with a 300 ms
        // animation the third chip would start at 600 ms.
        layoutAnimationController.setDelay(1);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        wrapContentLayout.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * Only the keyword changes here; the whole shared request, with whatever tabcode it holds, is
     * the event data.
     */
    private void historyItemClick(String alias) {
        mRequest.keyword = alias;
        BaseEvent.builder(getContext())
                .setEventType(ACTIVITY_SEARCH_HISTORY_BUTTON)
                .setFromClass(getClass())
                .setData(mRequest)
                .sendEvent(getContext(), getTargetClass());
    }

    /**
     * The keyword is the hot item's content, the same text its chip shows.
     */
    private void hotItemClick(LeHotSearch leHotSearch)  {
        mRequest.keyword = leHotSearch.getContent();
        BaseEvent.builder(getContext())
                .setEventType(ACTIVITY_SEARCH_HOT_BUTTON)
                .setFromClass(getClass())
                .setData(mRequest)
                .sendEvent(getContext(), getTargetClass());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_search_clear_all) {
            // 清空历史记录
            mClearHistoryButton.setVisibility(View.GONE);
            mWrapHistoryLayout.removeAllViews();
            mHistoryLayout.setVisibility(View.GONE);
            getContentView().findViewById(R.id.guide_orderlist_search_nohistory_text).setVisibility(View.VISIBLE);
            // The views are reset first; the target class is then told with type 1 and no data.
            BaseEvent.builder(getContext())
                    .setEventType(ACTIVITY_SEARCH_CLEAR_HISTORY)
                    .setFromClass(getClass())
                    .sendEvent(getContext(), getTargetClass());

        }
    }
}
