/*
 * Shows search results for a keyword across tabs, with paged loading. onCreate reads the keyword
 * and city code from the intent, sends the keyword to the title holder, asks the presenter for tab
 * titles and then starts the first refresh. One gsrRequest object is shared by every call: holder
 * events change its page and type, and the same object is passed to the presenter for each load or
 * refresh. Each presenter callback is turned into a BaseEvent aimed at one of the holders bound in
 * @IHolder.
 */
package cn.ixrario.com.youle.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.lbs.LocationHelper;
import cn.ixrario.com.common.lbs.LocationMainager;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.holder.GuideResultSearchHolder;
import cn.ixrario.com.youle.search.holder.GuideResultTabHolder;
import cn.ixrario.com.youle.search.holder.viewpager.GuideResultViewPagerHolder;
import cn.ixrario.com.youle.search.holder.viewpager.SResultVPListHolder;
import cn.ixrario.com.youle.search.model.request.GuideSearchResultRequest;
import cn.ixrario.com.youle.search.present.SearchResultActivityContact;
import cn.ixrario.com.youle.search.present.SearchResultPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

@IHolder(holders = {
        @IHolderInfo(
                holderClass = GuideResultSearchHolder.class,
                resId = R.id.search_result_title_layout_id
        ),
        @IHolderInfo(
                holderClass = GuideResultTabHolder.class,
                resId = R.id.search_result_tab_layout
        ),
        @IHolderInfo(
                holderClass = GuideResultViewPagerHolder.class,
                resId = R.id.search_result_list_listview
        )
})
@Route(path = "/common/search/GuideListActivity")
public class GuideListActivity extends BaseSubscriberActivity<SearchResultActivityContact.SearchResultActivtyView, SearchResultPresenter> implements SearchResultActivityContact.SearchResultActivtyView {


    // Event types this activity sends. SEARCH_TAB_DATA is also the type it expects back from the
    // tab holder when a tab is picked.
    public static final int SEARCH_RESULT_DATA = 0;
    public static final int SEARCH_TAB_DATA = 1;
    public static final int SHOW_SEARCH_INPUT_TAB_REFRUS_DATA = 2;
    private static final int MAX_SAVE_HISTORY_SIZE = 10;
    // Reused for every list request, so page and type carry over from one request to the next
    // until an event or initData resets them.
    private GuideSearchResultRequest gsrRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);

        Intent intent = getIntent();
        String keyword = intent.getStringExtra("SEARCH_REQUEST");
        String citycode = intent.getStringExtra("CITY_CODE");
        gsrRequest = new GuideSearchResultRequest();

        // Hands the raw intent keyword, which may be null, to the title holder for display.
        BaseEvent.builder(this).setData(keyword)
                .setFromClass(getClass())
                .setEventType(SEARCH_RESULT_DATA)
                .sendEvent(GuideListActivity.this, GuideResultSearchHolder.class);


        // The tab request does not read gsrRequest, so it can run before the keyword and city code
        // are copied in.
        onGuideTabRequest();
        // The keyword and city code must be set before initData, which only fills in the located
        // city when citycode is still empty and then sends the first refresh.
        gsrRequest.keyword = keyword;
        gsrRequest.citycode = citycode;
        initData();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.search_result_layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void reload(View v) {

    }

    @NonNull
    @Override
    @SuppressWarnings("all")
    public SearchResultPresenter createPresenter() {

        // The presenter owns this location helper; onDestroy stops location through the presenter.
        LocationHelper helper = new LocationHelper(this);

        return new SearchResultPresenter(helper);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Page arithmetic: a load event moves one page forward (page 0 becomes 1 on the first
        // load), and a refresh goes back to page 0.
        if (event.getFromClass() == SResultVPListHolder.class) {
            if (event.getEventType() == SResultVPListHolder.EVENT_LOAD_DATA) {
                gsrRequest.page += 1;
                onGuideListLoad(false);
            } else if (event.getEventType() == SResultVPListHolder.EVENT_REFRESH_DATA) {
                gsrRequest.page = 0;
                onRefreshList(false);
            }
        } else if (event.getFromClass() == GuideResultTabHolder.class) {
            if (event.getEventType() == SEARCH_TAB_DATA) {
                // The tab position is zero-based while type is one-based: position 0 gives type 1,
                // the same value initData uses. Only type and page are changed here; the next load
                // or refresh event sends them.
                int position = event.getPosition();
                gsrRequest.type = position + 1;
                gsrRequest.page = 0;
            }
        }
    }

    @Override
    public void onNetError(int type) {

    }

    @Override
    public void showError(String error) {
        // A failed page load goes back one page, so loading again asks for the same page.
        if (gsrRequest.page > 0) {
            gsrRequest.page -= 1;
        }
        // Two events go to the pager holder: a refresh failure, then a load failure.
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_REFRESH_DATA_FAIL)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_LOAD_DATA_FAIL)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);

    }

    @Override
    public void onSearchResultTabSuccess(String[] title) {
        BaseEvent.builder(this)
                .setData(title)
                .setFromClass(getClass())
                .setEventType(SEARCH_TAB_DATA)
                .sendEvent(GuideListActivity.this, GuideResultTabHolder.class);
    }

    @Override
    public void onSearchResultListSuccess(List<LeProgram> data) {
        showSuccessLayout();

        BaseEvent.builder(this)
                .setData(data)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_LOAD_DATA_FINISH)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);
    }

    @Override
    public void onSearchResultListFail(Throwable e) {

        // A load failure swaps in the error layout, and the pager holder is told about it as a
        // refresh failure.
        showErrorLayout();

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_REFRESH_DATA_FAIL)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);
    }

    @Override
    public void onTSearchResultListEmpty() {

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_LOAD_DATA_EMPTY)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);
    }

    @Override
    public void onSearchRefreshListSuccess(List<LeProgram> data) {

        showSuccessLayout();

        BaseEvent.builder(this)
                .setData(data)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_REFRESH_DATA_FINISH)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);
    }

    @Override
    public void onSearchRefreshListFail(Throwable e) {

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_REFRESH_DATA_FAIL)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);

    }

    @Override
    public void onSearchRefreshListEmpty() {

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SResultVPListHolder.EVENT_REFRESH_DATA_EMPTY)
                .sendEvent(GuideListActivity.this, GuideResultViewPagerHolder.class);
    }

    public void onGuideTabRequest(){
        getPresenter().onGuideTabRequest();
    }

    // Starts the first search on the first tab at page 0. Coordinates come from the
    // LocationMainager singleton, and the city code is taken from it too when the intent gave
    // none.
    private void initData() {

        gsrRequest.type = 1;
        gsrRequest.page = 0;
        gsrRequest.longitude = LocationMainager.getInstance().getLongitude();
        gsrRequest.latitude = LocationMainager.getInstance().getLatitude();
        if (TextUtils.isEmpty(gsrRequest.citycode)) {
            gsrRequest.citycode = LocationMainager.getInstance().getCityCode();
        }
        // Only this first refresh passes true for the dialog flag; refreshes and loads started by
        // holder events pass false.
        onRefreshList(true);
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the base class tears the activity down.
        getPresenter().onStopLocation();
        super.onDestroy();
    }

    // Sends the current gsrRequest, whose page the caller has already stepped forward.
    private void onGuideListLoad(boolean hasDialog){
        getPresenter().onGuideListLoad(gsrRequest,hasDialog);
    }

    private void onRefreshList(boolean hasDialog){
        getPresenter().onGuideListRefresh(gsrRequest,hasDialog);
    }


    @Override
    public void updateLocation(TencentLocation tencentLocation) {

    }
}
