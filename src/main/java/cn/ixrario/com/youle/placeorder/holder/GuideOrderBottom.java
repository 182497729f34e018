/*
 * Drives the bottom bar of an order screen. It listens for events sent from its target class and
 * updates the amount text. Its pay button either sends an event to GuideOrderPayWayHolder or opens
 * the login screen. The event type decides what the text shows: a user's program price, a total
 * time count, or a coupon that resets the text to zero. The first user received is cached in model
 * and reused by later normal events, so any user in a later event is ignored.
 */
package cn.ixrario.com.youle.placeorder.holder;

import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.payorder.model.LeCoupon;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideOrderBottom extends BaseSubscriberHolder<String> implements View.OnClickListener {

    public static final int TYPE_NORMAL = 0x0;
    public static final int TYPE_SPEED = 0x1;
    public static final int TYPE_COUPON = 0x2;

    private View mPayNow;
    private int mPrice = 0;
    private float mCouponPrice = 0;// 优惠券抵扣值

    private View mTimeFlg;
    private TextView mTimeView;

    public GuideOrderBottom(View view, IHolderManager viewManger) {
        super(view, viewManger);
        mPayNow = view.findViewById(R.id.shopping_bottom_buy);
        mPayNow.setOnClickListener(this);
        mTimeFlg = view.findViewById(R.id.activity_order_bottom_speed_time_count_flg);
        mTimeView = view.findViewById(R.id.shopping_bottom_total);
    }

    @Override
    public void builder(BaseEvent baseEvent, String o) {

    }

    private LeUser model;
    private LeCoupon leCoupon;

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Events from any class other than getTargetClass are ignored.
        if (baseEvent.getFromClass() == getTargetClass()) {
            if (baseEvent.getEventType() == TYPE_NORMAL) {
                mTimeFlg.setVisibility(View.VISIBLE);
                mTimeView.setVisibility(View.VISIBLE);
                // With no cached user and no incoming one, the text is cleared and nothing is
                // cached. For example, a null-data event that comes before any user leaves model
                // null, so the next event with data fills it.
                if (baseEvent.getData() == null && model == null) {
                    mTimeView.setText("");
                    return;
                }
                if (model == null)
                    model = (LeUser) baseEvent.getData();

                if (model.getProgram() != null) {
                    mPrice = model.getProgram().getPrice();
                    mTimeView.setText(mPrice + "");
                } else {
                    mTimeView.setText("");
                }
            } else if (baseEvent.getEventType() == TYPE_SPEED) {
                mTimeFlg.setVisibility(View.VISIBLE);
                mTimeView.setVisibility(View.VISIBLE);

                // The cast unboxes an Integer payload. A null payload or one of another type
                // throws.
                int totalTime = (int) baseEvent.getData();
                mTimeView.setText(totalTime + "");
            } else if (baseEvent.getEventType() == TYPE_COUPON) {
                leCoupon = (LeCoupon) baseEvent.getData(); // 优惠券数据
                mTimeView.setText("0");
            }
        }
    }

    private void checkCoupon() {
        if (mPrice > 0.0f) {
            float couponPrice = mCouponPrice;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPayNow) {
            // Logged-out users are sent to login, and no pay event is sent in that case.
            if (TAppConfig.getInstance().isLogin()) {
                BaseEvent.builder(getContext())
                        .setFromClass(getClass())
                        .setEventType(0)
                        .sendEvent(getContext(), GuideOrderPayWayHolder.class);
            } else {
                LoginActivity.Companion.enterInto(getContext());
            }

        }
    }
}
