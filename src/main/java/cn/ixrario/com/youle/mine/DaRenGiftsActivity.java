/*
 * Runs the gifts screen as a two-page list of orders, received on page 0 and sent on page 1,
 * driven by events. A shared GuideEmitOrderRequest holds the paging index and direction; list and
 * tab holders post events to onMessageEvent, which adjusts that request and asks DGiftsPresenter
 * to refresh or load more. The presenter's receive and send callbacks are then turned into events
 * for DGiftsVPHolder, tagged with the page position and an event type that tells the holder
 * whether data, an empty result or a failure arrived.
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
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;
import cn.ixrario.com.youle.mine.holder.DGiftsTabHolder;
import cn.ixrario.com.youle.mine.holder.DGiftsVPHolder;
import cn.ixrario.com.youle.mine.holder.DGiftsVPListHolder;
import cn.ixrario.com.youle.mine.presenter.DGiftsContact;
import cn.ixrario.com.youle.mine.presenter.DGiftsPresenter;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;

/**
 * <p>Description :达人礼物界面
 */
@IHolder(holders = {
        @IHolderInfo(
                holderClass = DGiftsTabHolder.class,
                resId = R.id.dgifts_tab_layout
        ),
        @IHolderInfo(
                holderClass = DGiftsVPHolder.class,
                resId = R.id.dgifts_list_listview
        )
})
public class DaRenGiftsActivity extends BaseSubscriberActivity<DGiftsContact.DGiftsView,DGiftsPresenter>implements DGiftsContact.DGiftsView {

    // Starts this screen from the given Context with no extras.
    public static void enterInto(Context context){
        Intent intent = new Intent(context,DaRenGiftsActivity.class);
        context.startActivity(intent);
    }

    // Shared paging and filter state for every list request; it stays null until initData runs,
    // and the load and refresh helpers skip work while it is null.
    private GuideEmitOrderRequest orderRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
    }

    @NonNull
    @Override
    public DGiftsPresenter createPresenter() {
        return new DGiftsPresenter();
    }


    private void initData() {
        // Starts on page index 0 with the receive direction, matching tab position 0.
        orderRequest = new GuideEmitOrderRequest();
        orderRequest.setStartIndex(0);
        orderRequest.direction = "receive";
        orderRequest.order_type = "3";
        orderRequest.status = "5";
        // Event type 5 goes to DGiftsTabHolder only after orderRequest is built, since tab events
        // handled in onMessageEvent write into it without a null check.
        BaseEvent.builder(this).setFromClass(this.getClass()).setEventType(5)
                .sendEvent(this,DGiftsTabHolder.class);
        //绑定viewpager
        MagicIndicator magicIndicator = findViewById(R.id.magicin_emit_tab);
        ViewPager mPager = findViewById(R.id.search_result_view_pager_model);
        ViewPagerHelper.bind(magicIndicator,mPager);
    }


    @OnClick(R.id.back_imgview)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.daren_gifts_layout;
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Events from the list holder page through the current direction: type 1 asks for the next
        // page and type 0 starts over.
        if (event.getFromClass() == DGiftsVPListHolder.class) {
            if (event.getEventType() == 1) {
                // The index grows by one per load-more event: starting at 0, two such events send
                // requests with 1 and then 2, until a refresh sets it back to 0.
                orderRequest.setStartIndex(orderRequest.getStartIndex() + 1);
                onLoadList(false);
            } else if (event.getEventType() == 0) {
                orderRequest.setStartIndex(0);
                onRefreshList(false);
            }
        } else if (event.getFromClass() == DGiftsTabHolder.class) {
            // A tab change (type 1) picks the direction from the tab position, 0 for receive and 1
            // for sent, and any other position keeps the current direction. Paging restarts at 0
            // and true is passed as the loading flag, unlike the list-driven calls which pass
            // false.
            if (event.getEventType() == 1) {
                int position = event.getPosition();
                if (0 == position) {
                    orderRequest.direction = "receive";
                } else if (1 == position) {
                    orderRequest.direction = "sent";
                }
                orderRequest.setStartIndex(0);
                onRefreshList(true);
            }
        }
    }

    /**
     * 加载更多
     */
    private void onLoadList(boolean isloading) {
        if (null == orderRequest) {
            return;
        }
        getPresenter().loadDetail(orderRequest, isloading);
    }

    /**
     * 刷新
     */
    private void onRefreshList(boolean isLoading) {
        if (null == orderRequest) {
            return;
        }
        getPresenter().onRefreshDetal(orderRequest, isLoading);
    }

    // Receive callbacks address page 0: event type 2 carries a refreshed list, 12 an empty
    // refresh, 3 more items, 13 an empty load and 11 a failure.
    @Override
    public void receiveRefreshSuccess(TaleEmitOrderModel data) {
        showSuccessLayout();
        BaseEvent.builder(this).setData(data.getList()).setPosition(0).
                setFromClass(this.getClass()).setEventType(2).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void receiveRefreshEmpty() {
        BaseEvent.builder(this).setFromClass(this
                .getClass()).setPosition(0).setEventType(12).sendEvent(this,
                DGiftsVPHolder.class);
    }

    @Override
    public void receiveLoadSuccess(TaleEmitOrderModel data) {
        showSuccessLayout();
        BaseEvent.builder(this).setData(data.getList()).setPosition(0).
                setFromClass(this.getClass()).setEventType(3).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void receiveLoadEmpty() {
        BaseEvent.builder(this).setFromClass(this.getClass())
                .setPosition(0).setEventType(13).sendEvent(this, DGiftsVPHolder.class);
    }

    // showError sends type 11 and then type 5, neither tagged with a position, so the holder gets
    // no page index with them.
    @Override
    public void showError(String errorMsg) {
        BaseEvent.builder(this).setFromClass(this.getClass()).setEventType(11)
                .sendEvent(this, DGiftsVPHolder.class);
        BaseEvent.builder(this).setFromClass(this.getClass()).setEventType(5)
                .sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void receiveRefreshFail(Throwable t) {
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(0).setEventType(11)
                .sendEvent(this, DGiftsVPHolder.class);
    }

    // A load-more failure also switches the screen to its error layout, whereas a failed refresh
    // only notifies the holder.
    @Override
    public void receiveLoadFail(Throwable t) {
        showErrorLayout();
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(0).setEventType(11)
                .sendEvent(this, DGiftsVPHolder.class);
    }

    // Sent callbacks mirror the receive ones with the same event types but position 1, so each
    // result reaches the page showing that direction.
    @Override
    public void sendRefreshSuccess(TaleEmitOrderModel data) {
        showSuccessLayout();
        BaseEvent.builder(this).setData(data.getList()).setPosition(1).
                setFromClass(this.getClass()).setEventType(2).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void sendRefreshEmpty() {
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(1).
                setEventType(12).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void sendLoadSuccess(TaleEmitOrderModel data) {
        showSuccessLayout();
        BaseEvent.builder(this).setData(data.getList()).setPosition(1).
                setFromClass(this.getClass()).setEventType(3).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void sendLoadEmpty() {
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(1)
                .setEventType(13).sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void sendRefreshFail(Throwable t) {
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(1).setEventType(11)
                .sendEvent(this, DGiftsVPHolder.class);
    }

    @Override
    public void sendLoadFail(Throwable t) {
        showErrorLayout();
        BaseEvent.builder(this).setFromClass(this.getClass()).setPosition(1).setEventType(11)
                .sendEvent(this, DGiftsVPHolder.class);
    }
    // Type 4 carries the final list without a page position.
    @Override
    public void loadFinishSuccess(TaleEmitOrderModel data){
        BaseEvent.builder(this).setFromClass(this.getClass()).setData(data.getList()).
            setEventType(4).sendEvent(this, DGiftsVPHolder.class);
    }

    private void initView() {
    }
}
