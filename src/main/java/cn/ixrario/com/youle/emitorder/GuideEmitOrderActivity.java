/*
 * Screen that lists sent orders by tab, driving a presenter and talking to its content holder only
 * through BaseEvent messages. On creation it builds one GuideEmitOrderRequest, mResult, and
 * requests the tab data. Every later list refresh and page load reuses that same object, so its
 * status and start index carry over between calls. Events from the content holder, the pager item
 * holder and the list item holder update mResult or start refresh, paging, cancel and complete
 * requests. Each presenter callback answers by sending a typed event back to
 * GuideEmitContentHolder.
 */
package cn.ixrario.com.youle.emitorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.holder.GuideEmitContentHolder;
import cn.ixrario.com.youle.emitorder.holder.ListViewItemHolder;
import cn.ixrario.com.youle.emitorder.holder.ViewPagerItemHolder;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderTabModel;
import cn.ixrario.com.youle.emitorder.model.TaleEmitTabItemModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest;
import cn.ixrario.com.youle.emitorder.presenter.GuideEmitOrderContact;
import cn.ixrario.com.youle.emitorder.presenter.GuideEmitOrderPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuideEmitContentHolder.class, resId = R.id.activity_emit_order_content_layout)
})
@Route(path = "/common/order/GuideEmitOrderActivity")
public class GuideEmitOrderActivity extends BaseSubscriberActivity<GuideEmitOrderContact.GuideEmitOrderView,
        GuideEmitOrderPresenter> implements
        GuideEmitOrderContact.GuideEmitOrderView {
    /**
     * 请求参数
     */
    private GuideEmitOrderRequest mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once, before the first request; the callbacks below change its startIndex and
        // status in place instead of replacing it.
        mResult = new GuideEmitOrderRequest();
        setSystemBarBg(R.color.color_1d1d1d);
        // Sets the title text by sending the event straight to the ActivityTopTitle holder.
        BaseEvent.builder(this).setData("发出订单").sendEvent(this, ActivityTopTitle.class);
        // The tab request comes first; its success is handled by onTaleEmitTabSuccess, which
        // forwards the tab model as event 0.
        getPresenter().onEmitTabRequest(mResult, true);
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        // The loading-dialog events 1001 and 1002 are checked for any sender, ahead of the sender
        // branches, so such an event still goes through the routing below.
        if (baseEvent.getEventType() == 1001) {
            showLoadingDialog();
        } else if (baseEvent.getEventType() == 1002) {
            hideLoadingDialog();
        }
        // Routes by sender; comparing Class objects with == works because a loaded class has a
        // single Class instance.
        if (baseEvent.getFromClass() == GuideEmitContentHolder.class) {
            if (baseEvent.getEventType() == 2) {
                // Without a network no request is made, and event 14 is sent back to the content
                // holder instead.
                if (NetUtils.isNetAvailable(this)) {
                    TaleEmitTabItemModel model = (TaleEmitTabItemModel) baseEvent.getData();
                    mResult.status = model.status;
                    // A tab change, event 2, stores the chosen tab's status and refreshes the list
                    // for that status.
                    getPresenter().onEmitOrderRefrushRequest(mResult, true);
                } else {
                    BaseEvent.builder(this).setFromClass(getClass()).setEventType(14).
                            sendEvent(GuideEmitOrderActivity.this, GuideEmitContentHolder.class);
                }
            } else if (baseEvent.getEventType() == 3) {
                // Event 3 only records the tab's status; no request is made until a later refresh
                // or page load.
                TaleEmitTabItemModel model = (TaleEmitTabItemModel) baseEvent.getData();
                mResult.status = model.status;
            }
        } else if (baseEvent.getFromClass() == ViewPagerItemHolder.class) {
            if (baseEvent.getEventType() == 1) {
                // Paging raises startIndex before the load, for example from 2 to 3; the load
                // failure and error callbacks step it back down, so a retry asks for the same
                // page.
                mResult.setStartIndex(mResult.getStartIndex() + 1);
                getPresenter().onEmitOrderLoadRequest(mResult, false);
            } else if (baseEvent.getEventType() == 0) {
                // A pull refresh resets startIndex to 0 and passes false, where tab changes and
                // order actions pass true.
                mResult.setStartIndex(0);
                getPresenter().onEmitOrderRefrushRequest(mResult, false);
            }
        } else if (baseEvent.getFromClass() == ListViewItemHolder.class) {
            // Cancel and complete each build a new TaleOrderRequest from the order number carried
            // as event data and leave mResult untouched; their success callbacks then refresh the
            // list.
            if (baseEvent.getEventType() == ListViewItemHolder.Companion.getCAMCLE_ORDER()) {
                String orderNum = (String) baseEvent.getData();
                TaleOrderRequest request = new TaleOrderRequest();
                request.order_id = orderNum;
                getPresenter().onOrderCancle(request, true);
            } else if (baseEvent.getEventType() == ListViewItemHolder.Companion.getCOMPILED_ORDER()) {
                String orderNum = (String) baseEvent.getData();
                TaleOrderRequest request = new TaleOrderRequest();
                request.order_id = orderNum;
                getPresenter().onOrderCompleted(request, true);
            }
        }
    }

    @Override
    public void onTaleEmitTabSuccess(TaleEmitOrderTabModel data) {
        // Hands the tab model to the content holder as event 0.
        BaseEvent.builder(this).setEventType(0).setFromClass(getClass()).
                setData(data).sendEvent(this, GuideEmitContentHolder.class);
    }

    // Tab failure, error and empty outcomes send nothing onward.
    @Override
    public void onTaleEmitTabFail(@NotNull Throwable fail) {

    }

    @Override
    public void onTaleEmitTabError(int responseCode, @NotNull String responseMessage, @NotNull Call<MResponse<TaleEmitOrderTabModel>> call) {

    }

    @Override
    public void onTaleEmitTabEmpty() {

    }

    @Override
    public void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel data) {
        // Event 17 goes out before the data in both refresh callbacks. This one sends the data as
        // event 2, and the finish variant below sends it as event 6.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).
                sendEvent(this, GuideEmitContentHolder.class);
        BaseEvent.builder(this). setFromClass(getClass()).setData(data).
                setEventType(2).sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderRefrushFinishSuccess(TaleEmitOrderModel data) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).
                sendEvent(this, GuideEmitContentHolder.class);
        BaseEvent.builder(this). setFromClass(getClass()).setData(data).
                setEventType(6).sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderRefrushFail(@NotNull Throwable errorCode) {
        // Failure and error both send event 11 with no data, so the holder gets the same message
        // for either.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderRefrushError(@NotNull String errorMessage) {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderRefrushEmpty() {
        // An empty refresh is reported as event 12 with no data.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel data) {
        // A loaded page goes out as event 3; the final page goes out as event 4 in the next
        // callback.
        BaseEvent.builder(this).setFromClass(getClass()).setData(data).setEventType(3). sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel data) {
        BaseEvent.builder(this).setFromClass(getClass()).setData(data).setEventType(4).sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderLoadFail(@NotNull Throwable errorCode) {
        // Undoes the increment made by the paging branch of onMessageEvent, for example 3 back to
        // 2, before reporting event 5.
        mResult.setStartIndex(mResult.getStartIndex() - 1);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderLoadError(String errorMessage) {
        mResult.setStartIndex(mResult.getStartIndex() - 1);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleEmitOrderLoadEmpty() {
        // An empty page is reported like a final page, as event 4, but carries a new empty
        // TaleEmitOrderModel as its data.
        BaseEvent.builder(this).setFromClass(getClass()).setData(new TaleEmitOrderModel()).setEventType(4).
                sendEvent(this, GuideEmitContentHolder.class);
    }

    @Override
    public void onTaleCancleOrderSuccess() {
        ToastUtil.showShort(this, "取消订单成功");
        // Refreshes the current tab of mResult, which starts again at the first page.
        getPresenter().onEmitOrderRefrushRequest(mResult, true);
    }

    @Override
    public void onTaleCancleError(String errorMessage) {
        ToastUtil.showShort(this, "取消订单失败");
    }

    @Override
    public void onTaleCompletedOrderSuccess() {
        ToastUtil.showShort(this, "确认订单完成");
        // Same refresh as after a cancel, using the status already stored in mResult.
        getPresenter().onEmitOrderRefrushRequest(mResult, true);
    }

    @Override
    public void onTaleCompletedError(String errorMessage) {
        ToastUtil.showShort(this, "确认订单失败");
    }

    @Override
    public void reload(@NotNull View v) {

    }

    @NonNull
    @Override
    public GuideEmitOrderPresenter createPresenter() {
        return new GuideEmitOrderPresenter();
    }

    @Override
    protected void receiveEvent(Event event) {
        // The base handling runs first; only then does the sent-order check below run.
        super.receiveEvent(event);
        // Only code 1009 whose data is exactly "sent" triggers a refresh; calling equals on the
        // literal avoids a NullPointerException when the data is null.
        if (event.getCode() == 1009 && "sent".equals(event.getData())) {
            getPresenter().onEmitOrderRefrushRequest(mResult, true);
        }
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_emit_order_layout;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
