/*
 * Order form screen: it builds one GuideOrderRequest from the launching intent, from presenter
 * results and from events its holders post, then submits it. onCreate reads the did extra and asks
 * the presenter for the info and the schedule. When the info arrives, the activity fans it out to
 * the holders and, if a program is present, asks for coupons. Holder events either write a choice
 * into mRequest or trigger a presenter request, and a create event checks region and time before
 * submitting. A created order opens the pay page and finishes this screen, while the open and
 * initRequest flags decide how schedule results are used.
 */
package cn.ixrario.com.youle.placeorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.payorder.model.LeCoupon;
import cn.ixrario.com.youle.placeorder.holder.GuideOrderBottom;
import cn.ixrario.com.youle.placeorder.holder.GuideOrderInfoHolder;
import cn.ixrario.com.youle.placeorder.holder.GuideOrderPayWayHolder;
import cn.ixrario.com.youle.placeorder.holder.GuideOrderSpeedHolder;
import cn.ixrario.com.youle.placeorder.model.TaleCityInfo;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel;
import cn.ixrario.com.youle.placeorder.model.TaleSpeedPayModel;
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel;
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest;
import cn.ixrario.com.youle.placeorder.presenter.GuideOrderContact;
import cn.ixrario.com.youle.placeorder.presenter.GuideOrderPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.io.Serializable;

import retrofit2.Call;

/**
 * 下单页面
 */

@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuideOrderInfoHolder.class, resId = R.id.activity_order_tale_info_layout),
        @IHolderInfo(holderClass = GuideOrderPayWayHolder.class, resId = R.id.activity_order_tale_order_finish),
        @IHolderInfo(holderClass = GuideOrderSpeedHolder.class, resId = R.id.activity_order_tale_bottom_layout),
        @IHolderInfo(holderClass = GuideOrderBottom.class, resId = R.id.activity_order_comment_bottom_layout)
})
public class GuideOrderActivity extends BaseSubscriberActivity<GuideOrderContact.GuideOrderlView, GuideOrderPresenter> implements GuideOrderContact.GuideOrderlView {

    // The single order request, filled in piece by piece and passed to the presenter's info, time,
    // instalment, coupon and create requests.
    private GuideOrderRequest mRequest;
    public static final int REQUEST_CODE = 105;

    // Cleared once a time request returns empty; after that, a time event from the pay-way holder
    // repeats the not-open toast instead of requesting again.
    private boolean open = true;
    // The coupon last returned by the coupon picker; its object id goes into mRequest.coupon_ids.
    private LeCoupon coupon;
    // True until the first time response is handled. An empty first response leaves it true, but
    // open then blocks any further time requests.
    private boolean initRequest = true;

    private int couponCount = 0;

    // Dispatches by sender class first and event type second; the type numbers are per holder, so
    // type 2 from the speed holder and type 2 from the pay-way holder mean different actions.
    @Override
    public void onMessageEvent(BaseEvent eventMessage) {
        if (eventMessage.getFromClass() == GuideOrderSpeedHolder.class) {
            if (eventMessage.getEventType() == 2) {//首付及分期
                if (eventMessage.getData() != null) {
                    // The speed holder sends a two-element int array: index 0 is copied to
                    // firstPayment and index 1 to instalment.
                    int[] array = (int[]) eventMessage.getData();
                    mRequest.firstPayment = array[0];
                    mRequest.instalment = array[1];
                }
            } else if (eventMessage.getEventType() == 4) {
                // Sends the request, with any first payment and instalment set above, to the
                // presenter's speed-pay request.
                getPresenter().onOrderTimeSpeedPayRequest(mRequest, true);
            }
        } else if (eventMessage.getFromClass() == GuideOrderPayWayHolder.class) {
            if (eventMessage.getEventType() == 2) {//支付时间
                // Skips the network after an empty time response; onTaleTimeEmpty only sets open
                // to false again and shows its toast.
                if (!open) {
                    onTaleTimeEmpty();
                } else {
                    getPresenter().onOrderTimeRequest(mRequest, true);
                }
            } else if (eventMessage.getEventType() == 4) {//选择时间段
                // The selected day carries a date and a list of time ranges, and the event's
                // position picks the range. For example, position 1 takes the second entry of
                // rtime.
                TaleItemTimeModel select = (TaleItemTimeModel) eventMessage.getData();
                mRequest.date = select.ldate;
                TaleItemTimeModel.TimerModel timerModel = select.rtime.get(eventMessage.getPosition());
                mRequest.time_start = timerModel.startTime;
                mRequest.time_end = timerModel.endTime;
            } else if (eventMessage.getEventType() == 5) {//选择行政区划
                getPresenter().onTaleDistrictRequest(true);
            } else if (eventMessage.getEventType() == 1) {//creaet order
                // The address is stored before validation, so it is kept even when the checks
                // below stop the request. Region is checked before time: a request with no
                // district and no date shows only the region toast.
                mRequest.address = (String) eventMessage.getData();
                if (TextUtils.isEmpty(mRequest.district) || TextUtils.isEmpty(mRequest.city) || TextUtils.isEmpty(mRequest.province)) {
                    ToastUtil.showShort(this, "请选择区域");
                } else if (TextUtils.isEmpty(mRequest.date) || TextUtils.isEmpty(mRequest.time_start)) {
                    ToastUtil.showShort(this, "请选择表演的时间段");
                } else
                    getPresenter().onOrderCreateRequest(mRequest, true);
            } else if (eventMessage.getEventType() == 7) {//选择城市
                // District, city and province are copied together, so the region check on create
                // sees all three from one selection.
                TaleCityInfo taleCityInfo = (TaleCityInfo) eventMessage.getData();
                mRequest.district = taleCityInfo.district;
                mRequest.city = taleCityInfo.city;
                mRequest.province = taleCityInfo.province;
            }
        } else if (eventMessage.getFromClass() == GuideOrderBottom.class) {
            // Bottom event 1 sets type 2 and event 0 sets type 1; other event types leave type
            // unchanged.
            if (eventMessage.getEventType() == 1) {
                mRequest.type = 2;
            } else if (eventMessage.getEventType() == 0) {
                mRequest.type = 1;
            }
        }
    }

    @Override
    public void onTaleInfoSuccess(LeUser taleInfoModel) {
        // The coupon lookup needs the program id, so it is requested only when the info carries a
        // program; the holder events below are sent either way.
        if (taleInfoModel.getProgram() != null) {
            mRequest.pid = taleInfoModel.getProgram().getObjectId();
            getPresenter().onGetCoupon(mRequest);
        }
        // The same info model goes to four holders, except that the pay-way holder receives only
        // the program part under its INIT type.
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleInfoModel).sendEvent(this, GuideOrderInfoHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleInfoModel).setEventType(0).sendEvent(this, GuideOrderBottom.class);
        BaseEvent.builder(this).setFromClass(getClass())
                .setEventType(6)
                .setData(taleInfoModel).sendEvent(this, GuideOrderSpeedHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(GuideOrderPayWayHolder.INIT)
                .setData(taleInfoModel.getProgram()).sendEvent(this, GuideOrderPayWayHolder.class);
    }

    @Override
    public void onTaleInfoEmpty() {
        ToastUtil.showShort(this, "获取达人信息错误 返回数据为空");
    }

    @Override
    public void onTaleInfoFail(Throwable e) {
        ToastUtil.showShort(this, "获取达人信息错误");
    }

    @Override
    public void onTaleInfoError(String error) {
        ToastUtil.showShort(this, "获取达人信息错误");
    }

    @Override
    public void onCouponSuccess(int couponCount) {
        // The count is also passed to the pay-way holder as type 10, the same type later used for
        // the selected-coupon text.
        this.couponCount = couponCount;
        BaseEvent.builder(this).setData(couponCount).setFromClass(getClass())
                .setEventType(10).sendEvent(this, GuideOrderPayWayHolder.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so any code the base setup reaches already finds it
        // non-null.
        mRequest = new GuideOrderRequest();
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, 0xFF1D1E1D);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // did doubles as uid. Without a did extra, both keep their initial values and the
            // requests below go out with them.
            if (bundle != null && bundle.getString("did") != null) {
                mRequest.did = bundle.getString("did");
                mRequest.uid = mRequest.did;
            }
        }
        BaseEvent.builder(this).setData("订单").sendEvent(this, ActivityTopTitle.class);
        // The time request issued here is the one whose success is consumed by the initRequest
        // check in onTaleTimeSuccess.
        getPresenter().onTaleInfoRequest(mRequest, true);
        getPresenter().onOrderTimeRequest(mRequest, true);
    }

    @NonNull
    @Override
    public GuideOrderPresenter createPresenter() {
        return new GuideOrderPresenter();
    }

    @Override
    public void reload(View v) {

    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_order_comment_layout;
    }

    @Override
    public void onTaleDetailSuccess(GuideDetailModel detailModel) {
        // Fills pid only when the detail has programmes; unlike onTaleInfoSuccess, it requests no
        // coupons.
        if (detailModel != null) {
            if (detailModel.programmes != null)
                mRequest.pid = detailModel.programmes.id;
        }
    }

    @Override
    public void onTaleDetailEmpty() {
        ToastUtil.showShort(this, "获取达人信息错误 返回数据为空");
    }

    @Override
    public void onTaleDetailFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取达人信息失败 ");
    }

    @Override
    public void onTaleDetailError(int code, String message, Call<MResponse<GuideDetailModel>> call) {
        ToastUtil.showShort(this, "获取达人信息错误 code ： " + code + " message : " + message);
    }

    @Override
    public void onTaleTimeSuccess(TaleTimeModel taleTimeModel) {
        // 首次请求只用于检查是否开通线下接单
        if (initRequest) {
            // Once cleared, every later success, such as one from the pay-way holder's time event,
            // reaches that holder as type 3.
            initRequest = false;
            return;
        }
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleTimeModel)
                .setEventType(3).sendEvent(this, GuideOrderPayWayHolder.class);
    }


    @Override
    public void onTaleTimeEmpty() {
        // Nothing in this activity sets open back to true, so offline ordering stays closed for
        // its lifetime.
        open = false;
        ToastUtil.showShort(this, "达人暂未开通线下接单模式");
    }

    @Override
    public void onTaleTimeFail(Throwable throwable) {
        // Failure and error also end the first-request phase, so the next successful time response
        // is forwarded.
        initRequest = false;
        ToastUtil.showShort(this, "获取达人时间失败 ");
    }

    @Override
    public void onTaleTimeError(String error) {
        initRequest = false;
        ToastUtil.showShort(this, "获取达人时间错误");
    }

    @Override
    public void onTaleSpeedTimeSuccess(TaleSpeedPayModel taleSpeedPayModel) {
        // The instalment result goes to the speed holder as type 5 and to the bottom holder as
        // type 1.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5
        ).setData(taleSpeedPayModel).sendEvent(this, GuideOrderSpeedHolder.class);
        BaseEvent.builder(this).setEventType(1).setFromClass(getClass()).setData(taleSpeedPayModel).sendEvent(this, GuideOrderBottom.class);
    }

    @Override
    public void onTaleSpeedTimeEmpty() {
        ToastUtil.showShort(this, "创建订单失败返回数据为空 ");
    }

    @Override
    public void onTaleSpeedTimeFail(Throwable e) {
        ToastUtil.showShort(this, "创建订单失败");
    }

    @Override
    public void onTaleSpeedTimeError(int code, String message, Call<MResponse<TaleSpeedPayModel>> call) {
        ToastUtil.showShort(this, "获取订单失败 code ： " + code + " message : " + message);
    }

    @Override
    public void onTaleOrderCreateSuccess(TaleOrderCreateModel taleOrderCreateModel) {
        // Passes the new order id to the pay page under the key did, then finishes, so going back
        // skips this form.
        ARouter.getInstance().build("/common/order/GuidePayOrderActivity").withSerializable("did", taleOrderCreateModel.id).navigation(this);
        finish();
    }

    @Override
    public void onCouponPaySuccess(TaleOrderCreateModel taleOrderCreateModel) {
    }

    @Override
    public void onTaleOrderCreateEmpty() {
        ToastUtil.showShort(this, "创建订单失败返回数据为空");
    }

    @Override
    public void onTaleOrderCreateFail(Throwable e) {
        ToastUtil.showShort(this, "创建订单失败");
    }

    @Override
    public void onTaleOrderCreateError(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void onTaleDistrictSuccess(TaleDistrictModel taleDistrictModel) {
        BaseEvent.builder(this).setFromClass(getClass()).setData(taleDistrictModel)
                .setEventType(6).sendEvent(this, GuideOrderPayWayHolder.class);
    }

    @Override
    public void onTaleDistrictEmpty() {
        ToastUtil.showShort(this, "获取行政区划失败数据为空");
    }

    @Override
    public void onTaleDistrictFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取行政区划失败");
    }

    @Override
    public void onTaleDistrictError(String error) {
        ToastUtil.showShort(this, "获取行政区划失败");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down reaches the pay-way holder as type 8 before normal dispatch. The return
        // value still comes from the default dispatch, so nothing is consumed here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            BaseEvent.builder(this).setFromClass(getClass()).setEventType(8).setData(ev).sendEvent(this, GuideOrderPayWayHolder.class);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE is handled. A returned coupon is announced to two
        // holders and becomes coupon_ids. An OK result without gift_result sets coupon_ids to an
        // empty string, while the coupon field keeps any earlier pick.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Serializable serializable = data.getSerializableExtra("gift_result");
            if (serializable != null) {
                coupon = (LeCoupon) serializable;
                BaseEvent.builder(this).setData("已选择一张节目券").setFromClass(getClass())
                        .setEventType(10).sendEvent(this, GuideOrderPayWayHolder.class);
                BaseEvent.builder(this).setData(coupon).setEventType(2).setFromClass(getClass()).sendEvent(this, GuideOrderBottom.class);
                BaseEvent.builder(this).setEventType(11).setFromClass(getClass())
                        .setData(coupon).sendEvent(this, GuideOrderPayWayHolder.class);
                mRequest.coupon_ids = coupon.getObjectId();
            } else {
                mRequest.coupon_ids = "";
            }
        }
    }
}
