/*
 * Binds a pay-order screen section to a LeOrder and relays the pay button press to its owner.
 * builder fills in the order number and the amount due, and starts a countdown to fifteen minutes
 * after creation. onMessageEvent takes a coupon list sent from the owning class and switches
 * between the coupon row and the payment-method row. Events run both ways through BaseEvent:
 * PAY_ORDER_NOW goes out to getTargetClass(), and only TYPE_COUPON events that come from that
 * class are handled.
 */
package cn.ixrario.com.youle.payorder.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.tview.time.CountDownTimerView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.CouponModel;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.payorder.model.LeProgramOrder;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class GuidePayOrderHolder extends BaseSubscriberHolder<LeOrder> implements View.OnClickListener {

    private TextView mPayPrice;
    private TextView mOrderNumber;
    private View mPayNow;
    private CountDownTimerView mCountTimer;
    private View mWinXinView;
    private View mCouponView;
    private TextView mCouponPrice;
    /**
     * Event types shared with the owner: 0 is sent when the pay button is clicked, and 1 is
     * expected on incoming coupon events.
     */
    public static final int PAY_ORDER_NOW = 0;
    public static final int TYPE_COUPON = 1;

    public GuidePayOrderHolder(View target, IHolderManager holderManager) {
        super(target, holderManager);

        mPayNow = target.findViewById(R.id.activity_pay_prder_now);
        mPayNow.setOnClickListener(this);
        mPayPrice = target.findViewById(R.id.activity_pay_prder_price);
        mOrderNumber = target.findViewById(R.id.activity_pay_prder_ordernum);
        mCountTimer = target.findViewById(R.id.activity_pay_prder_time);
        mCountTimer.setShowHour(false);
        mWinXinView = target.findViewById(R.id.activity_pay_prder_way);
        mCouponView = target.findViewById(R.id.activity_pay_prder_kaquan_way);
        mCouponPrice = target.findViewById(R.id.activity_order_pay_kaquan_price);
    }

    @Override
    public void builder(BaseEvent event, LeOrder order) {
        setTextView(mOrderNumber, order.getNumber());
        // Amount due is price minus paid, clamped at zero, e.g. 100 - 30 = 70, while 100 - 120
        // becomes 0.
        int orderPrice = order.getPrice() - order.getPaid();
        if (orderPrice < 0) orderPrice = 0;
        // Type 1 always shows the full amount due; type 2 needs a LeProgramOrder body; any other
        // type leaves the price text unchanged.
        if (order.getType() == 1) {
            setTextView(mPayPrice, orderPrice + "");
        } else if (order.getType() == 2 && order.getBody() != null && order.getBody() instanceof LeProgramOrder) {
            // The span is creation time minus now in minutes, so it is below -15 once the order is
            // more than 15 minutes old; then the full amount shows, otherwise the body's first
            // payment.
            long timeSpan = TimeUtils.getTimeSpanByNow(order.getCreatedAt(), TimeConstants.MIN);
            if (timeSpan < -15) {
                setTextView(mPayPrice, orderPrice + "");
            } else {
                LeProgramOrder leProgramOrder = (LeProgramOrder) order.getBody();
                setTextView(mPayPrice, leProgramOrder.getFirstPayment() + "");
            }
        }
        // Deadline is creation time plus 15 minutes; time is milliseconds from now to it, e.g.
        // created 10 minutes ago gives about 300000. The timer starts only while that value is
        // positive.
        Date date = TimeUtils.getDate(order.getCreatedAt(), (long) 15, TimeConstants.MIN);
        long time = TimeUtils.getTimeSpanByNow(date, TimeConstants.MSEC);
        if (time > 0) {
            mCountTimer.setTime(time);
            mCountTimer.startCountDown();
        }


    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Only coupon events sent by the owning class are handled; everything else only reaches
        // the base class.
        if (baseEvent.getFromClass() == getTargetClass() && baseEvent.getEventType() == TYPE_COUPON) {
            // The payment-method row is shown first, and only a type "1" coupon with a nonzero
            // total hides it again.
            mWinXinView.setVisibility(View.VISIBLE);

            // Face prices are summed through BigDecimal of each float's string form, e.g. "5" and
            // "10.5" give 15.5. An unparseable face_price is skipped, and type ends as the type of
            // the last coupon that parsed. An empty list leaves type "" and hides the coupon row.
            List<CouponModel> couponModels = (List<CouponModel>) baseEvent.getData();
            String type = "";
            float price = 0;
            for(CouponModel couponModel : couponModels){
                try{
                    float facePice = Float.parseFloat(couponModel.face_price);
                    price = new BigDecimal(Float.toString(facePice)).add(new BigDecimal(Float.toString(price))).floatValue();
                    type = couponModel.type;
                }catch(Exception e){
                }
            }
            // Type "1" shows the total without a sign; types "2" and "3" prefix "-", e.g. "-15.5".
            if("1".equals(type)){
                if(price != 0){
                    mCouponView.setVisibility(View.VISIBLE);
                    mCouponPrice.setText(price + "");
                    mWinXinView.setVisibility(View.GONE);
                }else{
                    mCouponView.setVisibility(View.GONE);
                }
            }else if("2".equals(type)){
                if(price != 0){
                    mCouponView.setVisibility(View.VISIBLE);
                    mCouponPrice.setText("-" + price);

                }else{
                    mCouponView.setVisibility(View.GONE);
                }
            }else if("3".equals(type)){
                if(price != 0){
                    mCouponView.setVisibility(View.VISIBLE);
                    mCouponPrice.setText("-" + price);
                }else{
                    mCouponView.setVisibility(View.GONE);
                }
            }else{
                mCouponView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Empty text makes the view INVISIBLE, so it keeps its layout space; the price strings built
     * above are never empty, so only the order number can be hidden this way.
     */
    private void setTextView(TextView textView, String province) {
        if (TextUtils.isEmpty(province)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(province);
        }
    }

    @Override
    public void onClick(View v) {
        BaseEvent
                .builder(getContext())
                .setEventType(PAY_ORDER_NOW)
                .setFromClass(this.getClass())
                .sendEvent(getContext(), getTargetClass());
    }
}
