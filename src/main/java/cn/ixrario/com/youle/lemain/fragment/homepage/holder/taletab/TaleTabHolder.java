/*
 * Drives a two-level tab bar on the home page. The top level has three fixed entries, built when
 * the target class sends EVENT_TAB_LAYOUT_INIT, and is bound to the page's ViewPager. The second
 * level is rebuilt from the tablist of each TaleTabModel passed to builder. The holder remembers
 * which second-level tab is selected on each top-level page. It restores that choice when the
 * target sends INIT_TAB_CLEAR or ViewPagerHolder sends POSITION_TAB, and it reports selections as
 * BaseEvents to the target class and to ViewPagerHolder.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.taletab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.TableModel;
import cn.ixrario.com.common.business.bean.response.home.TaleModel;
import cn.ixrario.com.common.business.bean.response.home.TaleTabModel;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.ViewPagerHolder;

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

/***************************************************

 Description: tab Holder

 event.type:  EVENT_TAB_LAYOUT_CLICK_TYPE_TALE 0 标签栏滑动  TaleModel
 EVENT_TAB_LAYOUT_CLICK_TYPE_TABLE 1 二级标签栏选中 TableModel

 ******************************************************/
public class TaleTabHolder extends BaseSubscriberHolder<TaleTabModel> implements TabLayout.OnSelectedCallBack {
    /**
     * Event types shared with other holders. TALE is sent when a top-level page is selected. TABLE
     * is sent when a second-level tab is chosen, and also to ViewPagerHolder when a top-level
     * title is clicked.
     */
    public static final int EVENT_TAB_LAYOUT_CLICK_TYPE_TALE   = 0;
    public static final int EVENT_TAB_LAYOUT_CLICK_TYPE_TABLE  = 1;
    public static final int EVENT_TAB_LAYOUT_VIEWPAGER_SCROLL  = 2;
    public static final int EVENT_TAB_LAYOUT_INIT              = 3;
    public static final int EVENT_TAB_LAYOUT_INIT_TALECODE     = 4;
    public static final int EVENT_TAB_LAYOUT_INIT_TAB          = 5;
    public static final int EVENT_TAB_LAYOUT_INIT_TAB_CLEAR    = 6;
    public static final int EVENT_TAB_LAYOUT_POSITION_TAB      = 7;  //切换时候进行通知数据刷新
    public static final int EVENT_TAB_LAYOUT_INIT_TABCODE      = 8;

    //标签栏
    private MagicIndicator mTaleTabLayout;
    //二级标签栏
    private TabLayout mTagTabLayout;
    /**
     * Second-level TextView that is highlighted now, kept so the next highlight can restore its
     * normal colour and background.
     */
    private TextView mTagFocusView;
    /**
     * Fixed top-level entries, where the list index matches the ViewPager page index. It stays
     * null until initTaleTab runs.
     */
    private List<TaleModel> mTalelist;
    /**
     * Index of the current top-level page. onPageSelected sets it, and it selects the slot in
     * mFocusPositions.
     */
    private int mTalePosition = 0;
    /**
     * One remembered second-level index per top-level page. Its length of three matches the three
     * entries that initTaleTab builds, so a new top-level entry needs one more slot here.
     */
    private int[] mFocusPositions = {0, 0, 0};

    private ViewPager mViewPager;


    /**
     * The constructor only looks up views. The top level is built later on EVENT_TAB_LAYOUT_INIT,
     * and the second level when builder receives data.
     */
    public TaleTabHolder(View view, IHolderManager manager) {
        super(view, manager);
        mTaleTabLayout = (MagicIndicator) view.findViewById(R.id.home_fragment_tab_person);
        mTagTabLayout = (TabLayout) view.findViewById(R.id.home_fragment_tab_person_tag);
        // The ViewPager sits beside this holder's view in the page's layout.
        mViewPager = (ViewPager) view.getRootView().findViewById(R.id.fragment_home_view_pager_model);
    }

    /**
     * Builds a new three-entry list each time it is called. Its codes are "distance", "hot" and
     * "new", and it hands the list to initMagicTaleTab.
     */
    private void initTaleTab() {
        mTalelist = new ArrayList<>();
        TaleModel model = new TaleModel();
        model.talename = "全部";
        model.talecode = "distance";
        mTalelist.add(model);
        TaleModel hotTab = new TaleModel();
        hotTab.talename = "热门";
        hotTab.talecode = "hot";
        mTalelist.add(hotTab);
        TaleModel newTab = new TaleModel();
        newTab.talename = "最新";
        newTab.talecode = "new";
        mTalelist.add(newTab);
        initMagicTaleTab(mTalelist);
    }

    @Override
    public void builder(BaseEvent event, TaleTabModel response) {
        if (response == null) {
            initTagTabLayout(null);
            return;
        }
        initTagTabLayout(response.tablist);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() == getTargetClass()) {
            if (event.getEventType() == EVENT_TAB_LAYOUT_INIT) {
                //初始化
                initTaleTab();
            } else if (event.getEventType() == EVENT_TAB_LAYOUT_INIT_TAB_CLEAR) {
                //切换标签键对应色彩
                if (mTagFocusView != null) {
                    mTagFocusView.setTextColor(Color.parseColor("#CCFFFFFF"));
                    mTagFocusView.setBackgroundResource(R.drawable.common_tab_normal_bg);
                }
                // Restores the highlight for the current page. For example, with mFocusPositions
                // {0, 2, 0} and mTalePosition 1, child 2 is highlighted and its TableModel is
                // sent.
                TextView mCurrentView = mTagTabLayout.getChildTextView(mFocusPositions[mTalePosition]);
                if (mCurrentView != null) {
                    mCurrentView.setTextColor(Color.parseColor("#FFFFFF"));
                    mCurrentView.setBackgroundResource(R.drawable.common_tab_color_bg);
                }
                mTagFocusView = mCurrentView;
                mTagTabLayout.setLastView(mTagFocusView);
                TaleTabModel mBuilderData = getBuilderData();
                // The colours are already updated when this guard runs. The method returns without
                // sending an event when there is no data or when the stored index is past the end
                // of the tablist.
                if (mBuilderData == null || mBuilderData.tablist == null
                        || mFocusPositions[mTalePosition] >= mBuilderData.tablist.size()) {
                    return;
                }
                mTagTabLayout.selectTab(mFocusPositions[mTalePosition], 0);
                // Reports the restored second-level entry to the target as INIT_TABCODE.
                BaseEvent.builder(getContext()).setFromClass(getClass()).setData(getBuilderData().tablist.get(mFocusPositions[mTalePosition])).setEventType(EVENT_TAB_LAYOUT_INIT_TABCODE).sendEvent(getContext(), getTargetClass());
            }
        } else if (event.getFromClass() == ViewPagerHolder.class) {
            if (event.getEventType() == EVENT_TAB_LAYOUT_POSITION_TAB) {
                // Same restore as the INIT_TAB_CLEAR branch, but here it is started by
                // ViewPagerHolder after a page switch.
                int mTatePosition = mFocusPositions[mTalePosition];
                //切换标签键对应色彩
                if (mTagFocusView != null) {
                    mTagFocusView.setTextColor(Color.parseColor("#CCFFFFFF"));
                    mTagFocusView.setBackgroundResource(R.drawable.common_tab_normal_bg);
                }
                View mChildView = mTagTabLayout.getTabStripLayout().getChildAt(mTatePosition);
                // Covers a null child as well, such as a stored index past the tabs that exist
                // now, so no highlight or event follows.
                if (!(mChildView instanceof TextView)) {
                    return;
                }
                TextView mCurrentView = (TextView) mChildView;
                mCurrentView.setTextColor(Color.parseColor("#FFFFFF"));
                mCurrentView.setBackgroundResource(R.drawable.common_tab_color_bg);
                mTagFocusView = mCurrentView;
                mTagTabLayout.setLastView(mTagFocusView);
                mTagTabLayout.selectTab(mTatePosition, 0);
                BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(EVENT_TAB_LAYOUT_INIT_TABCODE).setData(getBuilderData().tablist.get(mTatePosition)).sendEvent(getContext(), getTargetClass());
            }
        }
    }

    /**
     * Sends two events before building the adapter. The first is the entry count to
     * ViewPagerHolder, carried in the position field with event type 0. The second announces the
     * first entry as INIT_TALECODE, so a receiver gets the default code without any user action.
     * initTaleTab passes mTalelist itself, so mDataList and mTalelist are the same list here.
     */
    private void initMagicTaleTab(final List<TaleModel> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // 通知ViewPagerHolder页面数量
        BaseEvent.builder(getContext()).setPosition(mDataList.size()).setFromClass(getClass()).setEventType(0).sendEvent(getContext(), ViewPagerHolder.class);
        BaseEvent.builder(getContext()).setEventType(TaleTabHolder.EVENT_TAB_LAYOUT_INIT_TALECODE).setPosition(0).setData(mTalelist.get(0)).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).talename);
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setSelectedSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a top-level title does not switch the page directly. It sends
                        // the index and its TaleModel to ViewPagerHolder as a TABLE event.
                        BaseEvent.builder(TaleTabHolder.this.getContext()).setEventType(TaleTabHolder.EVENT_TAB_LAYOUT_CLICK_TYPE_TABLE).setFromClass(TaleTabHolder.this.getClass()).setPosition(index).setData(mTalelist.get(index)).sendEvent(TaleTabHolder.this.getContext(), ViewPagerHolder.class);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setOnViewPagerListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The index is updated before the broadcast, so later second-level
                        // selections are stored in this page's slot.
                        mTalePosition = position;
                        BaseEvent.builder(TaleTabHolder.this.getContext()).setEventType(TaleTabHolder.EVENT_TAB_LAYOUT_CLICK_TYPE_TALE).setPosition(position).setData(mTalelist.get(position)).setFromClass(TaleTabHolder.this.getClass()).sendEvent(TaleTabHolder.this.getContext(), TaleTabHolder.this.getTargetClass());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The indicator line is 2dp high and 38dp wide, converted to pixels for the
                // current density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38));
                return indicator;
            }
        });
        mTaleTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);
        // Binding links the indicator to the ViewPager, so swipes move the indicator and fire the
        // listener above.
        ViewPagerHelper.bind(mTaleTabLayout, mViewPager);
    }

    /**
     * Rebuilds every second-level tab from the list. A null or empty list hides the bar and leaves
     * the old children and the highlight state as they are.
     */
    private void initTagTabLayout(List<TableModel> TableModels) {
        if (mTagTabLayout == null) {
            return;
        }
        if (TableModels != null && TableModels.size() > 0) {
            mTagTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTagTabLayout.setVisibility(View.GONE);
            return;
        }
        mTagTabLayout.clearChildView();
        mTagTabLayout.setTextViewBg(R.drawable.common_tab_normal_bg);
        mTagTabLayout.setTextSize(10);
        mTagTabLayout.setNormalColor(Color.parseColor("#CCFFFFFF"));
        mTagTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"));
        mTagTabLayout.setTabWidthPrelongMar(13);
        mTagTabLayout.setTabWidthPrelong(28);
        mTagTabLayout.setTabItemWidth(70);
        int position = 0;
        for (TableModel model : TableModels) {
            // A two-character name becomes ten characters, with four spaces on each side. The
            // model is changed in place, so the padded name stays in the builder data and is not
            // padded again when the same models are reused.
            if (model.tabname.length() == 2) {
                model.tabname = "    " + model.tabname + "    ";
            }
            mTagTabLayout.addTab(position, model.tabname, TableModels.size());
            position++;
        }
        // The bar's minimum width is the screen width in pixels, read from the default display.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mTagTabLayout.setMinSize(outMetrics.widthPixels);
        // The callback is registered before the default selection, so selected can handle it if
        // selectTab(0) calls back.
        mTagTabLayout.setOnSelectedCallBack(this);
        //默认选中
        mTagTabLayout.selectTab(0);
    }

    @Override
    public void selected(TabLayout tabLayout, int position) {
        if (tabLayout == mTagTabLayout) {
            // 保存选中的位置
            mFocusPositions[mTalePosition] = position;
            tabLayout.selectTab(position, 0);
            TextView nextFocusView = mTagTabLayout.getChildTextView(position);
            if (nextFocusView != null) {
                nextFocusView.setBackgroundResource(R.drawable.common_tab_color_bg);
            }
            if (mTagFocusView != null) {
                mTagFocusView.setBackgroundResource(R.drawable.common_tab_normal_bg);
            }
            mTagFocusView = nextFocusView;
            BaseEvent.builder(getContext()).setEventType(TaleTabHolder.EVENT_TAB_LAYOUT_CLICK_TYPE_TABLE).setData(getBuilderData().tablist.get(position)).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
        }
    }
}
