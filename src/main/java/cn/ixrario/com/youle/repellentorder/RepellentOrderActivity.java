/*
 * Screen for rejecting an order: it reads the order number from the launching intent, asks the
 * presenter for the rejection reasons and hands them to RepellentHolder over the holder event bus.
 * When the holder posts its submit event, the activity stamps the order id onto the request and
 * sends it through the presenter. Whenever finish runs, the caller gets result code 202 with a
 * boolean saying whether the rejection succeeded.
 */
package cn.ixrario.com.youle.repellentorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.repellentorder.holder.RepellentHolder;
import cn.ixrario.com.youle.repellentorder.model.RepellentModel;
import cn.ixrario.com.youle.repellentorder.model.request.RepellentRequest;
import cn.ixrario.com.youle.repellentorder.presenter.GuideRepellentContact;
import cn.ixrario.com.youle.repellentorder.presenter.GuideRepellentPresenter;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

@Route(path = "/common/order/RepellentOrderActivity")
@IHolder(holders = {@IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title)
        , @IHolderInfo(holderClass = RepellentHolder.class, resId = R.id.activity_tip_off_content)
})
public class RepellentOrderActivity extends BaseSubscriberActivity<GuideRepellentContact.GuideRepellentView, GuideRepellentPresenter> implements GuideRepellentContact.GuideRepellentView {
    // Stays empty unless an order_num extra is present; sent as order_id on the reject request.
    private String orderId = "";
    // Returned to the caller in finish; only a successful reject sets it true.
    private boolean isRepellentOder = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSysteFullBarBg(R.color.city_bg_title_color);
        Intent intent = getIntent();
        // Checks each level for null, so a launch without extras leaves orderId empty.
        if(intent != null && intent.getExtras() != null && intent.getExtras().getString("order_num") != null){
            orderId = intent.getExtras().getString("order_num");
        }
        // Sends the title text first, then the bar colour to the same title holder with event type
        // 0.
        BaseEvent.builder(this).setData("拒单原因").sendEvent(this,ActivityTopTitle.class);
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this,ActivityTopTitle.class);
        // Fetches the reasons; the result arrives in onRepellentListSuccess.
        getPresenter().onRepellentListRequest(true);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        Class clazz = event.getFromClass();
        if(RepellentHolder.class == clazz){
            if(event.getEventType() == RepellentHolder.REPORT_BUTTON){
                // Reset before each submit, so the result stays false unless this attempt
                // succeeds.
                isRepellentOder = false;
                // The holder sends its own request object; the order id is filled in here because
                // only the activity reads it from the intent.
                RepellentRequest request = (RepellentRequest) event.getData();
                request.order_id = orderId;
                getPresenter().onRepellentOrderRequest(request,true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down is forwarded to the holder, which hides the keyboard if the touch lands
        // outside the edit box; the touch still goes on to normal dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            BaseEvent.builder(this).setFromClass(getClass()).setEventType(RepellentHolder.HIDE_SOFT_INPUT_FROM_WINDOW).setData(ev).sendEvent(this,RepellentHolder.class);
        }
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    @Override
    public GuideRepellentPresenter createPresenter() {
        return new GuideRepellentPresenter();
    }

    @Override
    public void reload(View errorview) {

    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_repellent_layout;
    }

    @Override
    public void onRepellentListSuccess(RepellentModel model) {
        // Passes the reasons model to RepellentHolder, which loads them into its list.
        BaseEvent.builder(this).setData(model).sendEvent(this,RepellentHolder.class);
    }

    @Override
    public void onRepellentOrderSuccess() {
        // Set before finish so the result bundle carries true.
        isRepellentOder = true;
        ToastUtils.showShort("拒绝订单成功");
        finish();
    }

    @Override
    public void onRepellentOrderError() {
        ToastUtils.showShort("拒绝订单失败");
    }

    @Override
    public void finish() {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("repellent_type",isRepellentOder);
        mIntent.putExtras(bundle);
        setResult(202,mIntent);
        super.finish();
    }
}
