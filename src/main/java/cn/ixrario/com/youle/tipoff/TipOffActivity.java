/*
 * Report screen. It reads the reported party's ID from the launching intent's "did" extra and sets
 * the title bar through events. It then asks the presenter for report data and forwards that data
 * to TipOffHolder, which the IHolder annotation places in activity_tip_off_content. When the
 * holder posts a REPORT_BUTTON event carrying a filled TipOffRequest, the activity writes the
 * stored ID into reference_id and submits it. On success it shows a toast and closes. Each
 * touch-down is also forwarded to the holder with the HIDE_SOFT_INPUT_FROM_WINDOW type.
 */
package cn.ixrario.com.youle.tipoff;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.tipoff.holder.TipOffHolder;
import cn.ixrario.com.youle.tipoff.model.TipOffModel;
import cn.ixrario.com.youle.tipoff.model.request.TipOffRequest;
import cn.ixrario.com.youle.tipoff.presenter.GuideTipOffContact;
import cn.ixrario.com.youle.tipoff.presenter.GuideTipOffPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import retrofit2.Call;

/**
 * 功能：举报
 */
@Route(path = "/common/order/TipOffActivity")
@IHolder(
        holders = @IHolderInfo(
                holderClass = TipOffHolder.class,
                resId = R.id.activity_tip_off_content
        )
)
public class TipOffActivity extends BaseSubscriberActivity<GuideTipOffContact.GuideTipOffView,GuideTipOffPresenter> implements GuideTipOffContact.GuideTipOffView {

    //被举报对象的ID
    private String mUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.status_bar_gray));
        Intent intent = getIntent();
        // mUid is set only when the intent, its extras and the "did" value all exist; otherwise it
        // stays empty and an empty reference_id is submitted.
        if(intent != null && intent.getExtras() != null && intent.getExtras().getString("did") != null){
            mUid = intent.getExtras().getString("did");
        }

        // Sends the title text to ActivityTopTitle.
        BaseEvent.builder(this)
                .setData("举报")
                .sendEvent(this, ActivityTopTitle.class);

        // A second event, typed 0, passes a colour resource to the same title widget.
        BaseEvent.builder(this)
                .setData(R.color.city_bg_title_color)
                .setEventType(0)
                .sendEvent(this,ActivityTopTitle.class);

        // Loads the report data; the result comes back through onTipOffSuccess.
        getPresenter().onTipOffRequest(true);

        // Uses the title bar's left image as a back button.
        this.findViewById(R.id.activity_title_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipOffActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        Class fromClass = event.getFromClass();
        // Handles only report-button events from TipOffHolder, and the event data must be a
        // TipOffRequest or the cast throws.
        if(TipOffHolder.class == fromClass && event.getEventType() == TipOffHolder.REPORT_BUTTON){
            TipOffRequest requestModel = (TipOffRequest) event.getData();
            // The holder's request object is changed in place before it is submitted.
            requestModel.reference_id = mUid;
            getPresenter().onReportipOffRequest(requestModel,true);
        }
    }

    @Override
    public void onTipOffSuccess(TipOffModel tipOffModel) {
        // Hands the loaded data to TipOffHolder to fill the form.
        BaseEvent.builder(this)
                .setData(tipOffModel)
                .sendEvent(this, TipOffHolder.class);
    }

    @Override
    public void onTipOffError(int code, String message, Call<MResponse<TipOffModel>> call) {
        // Shows the raw server code and message as a short toast.
        ToastUtil.showShort(this,"code : "+ code + " message : " + message);
    }

    @Override
    public void onTipOffEmpty() {

    }

    @Override
    public void onTipOffFail(Throwable throwable) {

    }

    @Override
    public void onReportTipOffSuccess() {
        ToastUtil.showShort(this,"举报成功");
        // Closes the screen after the confirmation toast, returning to the previous one.
        finish();
    }

    @Override
    public void onReportTipOffError(String message) {
        // Shows a fixed retry prompt instead of the server message.
        ToastUtil.showShort(this,"请求失败，请重试");
    }


    @NonNull
    @Override
    public GuideTipOffPresenter createPresenter() {
        return new GuideTipOffPresenter();
    }

    @Override
    public void reload(View v) {

    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_tip_off_layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards only ACTION_DOWN, once per gesture, with the MotionEvent attached.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            BaseEvent.builder(this)
                    .setFromClass(getClass())
                    .setEventType(TipOffHolder.HIDE_SOFT_INPUT_FROM_WINDOW)
                    .setData(ev)
                    .sendEvent(this, TipOffHolder.class);
        }
        // Every event still goes through normal dispatch, so views receive touches as usual.
        return super.dispatchTouchEvent(ev);
    }
}
