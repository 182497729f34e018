/*
 * Shows the result screen after payment and routes server results into GuidePayResultHolder.
 * onCreate sets the title through a BaseEvent and reads the order_num extra. It then fires three
 * presenter requests: the pay result, the real amount paid and the used coupon. Each answer comes
 * back through a view callback and is forwarded to the holder as an event, with REAL_PAY or
 * USED_COUPON as the type where one applies. onDestroy tells the holder to tear down.
 */
package cn.ixrario.com.youle.payresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.payresult.holder.GuidePayResultHolder;
import cn.ixrario.com.youle.payresult.model.request.GuidePayResultRequest;
import cn.ixrario.com.youle.payresult.presenter.GuidePayResultContact;
import cn.ixrario.com.youle.payresult.presenter.GuidePayResultPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class,
                resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuidePayResultHolder.class,
                resId = R.id.activity_pay_result_context_layout)
})
@Route(path = "/common/order/GuidePayResultActivity")
public class GuidePayResultActivity extends BaseSubscriberActivity<GuidePayResultContact.GuidePayResultView, GuidePayResultPresenter> implements GuidePayResultContact.GuidePayResultView {

    private GuidePayResultRequest mRequest;

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_pay_result_layout;
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the request is non-null during any base-class setup
        // that runs there.
        mRequest = new GuidePayResultRequest();
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, 0xFF1D1D1D);
        // Sends the title text "payment succeeded" to the ActivityTopTitle holder.
        BaseEvent.builder(this).setData("支付成功").sendEvent(this, ActivityTopTitle.class);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Without an order_num extra, no request is made and the screen shows only its static
            // layout. The extra is stored in order_id, not ordernum, and it also keys the real-pay
            // and coupon lookups.
            if (intent.getExtras().getString("order_num") != null) {
                String orderNum = intent.getExtras().getString("order_num");
                mRequest.order_id = orderNum;
                getPresenter().onOrderPayResultRequest(mRequest, true);
                getPresenter().getRealPay(orderNum);
                getPresenter().getUsedCoupon(orderNum);
            }
        }
    }

    @Override
    public void onTalePayResultSuccess(LeOrder model) {
        // Passes the fetched order to the holder as a plain data event with no event type.
        BaseEvent.builder(this).setData(model).sendEvent(this, GuidePayResultHolder.class);
    }

    @Override
    public void onTalePayResultEmpty() {
        // All three failure paths show the same toast, "failed to get order payment result".
        ToastUtil.showShort(this, "订单支付结果获取失败");
    }

    @Override
    public void onTalePayResultFail(Throwable e) {
        ToastUtil.showShort(this, "订单支付结果获取失败");
    }

    @Override
    public void onTalePayResultError(String s) {
        ToastUtil.showShort(this, "订单支付结果获取失败");
    }

    @Override
    public void showRealPay(int realPay) {
        // Forwards the paid amount as an int tagged REAL_PAY, so the holder can tell it apart from
        // other events.
        BaseEvent.builder(this).setEventType(GuidePayResultHolder.Companion.getREAL_PAY()).setFromClass(getClass())
                .setData(realPay)
                .sendEvent(this, GuidePayResultHolder.class);
    }

    @Override
    public void showUsedCoupon(int couponType, int couponPrice) {
        // A zero or negative coupon price sends nothing, so the holder keeps its default coupon
        // display.
        if(couponPrice <= 0){
            return;
        }
        // Text is the coupon label plus the price, e.g. type 3 with 20 gives "抵值券 - 20"; an
        // unknown type gives " - 20".
        String couponTxt = getCouponType(couponType) + " - " + couponPrice;
        BaseEvent.builder(this).setEventType(GuidePayResultHolder.Companion.getUSED_COUPON()).setFromClass(getClass())
                .setData(couponTxt)
                .sendEvent(this, GuidePayResultHolder.class);
    }

    @Override
    protected void onDestroy() {
        // The teardown event is sent before super.onDestroy, while the activity still serves as
        // the event context.
        BaseEvent.builder(this).setEventType(GuidePayResultHolder.Companion.getGUIDE_TOP_SHORE_DESTORY()).setFromClass(getClass())
                .sendEvent(this, GuidePayResultHolder.class);
        super.onDestroy();
    }

    @NonNull
    @Override
    public GuidePayResultPresenter createPresenter() {
        return new GuidePayResultPresenter();
    }

    // Maps coupon types 1, 2 and 3 to their display labels, and any other value to an empty
    // string.
    private String getCouponType(int couponType){
        if(1 == couponType){
            return "节目券";
        }
        if(2 == couponType){
            return "加速券";
        }
        if(3 == couponType){
            return "抵值券";
        }
        return "";
    }
}
