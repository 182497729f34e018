/*
 * Shows the user's asset history as two paged lists, income (type 0) and withdrawals (any other
 * type), inside a ViewPager tied to a tab indicator. The activity holds one MyAssetsRequest with
 * the current type, page and page size. Tab and list holders send BaseEvents to onMessageEvent,
 * which adjusts that request and asks the presenter to refresh or to load the next page. The
 * presenter answers through the MyAssetsView callbacks. Each callback forwards the result to
 * MyAssetsDetailVPHolder as an event whose position marks its page: 0 for income, 1 for
 * withdrawals.
 */
package cn.ixrario.com.youle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;
import cn.ixrario.com.youle.mine.bean.MyAssetsRequest;
import cn.ixrario.com.youle.mine.holder.MyAssetsDetailVPHolder;
import cn.ixrario.com.youle.mine.holder.MyAssetsDetailVPListHolder;
import cn.ixrario.com.youle.mine.holder.MyAssetsTabHolder;
import cn.ixrario.com.youle.mine.presenter.MyAssetsDetailContact;
import cn.ixrario.com.youle.mine.presenter.MyAssetsDetailPresenter;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;

import java.util.List;

/**
 * 我的资产详情界面
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = MyAssetsTabHolder.class, resId = R.id.myassets_tab_layout),
        @IHolderInfo(holderClass = MyAssetsDetailVPHolder.class, resId = R.id.myassets_list_listview)
})
public class MyAssetsDetailActivity extends BaseSubscriberActivity<MyAssetsDetailContact.MyAssetsView, MyAssetsDetailPresenter>
        implements MyAssetsDetailContact.MyAssetsView {

    // Starts the screen with a plain intent carrying no extras; the request state is built fresh
    // in onCreate.
    public static void enterInto(Context context) {
        Intent intent = new Intent(context, MyAssetsDetailActivity.class);
        context.startActivity(intent);
    }

    // Shared paging state. It is created in initView, reset in initData, and changed by events and
    // load failures, so every presenter call reads type, page and size from here.
    private MyAssetsRequest  myAssetsRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        // initView must run before initData, because initData writes into the request object that
        // initView creates.
        initView();
        initData();
    }

    @NonNull
    @Override
    public MyAssetsDetailPresenter createPresenter() {
        return new MyAssetsDetailPresenter();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.myassets_detail_layout;
    }

    private void initView() {
        myAssetsRequest = new MyAssetsRequest();
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(5)
                .sendEvent(this, MyAssetsTabHolder.class);

        MagicIndicator magicindicator = (MagicIndicator) findViewById(R.id.magicin_emit_tab);
        ViewPager search_result_view_pager_model = (ViewPager) findViewById(R.id.search_result_view_pager_model);

        ViewPagerHelper.bind(magicindicator,search_result_view_pager_model);
    }

    private void initData() {
        myAssetsRequest.setType(0);
        myAssetsRequest.setPage(1);
        myAssetsRequest.setPagesize(10);

        // Only this first request passes true for showLoading; refreshes and page loads triggered
        // by holder events pass false.
        onRefreshList(true);
    }

    @OnClick(R.id.card_back_img)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Events are matched by exact source class. From the list holder, type 1 advances the page
        // and loads more, and type 0 resets to page 1 and refreshes. From the tab holder, type 1
        // switches the list type to the event's position. Other sources and types are ignored.
        if (event.getFromClass() == MyAssetsDetailVPListHolder.class) {
            if (event.getEventType() == 1) {
                myAssetsRequest.setPage(myAssetsRequest.getPage() + 1);
                onLoadList(false);
            } else if (event.getEventType() == 0) {
                myAssetsRequest.setPage(1);
                onRefreshList(false);
            }
        } else if (event.getFromClass() == MyAssetsTabHolder.class) {
            if (event.getEventType() == 1) {
                // The tab position is used directly as the request type. For example, position 1
                // gives type 1 and page 1, so onRefreshList then calls onRefreshExtractDetal(1,
                // 10, false).
                int type = event.getPosition();
                myAssetsRequest.setType(type);
                myAssetsRequest.setPage(1);
                onRefreshList(false);
            }
        }
    }

    private void onLoadList(boolean showLoading) {
        // Returns quietly if called before initView has created the request.
        if (myAssetsRequest == null) {
            return;
        }

        // Only type 0 takes the income path; every other type, not just 1, goes to the withdrawal
        // call.
        if (myAssetsRequest.getType() == 0) { //收益
            getPresenter().loadcomInDetail(myAssetsRequest.getPage(), myAssetsRequest.getPagesize(), showLoading);
        } else { //提现
            getPresenter().loadExtractDetail(myAssetsRequest.getPage(), myAssetsRequest.getPagesize(), showLoading);
        }
    }

    private void onRefreshList(boolean showLoading) {
        if (myAssetsRequest == null) {
            return;
        }

        if (myAssetsRequest.getType() == 0) { //收益
            getPresenter().onRefreshComInDetal(myAssetsRequest.getPage(), myAssetsRequest.getPagesize(), showLoading);
        } else { //提现
            getPresenter().onRefreshExtractDetal(myAssetsRequest.getPage(), myAssetsRequest.getPagesize(), showLoading);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Both events go to the pager holder without a position being set, so unlike the typed
        // callbacks they are not aimed at one page.
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(11)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(5)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    //收益 刷新成功、刷新失败、空数据；加载更多成功、加载更多失败、没有更多数据
    @Override
    public void onCominRefreshSuccess(List<MyAssetsInComeResponse.ListBean> data) {
        // Refresh success uses event type 2 and load-more success uses type 3, both at position 0,
        // so the holder receives the two cases as distinct events.
        showSuccessLayout();
        BaseEvent.builder(this)
                .setData(data)
                .setPosition(0)
                .setFromClass(getClass())
                .setEventType(2)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
        
    }

    @Override
    public void onCominRefreshEmpty() {
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(0)
                .setEventType(12)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void onCominLoadSuccess(List<MyAssetsInComeResponse.ListBean> data) {
        showSuccessLayout();

        BaseEvent.builder(this)
                .setData(data)
                .setPosition(0)
                .setFromClass(getClass())
                .setEventType(3)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void onCominLoadEmpty() {
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(0)
                .setEventType(13)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void onCominRefreshFail(Throwable e) {
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(0)
                .setEventType(11)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void onCominLoadFail(Throwable e) {
        // Rolls the page back so the next load-more asks for the same page again. A failed load of
        // page 3 leaves the page at 2, and the next type 1 event requests page 3 again; page 1 is
        // never lowered.
        if (myAssetsRequest.getPage() > 1) {
            myAssetsRequest.setPage(myAssetsRequest.getPage() - 1);
        }
        // Unlike the refresh failure callbacks, a failed page load also switches the activity to
        // its error layout.
        showErrorLayout();
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(0)
                .setEventType(11)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    //提现 刷新成功、刷新失败、空数据；加载更多成功、加载更多失败、没有更多数据
    @Override
    public void extractRefreshSuccess(List<MyAssetsInComeResponse.ListBean> list) {
        // Withdrawal results mirror the income callbacks, with the same event types but position
        // 1.
        showSuccessLayout();
        BaseEvent.builder(this)
                .setData(list)
                .setPosition(1)
                .setFromClass(getClass())
                .setEventType(2)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void extractRefreshEmpty() {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(1).setEventType(12)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void extractLoadSuccess(List<MyAssetsInComeResponse.ListBean> list) {
        showSuccessLayout();
        BaseEvent.builder(this)
                .setData(list)
                .setPosition(1)
                .setFromClass(getClass())
                .setEventType(3)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void extractLoadEmpty() {
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(1)
                .setEventType(13)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void extractRefreshFail(Throwable e) {
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(1)
                .setEventType(11)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }

    @Override
    public void extractLoadFail(Throwable e) {
        // Same rollback as the income path, since both lists share the one page counter in
        // myAssetsRequest.
        if (myAssetsRequest.getPage() > 1) {
            myAssetsRequest.setPage(myAssetsRequest.getPage() - 1);
        }
        showErrorLayout();
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setPosition(1)
                .setEventType(11)
                .sendEvent(this, MyAssetsDetailVPHolder.class);
    }
}
