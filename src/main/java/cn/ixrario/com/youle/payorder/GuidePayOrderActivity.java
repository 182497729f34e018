/*
 * Payment screen for an existing order. On start it reads the order number from the "did" extra,
 * asks the presenter for the order, picks a pay_type, and jumps to the result screen if the
 * order's pay status calls for it. A pay click from GuidePayOrderHolder either opens the result
 * screen or requests payment parameters, which go to WeiXinManager. Event bus code 1006 also leads
 * to the result screen. mRequest is created before super.onCreate, filled with the order number,
 * and updated with pay_type by the order callback.
 */
package cn.ixrario.com.youle.payorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.holder.GuidePayOrderHolder;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.payorder.model.LeProgramOrder;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;
import cn.ixrario.com.youle.payorder.presenter.GuidePayContact;
import cn.ixrario.com.youle.payorder.presenter.GuidePayPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuidePayOrderHolder.class, resId = R.id.activity_pay_order_context_layout)
})
@Route(path = "/common/order/GuidePayOrderActivity")
public class GuidePayOrderActivity extends BaseSubscriberActivity<GuidePayContact.GuidePaylView, GuidePayPresenter> implements GuidePayContact.GuidePaylView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it is non-null before the base class sets up the declared
        // holders and the presenter.
        mRequest = new GuidePayRequest();
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.transparent);
        // Sets the title text by sending an event to the ActivityTopTitle holder declared in
        // @IHolder.
        BaseEvent.builder(this).setData("支付订单").sendEvent(this, ActivityTopTitle.class);
        Intent intent = getIntent();
        // Without a "did" extra, no order is loaded and leOrder stays null, so a pay click goes
        // straight to onOrderPayRequest without the order number being set.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("did") != null) {
            String orderId = intent.getExtras().getString("did");
            // The same id fills both ordernum and order_id; order_id is what the result screen
            // later receives.
            mRequest.ordernum = orderId;
            mRequest.order_id = orderId;
            getPresenter().onOrderGetResultRequest(mRequest, true);
        }
        mWeiXinManager = new WeiXinManager();
        // Registered here and unregistered in onDestroy, so the manager is non-null for the
        // screen's whole lifetime.
        mWeiXinManager.registerApp(this);
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only event type 0 from GuidePayOrderHolder is handled; every other event is ignored.
        if (event.getFromClass() == GuidePayOrderHolder.class) {
            if (event.getEventType() == 0) {
                // When the loaded order has pay status 3 and pay type 4, no payment is requested:
                // the result screen opens with order_id and this screen closes.
                if (leOrder != null && leOrder.getPayStatus() == 3 && leOrder.getPayType() == 4) {
                    ARouter.getInstance()
                            .build("/common/order/GuidePayResultActivity")
                            .withString("order_num", mRequest.order_id)
                            .navigation(this);
                    finish();
                } else {
                    getPresenter().onOrderPayRequest(mRequest, true);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWeiXinManager.unRegisterApp();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_pay_order_layout;
    }

    @Override
    public void reload(View v) {
    }

    @Override
    public void onTaleOrderGetSuccess(LeOrder leOrder) {
        // A null order skips the pay_type choice but is still sent to the holder below.
        if (leOrder != null) {
            this.leOrder = leOrder;
            // Type 1 maps to pay_type 1. Type 2 with a LeProgramOrder body maps to 3 or 2 by age.
            // Any other type leaves pay_type unchanged.
            if (leOrder.getType() == 1) {
                mRequest.pay_type = 1;
            } else if (leOrder.getType() == 2 && leOrder.getBody() instanceof LeProgramOrder) {
                // minutes elapsed since creation (negative for the past)
                long creat = TimeUtils.getTimeSpanByNow(leOrder.getCreatedAt(), 60000);
                // Example: an order created 20 minutes ago gives -20, which is below -15, so
                // pay_type is 3; one created 10 minutes ago gives -10, so pay_type is 2.
                if (creat < -15) {
                    mRequest.pay_type = 3;
                } else {
                    mRequest.pay_type = 2;
                }
            }
            // With pay_type 3 this redirect is skipped. Otherwise a pay status of 2 or 3 opens the
            // result screen and closes this one.
            if (mRequest.pay_type != 3) {
                if (this.leOrder != null && (this.leOrder.getPayStatus() == 3 || this.leOrder.getPayStatus() == 2)) {
                    ARouter.getInstance().build("/common/order/GuidePayResultActivity").withString("order_num", mRequest.order_id).navigation(this);
                    finish();
                }

            }
        }
        // Runs unconditionally, even for a null order or after finish(), so the holder gets every
        // result.
        BaseEvent.builder(this).setData(leOrder).sendEvent(this, GuidePayOrderHolder.class);
    }

    @Override
    public void onTaleOrderGetEmpty() {
        // Empty, failed and error order lookups all show the same toast; no retry is started here.
        ToastUtil.showShort(this, "查询订单失败");
    }

    @Override
    public void onTaleOrderGetFail(Throwable e) {
        ToastUtil.showShort(this, "查询订单失败");
    }

    @Override
    public void onTaleOrderGetError(String msg) {
        ToastUtil.showShort(this, "查询订单失败");
    }

    @Override
    public void onTalePaySuccess(GuidePayModel guidePayModel) {
        // Passes the model's fields straight to sendPay; the timestamp becomes a string by
        // concatenation with "".
        mWeiXinManager.sendPay(guidePayModel.getPartnerId(),
                guidePayModel.getPrepayid(),
                guidePayModel.getPackageValue(),
                guidePayModel.getNonceStr(),
                guidePayModel.getTimeStamp() + "",
                guidePayModel.getSign());
    }

    @Override
    public void onTalePayEmpty() {
        // Empty, failed and error pay responses all show this same toast.
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @Override
    public void onTalePayFail(Throwable e) {
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @Override
    public void onTalePayError(String msg) {
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @NonNull
    @Override
    public GuidePayPresenter createPresenter() {
        return new GuidePayPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to the event bus so that receiveEvent receives code 1006.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 1006 opens the result screen with order_id and closes this one, the same exit used
        // by the other paths.
        if (event.getCode() == 1006) {
            ARouter.getInstance()
                    .build("/common/order/GuidePayResultActivity")
                    .withString("order_num", mRequest.order_id)
                    .navigation(this);
            finish();
        }
    }

    // Last order delivered to onTaleOrderGetSuccess. It is null until then, and while it is null a
    // pay click always requests payment.
    private LeOrder leOrder;

    // Holds the order ids from the intent and the pay_type from the order callback; it is reused
    // for both presenter requests.
    private GuidePayRequest mRequest;

    private WeiXinManager mWeiXinManager;
}
