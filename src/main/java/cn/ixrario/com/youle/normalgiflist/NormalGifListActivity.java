/*
 * Runs a gift payment screen for a target named by the did extra. It asks the presenter for that
 * target's details and the gift list, then forwards each result to the holder that draws it by
 * sending a BaseEvent to that holder class. Gift picks and the pay action come back as BaseEvents.
 * The chosen gift id is stored in the shared mRequest, which the pay request reuses. A successful
 * pay request hands the returned fields to WeiXinManager to start payment.
 */
package cn.ixrario.com.youle.normalgiflist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.message.bean.LeGift;
import cn.ixrario.com.youle.normalgiflist.adapter.GifListAdapter;
import cn.ixrario.com.youle.normalgiflist.holder.GuideGifListHolder;
import cn.ixrario.com.youle.normalgiflist.holder.GuideTaleDetailHolder;
import cn.ixrario.com.youle.normalgiflist.model.NormalGifListModel;
import cn.ixrario.com.youle.normalgiflist.model.request.GifListRequest;
import cn.ixrario.com.youle.normalgiflist.presenter.GuideGIfContact;
import cn.ixrario.com.youle.normalgiflist.presenter.GuideGifPresenter;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

@IHolder(holders = {
    @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
    @IHolderInfo(holderClass = GuideTaleDetailHolder.class,
        resId = R.id.activity_normal_git_taleinfo_layout),
    @IHolderInfo(holderClass = GuideGifListHolder.class,
        resId = R.id.activity_normal_git_list_layout),
})
@Route(path = "/common/order/NormalGifListActivity")
public class NormalGifListActivity
    extends BaseSubscriberActivity<GuideGIfContact.GuideGifView, GuideGifPresenter>
    implements GuideGIfContact.GuideGifView {
    // Registered in onCreate and unregistered in onDestroy. Between those two calls
    // onTalePaySuccess uses it to start payment.
    private WeiXinManager mWeiXinManager;
    // One request object is shared by the detail fetch, the gift pick and the pay call. did and
    // for_order_id come from the Intent, and gid comes from the adapter event.
    private GifListRequest mRequest = new GifListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.color_1d1d1d);
        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(this);
        //设置title
        BaseEvent.builder(this).setData("打赏")
            .sendEvent(this, ActivityTopTitle.class);
        BaseEvent.builder(this).setData(R.color.city_bg_title_color)
            .setEventType(0).sendEvent(this, ActivityTopTitle.class);
        Intent intent = getIntent();
        // The extras are copied only when did is present. Otherwise mRequest keeps its defaults
        // and both fetches still go out, and orderId is dropped too because it is read inside the
        // same guard.
        if (intent != null && intent.getExtras() != null
            && intent.getExtras().getString("did") != null) {
            mRequest.did = intent.getExtras().getString("did");
            mRequest.for_order_id = intent.getStringExtra("orderId");
        }
        // Both fetches are issued here, and their results come back through the onTaleDetail and
        // onTaleGif callbacks below.
        getPresenter().onTaleInfo(mRequest, true);
        getPresenter().onTaleGifRequest(true);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Events are told apart first by sender class, then by event type. Type 0 from the list
        // holder is the pay action, and type 0 from the adapter is a gift pick.
        if (event.getFromClass() == GuideGifListHolder.class) {
            if (event.getEventType() == 0) {
                // Paying is blocked until a gift pick has set gid. TextUtils.isEmpty covers both
                // null and empty.
                if (TextUtils.isEmpty(mRequest.gid)) {
                    ToastUtil.showShort(this, "请选择礼物");
                    return;
                }
                getPresenter().onOrderPayRequest(this, mRequest, true);
            }
        } else if (event.getFromClass() == GifListAdapter.class) {
            if (event.getEventType() == 0) {
                // The cast assumes the adapter sends a LeGift as data for type 0. A later pick
                // overwrites the earlier gid.
                LeGift leGift = (LeGift) event.getData();
                mRequest.gid = leGift.getObjectId();
            }
        }
    }

    @Override
    public void reload(View v) {

    }

    @Override
    public void onTaleDetailSuccess(LeUser response) {
        BaseEvent.builder(this)
            .setData(response)
            .sendEvent(this, GuideTaleDetailHolder.class);
    }

    @Override
    public void onTaleDetailError(String msg) {
        ToastUtil.showShort(this, "获取达人信息失败");
    }

    @Override
    public void onTaleGifSuccess(NormalGifListModel response) {
        BaseEvent.builder(this)
            .setData(response)
            .sendEvent(this, GuideGifListHolder.class);
    }

    @Override
    public void onTaleGifError(String msg) {

    }

    @Override
    public void onTalePaySuccess(GuidePayModel response) {
        // The numeric timestamp is joined to an empty string to pass it to sendPay as a String.
        mWeiXinManager.sendPay(response.getPartnerId(), response.getPrepayid(),
            response.getPackageValue(), response.getNonceStr(), ""+response.getTimeStamp(),
            response.getSign());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWeiXinManager.unRegisterApp();
    }

    @Override
    public void onTalePayError(String msg) {
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @Override
    @NonNull
    public GuideGifPresenter createPresenter() {
        return new GuideGifPresenter();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only code 1006 shows the success toast. Every other code is handled by the base
        // receiveEvent alone.
        if (event.getCode() == 1006) {
            ToastUtils.showShort("打赏成功");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into event bus delivery, which receiveEvent depends
        // on.
        return true;
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_normal_git_layout;
    }
}
