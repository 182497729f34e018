/*
 * Shows a guide the orders they have received, split into status tabs, and lets them accept or
 * reject each one. One GuideReceiveOrderRequest holds the state for every list request: status
 * comes from the selected tab and startIndex from the page. Events from the content, pager and
 * list holders update that state and start presenter requests. Each presenter callback is turned
 * into a numbered BaseEvent sent to GuideReceiveContentHolder. Rejecting an order opens a separate
 * screen for a result, and a successful result reloads the list.
 */
package cn.ixrario.com.youle.receiveorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.receiveorder.holder.GuideReceiveContentHolder;
import cn.ixrario.com.youle.receiveorder.holder.ListViewItemHolder;
import cn.ixrario.com.youle.receiveorder.holder.ViewPagerItemHolder;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderModel;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveOrderTabModel;
import cn.ixrario.com.youle.receiveorder.model.TaleReceiveTabItemModel;
import cn.ixrario.com.youle.receiveorder.model.request.GuideReceiveOrderRequest;
import cn.ixrario.com.youle.receiveorder.presenter.GuideReceiveOrderContact;
import cn.ixrario.com.youle.receiveorder.presenter.GuideReceiveOrderPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

/**
 * 接收订单的界面
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuideReceiveContentHolder.class, resId = R.id.activity_emit_order_content_layout)})
@Route(path = "/common/order/GuideReceiveOrderActivity")
public class GuideReceiveOrderActivity extends BaseSubscriberActivity<GuideReceiveOrderContact.GuideReceiveOrderView, GuideReceiveOrderPresenter>
        implements GuideReceiveOrderContact.GuideReceiveOrderView {
    // Created once in onCreate and then changed in place. Refreshing the pager resets startIndex
    // to 1, loading more raises it, and a failed load lowers it again.
    private GuideReceiveOrderRequest mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the tab request below, which receives this same object that later
        // events mutate.
        mResult = new GuideReceiveOrderRequest();
        setSystemBarBg(R.color.transparent);
        // The title holder gets its text here, then a colour resource sent with event type 0.
        BaseEvent.builder(this).setData("收到订单").sendEvent(this, ActivityTopTitle.class);
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle.class);
        // Loads the tabs first; onTaleEmitTabSuccess passes them on to the content holder as event
        // 0.
        getPresenter().onEmitTabRequest(mResult, true);
    }

    @Override
    public void onMessageEvent(BaseEvent eventBase) {
        // Types 1001 and 1002 toggle the loading dialog no matter which class sent the event, and
        // the sender checks below still run afterwards.
        if (eventBase.getEventType() == 1001) {
            showLoadingDialog();
        } else if (eventBase.getEventType() == 1002) {
            hideLoadingDialog();
        }

        if (eventBase.getFromClass() == GuideReceiveContentHolder.class) {
            if (eventBase.getEventType() == 2) {//刷新头部Tab事件
                // Offline, no request is made and event 14 goes back to the content holder.
                if (NetUtils.isNetAvailable(this)) {
                    TaleReceiveTabItemModel taleEmitTabItemModel = (TaleReceiveTabItemModel) eventBase.getData();
                    mResult.status = taleEmitTabItemModel.status;
                    getPresenter().onEmitOrderRefrushRequest(mResult, true);
                } else {
                    BaseEvent.builder(this).setFromClass(getClass()).setEventType(14).sendEvent(this, GuideReceiveContentHolder.class);
                }
            } else if (eventBase.getEventType() == 3) {//内容滚动事件
                // Scrolling between tabs only records the new status, so the next refresh or
                // load-more uses that tab.
                TaleReceiveTabItemModel taleEmitTabItemModel = (TaleReceiveTabItemModel) eventBase.getData();
                mResult.status = taleEmitTabItemModel.status;
            }
        } else if (eventBase.getFromClass() == ViewPagerItemHolder.class) {//刷新TabItem
            if (eventBase.getEventType() == 1) {
                // The page is advanced before the request is sent. For example, startIndex 3
                // becomes 4, and if that load fails or errors the callbacks set it back to 3.
                mResult.setStartIndex(mResult.getStartIndex() + 1);
                getPresenter().onEmitOrderLoadRequest(mResult, false);
            } else if (eventBase.getEventType() == 0) {
                // A pull refresh always starts again from page 1, with no loading dialog.
                mResult.setStartIndex(1);
                getPresenter().onEmitOrderRefrushRequest(mResult, false);
            }
        } else if (ListViewItemHolder.class == eventBase.getFromClass()) {//列表条目事件
            // The reject event carries the order id as a String. The reason screen opens with
            // request code 2, which onActivityResult checks.
            if (eventBase.getEventType() == ListViewItemHolder.Companion.getEMIT_ORDER_TALE_CANCLE()) {
                TaleOrderRequest request = new TaleOrderRequest();
                request.order_id = (String) eventBase.getData();
                //跳转到拒绝理由界面
                ARouter.getInstance().build("/common/order/RepellentOrderActivity")
                        .withString("order_num", request.order_id)
                        .navigation(this, 2);
            } else if (eventBase.getEventType() == ListViewItemHolder.Companion.getEMIT_ORDER_TALE_RECEIVE()) {
                //接受订单
                TaleOrderRequest request = new TaleOrderRequest();
                // The accept event carries the whole LeOrder, and the request shows loading.
                request.order = (LeOrder) eventBase.getData();
                getPresenter().onTaleOrderReceive(request, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with result code 202 counts. A missing extras bundle leaves isSuccess
        // false, so nothing is reloaded.
        if (requestCode == 2 && resultCode == 202) {
            Bundle bundle = data.getExtras();
            boolean isSuccess = false;
            if (bundle != null) {
                isSuccess = bundle.getBoolean("repellent_type");
            }
            if (isSuccess) {
                getPresenter().onEmitOrderRefrushRequest(mResult, true);
            }
        }
    }

    //获取订单状态成功 刷新Tab
    @Override
    public void onTaleEmitTabSuccess(TaleReceiveOrderTabModel taleComtentModel) {
        BaseEvent.builder(this).setEventType(0).setFromClass(getClass()).setData(taleComtentModel).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单状态空 刷新Tab
    @Override
    public void onTaleEmitTabEmpty() {

    }

    //获取订单状态失败 刷新Tab
    @Override
    public void onTaleEmitTabError(String message) {

    }

    //获取订单状态 刷新Tab
    @Override
    public void onTaleEmitTabFail(Throwable throwable) {

    }

    //获取订单刷新 刷新订单
    @Override
    public void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel taleEmitOrderModel) {
        // Both refresh-success callbacks first send event 17, then the orders: a plain success
        // uses event 2 and a finishing success uses event 6.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).sendEvent(this, GuideReceiveContentHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleEmitOrderModel).setEventType(2).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 刷新订单
    @Override
    public void onTaleEmitOrderRefrushFinishSuccess(TaleEmitOrderModel taleEmitOrderModel) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).sendEvent(this, GuideReceiveContentHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleEmitOrderModel).setEventType(6).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 刷新订单空
    @Override
    public void onTaleEmitOrderRefrushEmpty() {
        // Empty refresh results are sent as event 12.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 刷新订单失败
    @Override
    public void onTaleEmitOrderRefrushFail(Throwable throwable) {
        // A refresh failure and a refresh error both become event 11, so the holder cannot tell
        // them apart.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 刷新订单失败
    @Override
    public void onTaleEmitOrderRefrushError(String message) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单加载 加载订单
    @Override
    public void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel taleEmitOrderModel) {
        // Load-more pages go out as event 3, and the last page as event 4.
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleEmitOrderModel).setEventType(3).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 加载更多完成
    @Override
    public void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel taleEmitOrderModel) {
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleEmitOrderModel).setEventType(4).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单加载 加载订单是空
    @Override
    public void onTaleEmitOrderLoadEmpty() {
        // An empty load-more is sent as event 4 with a new empty TaleReceiveOrderModel, the same
        // event used for a final page.
        BaseEvent.builder(this).setFromClass(getClass()).setData(new TaleReceiveOrderModel()).setEventType(4).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 加载订单失败
    @Override
    public void onTaleEmitOrderLoadFail(Throwable throwable) {
        // A load failure and a load error both step the page back and send event 5.
        mResult.setStartIndex(mResult.getStartIndex() - 1);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, GuideReceiveContentHolder.class);
    }

    //获取订单刷新 加载订单失败
    @Override
    public void onTaleEmitOrderLoadError(String message) {
        // Same rollback as a failure: a page that errors at startIndex 4 leaves it at 3, the last
        // page that loaded.
        mResult.setStartIndex(mResult.getStartIndex() - 1);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, GuideReceiveContentHolder.class);
    }

    @Override
    public void onTaleCancleOrderSuccess() {
        // After a successful rejection, the current tab is reloaded from its first page.
        ToastUtil.showShort(this, "拒绝订单成功");
        // After a rejection the current tab reloads from its first page.
        getPresenter().onEmitOrderRefrushRequest(mResult, true);
    }

    @Override
    public void onTaleCancleError(String message) {
        ToastUtil.showShort(this, "拒绝订单失败");
    }

    @Override
    public void onTaleReceiveOrderSuccess() {
        ToastUtil.showShort(this, "接受订单成功");
        // Accepting does not reload the list here. It only sends event 1001 to the content holder.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(1001).sendEvent(this, GuideReceiveContentHolder.class);
    }

    @Override
    public void onTaleReceiveError(String message) {
        ToastUtil.showShort(this, "接收订单失败");
    }

    @NonNull
    @Override
    public GuideReceiveOrderPresenter createPresenter() {
        return new GuideReceiveOrderPresenter();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // An event-bus event counts only when its code is 1009 and its data equals "receive"; it
        // then refreshes the current tab with loading shown.
        if (event.getCode() == 1009 && "receive".equals(event.getData())) {
            getPresenter().onEmitOrderRefrushRequest(mResult, true);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true turns on the event-bus delivery that receiveEvent above depends on.
        return true;
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_emit_order_layout;
    }

    @Override
    public void reload(View view) {

    }
}
