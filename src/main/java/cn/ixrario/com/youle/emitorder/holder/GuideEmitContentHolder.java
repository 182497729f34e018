/*
 * Hosts a tab strip and a ViewPager with one page per tab item, and passes events between the
 * target class and the page holders. An EMIT_TALE_INIT_TAB_MODEL event from the target class that
 * carries a non-empty tab list creates one ViewPagerItemHolder page per item and binds the tabs to
 * the pager. The holder then replies with the first item at position 0. Each later page switch
 * replies with either an init or a change response, chosen by whether the new page's list is
 * empty. Order data and status events are forwarded to ViewPagerItemHolder stamped with the
 * current page index, and builder drops data until the pages exist.
 */
package cn.ixrario.com.youle.emitorder.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderTabModel;
import cn.ixrario.com.youle.emitorder.model.TaleEmitTabItemModel;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.adapter.ViewPaggerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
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

public class GuideEmitContentHolder extends BaseSubscriberHolder<TaleEmitOrderModel> implements ViewPager.OnPageChangeListener{
    private MagicIndicator mTabLayout;
    private ViewPager mViewPager;
    private TaleEmitOrderTabModel mTabData;
    private ViewPaggerAdapter mViewPaggerAdapter;
    /**
     * Event types exchanged with the target class. Type 0 arrives in onMessageEvent carrying the
     * tab model, and types 2 and 3 are sent from here carrying one tab item and its page index.
     */
    public static final int EMIT_TALE_INIT_TAB_MODEL = 0;//初始化tab数据
    public static final int EMIT_TALE_INIT_ORDER_MODEL = 1;//初始化order数据
    public static final int EMIT_TALE_INIT_TAB_MODEL_RESPONSE =2;//初始化tab数据完成
    public static final int EMIT_TALE_CHANGE_TAB_MODEL_RESPONSE =3;//切换tab数据完成
    /**
     * Index i in this list is the holder for pager page i, because initViewPager adds them in page
     * order and onPageSelected looks them up by page index.
     */
    private List<ViewPagerItemHolder> mViewPagerItemHolders = new ArrayList<>();
    /**
     * Kept so that every page holder created in initViewPager is registered with the same manager
     * as this holder.
     */
    private IHolderManager mHolderManager;
    public GuideEmitContentHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        mTabLayout = (MagicIndicator) contentView.findViewById(R.id.activty_emit_tab);
        mViewPager = (ViewPager) contentView.findViewById(R.id.activty_emit_view_pager_model);
        // Keeps up to four pages on each side of the current one alive. With five or fewer tabs,
        // every page therefore keeps its loaded list while it is off screen; from page 0, pages 1
        // to 4 stay alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);
        mHolderManager=holderManager;
    }
    @Override
    public void builder(BaseEvent holderEvent, TaleEmitOrderModel data) {
        // Data that arrives before the tab init event has built the pages, or while there are no
        // pages, is dropped.
        if(mViewPaggerAdapter==null||mViewPaggerAdapter.getCount()<=0){
            return;
        }
        int position = mViewPager.getCurrentItem();
        // Forwards the data and the caller's event type to the page holders, stamped with the
        // current page index. Each page holder's builder compares that index with its own, so on
        // page 2 only the holder created with index 2 applies the data.
        BaseEvent.builder(getContext()).setPosition(position).setData(data).setEventType(holderEvent.getEventType()).sendEvent(getContext(), ViewPagerItemHolder.class);
    }
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The source check is needed because ViewPagerItemHolder.EVENT_REFRESH_DATA also has the
        // value 0. Without it, a page's refresh request could be read as a tab init.
        if (event.getFromClass() == getTargetClass()) {
            if(event.getEventType()==EMIT_TALE_INIT_TAB_MODEL){
                TaleEmitOrderTabModel orderTabModel=(TaleEmitOrderTabModel)event.getData();
                // A null or empty tab list is ignored, which leaves any pages built earlier in
                // place.
                if(orderTabModel!=null&&orderTabModel.list!=null&&orderTabModel.list.size()>0){
                    // Stored so that onPageSelected can send the tab item matching the newly
                    // selected page.
                    mTabData = orderTabModel;
                    // The pages are built before the tab strip, because initMagicTaleTab binds the
                    // strip to this pager at its end.
                    initViewPager(orderTabModel.list);
                    initMagicTaleTab(orderTabModel.list);
                    // Requests the first tab's data explicitly at position 0; onPageSelected sends
                    // the requests for later page switches.
                    BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(EMIT_TALE_INIT_TAB_MODEL_RESPONSE).setData(orderTabModel.list.get(0)).setPosition(0).sendEvent(getContext(), getTargetClass());
                }
            }else if(event.getEventType()== ViewPagerItemHolder.EVENT_CLEAR_DATA_ALL||
                    event.getEventType()== ViewPagerItemHolder.EVENT_REFRESH_DATA_FAIL||
                    event.getEventType()== ViewPagerItemHolder.EVENT_LOAD_DATA_FAIL||
                    event.getEventType()== ViewPagerItemHolder.EVENT_REFRESH_DATA_EMPTY||
                    event.getEventType()== ViewPagerItemHolder.EVENT_LOAD_DATA_EMPTY||
                    event.getEventType()== ViewPagerItemHolder.EVENT_SHOW_NO_NET||
                    event.getEventType()== ViewPagerItemHolder.EVENT_SHOW_NO_DATA||
                    event.getEventType()== ViewPagerItemHolder.EVENT_SHOW_NO_LOCAL||
                    event.getEventType()== ViewPagerItemHolder.EVENT_SHOW_SUCCESS
                    ){
                // Status events are passed on with only their type and the current page index, so
                // only the page being viewed changes its refresh state or empty view.
                int position = mViewPager.getCurrentItem();
                BaseEvent.builder(getContext()).setPosition(position).setEventType(event.getEventType()).sendEvent(getContext(), ViewPagerItemHolder.class);
            }
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    private void initViewPager(List<TaleEmitTabItemModel> list) {
        if(list!=null&& list.size()>0){
            List<View> viewList=new ArrayList<>();
            // Old holders are cleared so that list indices stay aligned with page indices when the
            // tabs are initialized again.
            mViewPagerItemHolders.clear();
            int size=list.size();
            for (int i = 0; i < size; i++) {
                // Each page gets its own inflated list layout and holder. Index i goes both to the
                // constructor and to setPosition, because the holder's builder filters by the
                // first and its onMessageEvent filters by getPosition().
                View pagerItemView = LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh_staggered_listview_with_empty, null);
                ViewPagerItemHolder pagerItemHolder = new ViewPagerItemHolder(pagerItemView,mHolderManager,i);
                pagerItemHolder.setPosition(i);
                viewList.add(pagerItemHolder.getContentView());
                mViewPagerItemHolders.add(pagerItemHolder);
            }
            // A new adapter replaces any earlier one, so the pager shows exactly one view per item
            // in the current list.
            mViewPaggerAdapter = new ViewPaggerAdapter(viewList);
            mViewPager.setAdapter(mViewPaggerAdapter);
        }
    }
    private void initMagicTaleTab(final List<TaleEmitTabItemModel> mDataList){
        if(mDataList!=null&& mDataList.size()>0){
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // Adjust mode divides the strip's width among the titles instead of letting them
            // scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setBackgroundResource(R.color.color_1d1d1d);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView mScaleTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    // The selected and normal sizes are both 14, so the text size never changes.
                    // Only the color changes, from the normal color to opaque white as a tab
                    // becomes selected.
                    mScaleTransitionPagerTitleView.setSelectedSize(14);
                    mScaleTransitionPagerTitleView.setNormalSize(14);
                    mScaleTransitionPagerTitleView.setText(mDataList.get(index).name);
                    mScaleTransitionPagerTitleView.setPosition(index);
                    mScaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#99ffffff"));
                    mScaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                    mScaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager to that page, which in turn runs
                            // onPageSelected and sends the data request for the page.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return mScaleTransitionPagerTitleView;
                }
                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setColors(Color.parseColor("#FFFFFF"));
                    indicator.setLineHeight(ConvertUtils.dp2px(2));
                    indicator.setLineWidth(ConvertUtils.dp2px(38));
                    return indicator;
                }
            });
            mTabLayout.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
            titleContainer.setDividerDrawable(null);
            // Links the strip to the pager so that swiping between pages moves the indicator and
            // changes the title colors.
            ViewPagerHelper.bind(mTabLayout, mViewPager);
        }
    }
    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as the index into the holder list and into
        // mTabData.list, which have the same order.
        ViewPagerItemHolder viewPagerItemHolder =  mViewPagerItemHolders.get(position);
        // A page whose list is still empty gets an init response, asking for a first load. A page
        // that already has rows gets a change response instead; for example, returning to a loaded
        // page 1 sends type 3 with list.get(1).
        if(viewPagerItemHolder.getAdapter().getCount()<=0){
            BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(EMIT_TALE_INIT_TAB_MODEL_RESPONSE).setData(mTabData.list.get(position)).setPosition(position).sendEvent(getContext(), getTargetClass());
        }else {
            BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(EMIT_TALE_CHANGE_TAB_MODEL_RESPONSE).setData(mTabData.list.get(position)).setPosition(position).sendEvent(getContext(), getTargetClass());
        }

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
