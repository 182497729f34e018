/*
 * Drives the speed-up part of an order screen's bottom bar. It shows or hides that part in
 * response to events from GuideOrderPayWayHolder. It also lets the user choose how much they pay
 * and how much each friend adds. Two tab rows are built once, on the first type-1 pay-way event:
 * the pay row sets myPay and the friend row sets friendsPay, and each row's listener rejects any
 * choice that breaks the limits set by mSpeedPrice or myPay. mSpeedPrice arrives separately, from
 * the target class inside a LeUser event. Each accepted choice recomputes the helper count and
 * sends {myPay, friendsPay} to the target class.
 */
package cn.ixrario.com.youle.placeorder.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.model.TaleSpeedPayModel;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideOrderSpeedHolder extends BaseSubscriberHolder<TaleSpeedPayModel> implements TabLayout.OnSelectedCallBack {


    public static final int GUIDE_SPEED_TYPE_GONE = 0;
    public static final int GUIDE_SPEED_TYPE_VISIBLITY = 1;
    private TabLayout mTabLayout;
    /**
     * Stays -1 until selected() stores a position.
     */
    private int mCurentPosition = -1;
    private View mSpeedView;
    private View mEnsureView;
    /**
     * Total speed-up price, taken from the LeUser program. While it is still 0, every pay tab is
     * rejected, because even 1 + 1 > 0.
     */
    private int mSpeedPrice = 0;
    private TextView mSpeedPriceView;
    private TextView mSpeedYourselfPay;
    private TextView mSpeedPresonCountView;
    private TabLayout payTabLayout;

    /**
     * Amount the user pays, always one of the payPrice values; it starts at 1, which matches pay
     * tab 0.
     */
    private int myPay = 1;

    /**
     * Amount each friend adds, always a blockprice value (1 or 10). It is never 0, so the
     * head-count divisions are safe.
     */
    private int friendsPay = 1;
    /**
     * Makes initTabLayout run its body only once, so a repeated type-1 event does not rebuild the
     * tabs or add new listeners.
     */
    private boolean init = false;

    /**
     * GUIDE_TYPE_SPEED is sent to the target class; when a tab choice sends it, the data is
     * int[]{myPay, friendsPay}.
     */
    public static final int GUIDE_TYPE_SPEED = 2;

    public static final int GUIDE_TYPE_NORMAL = 3;
    public static final int GUIDE_TYPE_SPEED_REQUEST = 4;

    public static final int GUIDE_TYPE_SPEED_RESPONSE = 5;
    /**
     * Events of this type from the target class carry a LeUser, and its program supplies
     * mSpeedPrice.
     */
    public static final int GUIDE_TYPE_SPEED_PAY_COUNT = 6;

    /**
     * Only the fixed bottom views are looked up here; the two tab rows are looked up later,
     * through getContentView, in initTabLayout.
     */
    public GuideOrderSpeedHolder(View parentLayout, IHolderManager iHolderManger) {
        super(parentLayout, iHolderManger);
        mSpeedView = parentLayout.findViewById(R.id.activity_order_bottom_speed);
        mEnsureView = parentLayout.findViewById(R.id.activity_order_tale_bottom_baozhang_layout);
        mSpeedPriceView = (TextView) parentLayout.findViewById(R.id.activity_order_bottom_all_speed_price);
        mSpeedPresonCountView = (TextView) parentLayout.findViewById(R.id.activity_order_bottom_speed_person_count);
        mSpeedYourselfPay = (TextView) parentLayout.findViewById(R.id.activity_order_yourself_pay);
    }

    private void initTabLayout() {
        if (init) {
            return;
        }
        init = true;


        payTabLayout = (TabLayout) getContentView().findViewById(R.id.pay_tl);


        mTabLayout = (TabLayout) getContentView().findViewById(R.id.activity_order_bottom_speed_price_tablayout);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.clearChildView();
        mTabLayout.setTextViewBg(R.drawable.common_tab_normal_bg);
        mTabLayout.setTextViewNormalBg(R.drawable.common_tab_normal_bg);
        mTabLayout.setTextViewSelectedBg(R.drawable.common_tab_color_bg);
        mTabLayout.setTextSize(14);

        mTabLayout.setNormalColor(Color.parseColor("#FFFFFF"));
        mTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"));

        mTabLayout.setTabWidthPrelongMar(10);
        mTabLayout.setTabWidthPrelong(0);
        mTabLayout.setTabItemWidth(70);
        // Per-friend amounts, shown as the labels "1.00" and "10.00".
        final int[] blockprice = new int[]{1, 10};

        int index = 0;
        for (int price : blockprice) {
            mTabLayout.addTab(index, price + ".00", blockprice.length);
            index++;
        }

        mTabLayout.setOnSelectedCallBack(new TabLayout.OnSelectedCallBack() {

            // Each listener keeps its own last valid tab, so a rejected tap can fall back to it.
            int lastAcceptedTab = 0;

            @Override
            public void selected(TabLayout child, int position) {
                int targetP = blockprice[position];
                // For example, with myPay 1, tapping 10 is rejected, because a friend may not give
                // more than the user pays.
                if (targetP > myPay) {
                    ToastUtils.showShort("加速金额不能大于自付金额");
                    // Reverts to the last accepted tab, which the listener tracks in lastAcceptedTab.
                    child.selectTab(lastAcceptedTab);
                } else {
                    lastAcceptedTab = position;
                    friendsPay = targetP;
                    // Integer division, for example (100 - 58) / 10 = 4 helpers; any remainder is
                    // dropped.
                    int presonCount = (mSpeedPrice - myPay) / friendsPay;
                    mSpeedPresonCountView.setText(presonCount + "");

                    BaseEvent.builder(getContext()).setFromClass(GuideOrderSpeedHolder.class).setData(new int[]{myPay,friendsPay}).setEventType(GUIDE_TYPE_SPEED).sendEvent(getContext(), getTargetClass());

                }
            }
        });
        // Starts on the first tab, whose amount 1 matches the initial friendsPay.
        mTabLayout.selectTab(0);


        ///////////////////////////////////////支付//////////////////////////////

        payTabLayout.setVisibility(View.VISIBLE);
        payTabLayout.clearChildView();
        payTabLayout.setTextViewBg(R.drawable.common_tab_normal_bg);
        payTabLayout.setTextViewNormalBg(R.drawable.common_tab_normal_bg);
        payTabLayout.setTextViewSelectedBg(R.drawable.common_tab_color_bg);
        payTabLayout.setTextSize(14);

        payTabLayout.setNormalColor(Color.parseColor("#FFFFFF"));
        payTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"));

        payTabLayout.setTabWidthPrelongMar(10);
        payTabLayout.setTabWidthPrelong(0);
        payTabLayout.setTabItemWidth(70);
        // The amounts the user can pay themselves.
        final int[] payPrice = new int[]{1, 58, 168, 388};

        int payIndex = 0;
        for (int price : payPrice) {
            payTabLayout.addTab(payIndex, price + ".00", payPrice.length);
            payIndex++;
        }

        payTabLayout.setOnSelectedCallBack(new TabLayout.OnSelectedCallBack() {

            int lastAcceptedTab = 0;

            @Override
            public void selected(TabLayout child, int position) {
                int targetP = payPrice[position];
                // The user's amount must be strictly below mSpeedPrice. With mSpeedPrice 100,
                // picking 58 is accepted (59 <= 100) and picking 168 is rejected.
                if (targetP + 1 > mSpeedPrice) { //自己支付金额不能超过总金额


                    ToastUtils.showShort("支付金额不能超过总金额");

                    child.selectTab(lastAcceptedTab);
                } else {
                    lastAcceptedTab = position;
                    myPay = targetP;
                    // A smaller myPay can leave friendsPay above it, for example 10 > 1;
                    // friendsPay then drops back to 1 and its tab is reselected.
                    if (friendsPay > myPay) {
                        friendsPay = blockprice[0];
                        mTabLayout.selectTab(0);
                    }

                    int presonCount = (mSpeedPrice - myPay) / friendsPay;
                    mSpeedPresonCountView.setText(presonCount + "");


                    //通知支付

                    BaseEvent.builder(getContext()).setData(myPay).setEventType(1).setFromClass(getTargetClass()).sendEvent(getContext(), GuideOrderBottom.class);


                    // The recounted split goes to the target class in the same int[]{myPay,
                    // friendsPay} form that the friend row uses.
                    BaseEvent.builder(getContext()).setFromClass(GuideOrderSpeedHolder.class).setData(new int[]{myPay,friendsPay}).setEventType(GUIDE_TYPE_SPEED).sendEvent(getContext(), getTargetClass());

                }
            }
        });
        payTabLayout.selectTab(0);


    }

    /**
     * Converts dp to pixels with the display metrics; at density 2.0, 10 dp gives 20 px.
     */
    private int getDipSize(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }

    /**
     * No work happens here; this holder reacts only in onMessageEvent.
     */
    @Override
    public void builder(BaseEvent baseEvent, TaleSpeedPayModel data) {

    }

    /**
     * Pay-way event type 0 hides the speed block and tells the target class the order is normal.
     * Type 1 shows the speed block, announces speed mode, sends myPay to GuideOrderBottom and
     * builds the tabs once. An event of type 6 from the target class updates the total speed
     * price.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

        if (event.getFromClass() == GuideOrderPayWayHolder.class) {
            if (event.getEventType() == 0) {

                mSpeedView.setVisibility(View.GONE);

                mEnsureView.setVisibility(View.VISIBLE);

                BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(GUIDE_TYPE_NORMAL).sendEvent(getContext(), getTargetClass());

            } else if (event.getEventType() == 1) {
                mSpeedView.setVisibility(View.VISIBLE);
                mEnsureView.setVisibility(View.VISIBLE);

                selected(mTabLayout, mCurentPosition);


                BaseEvent.builder(getContext()).setEventType(1).setFromClass(getTargetClass()).sendEvent(getContext(), getTargetClass());

                BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(GUIDE_TYPE_SPEED).sendEvent(getContext(), getTargetClass());

                if (myPay > 0)
                    BaseEvent.builder(getContext()).setData(myPay).setEventType(1).setFromClass(getTargetClass()).sendEvent(getContext(), GuideOrderBottom.class);

                // Runs after the events are sent, so the first announcement uses the default myPay
                // of 1.
                initTabLayout();
            }
        } else if (event.getFromClass() == getTargetClass()) {

            if (event.getEventType() == GUIDE_TYPE_SPEED_PAY_COUNT) {

                LeUser user = (LeUser) event.getData();

                // A missing user or program leaves the earlier mSpeedPrice in place.
                if (user == null || user.getProgram() == null) {
                    return;
                }

                mSpeedPrice = user.getProgram().getSpeedup();

                setTextView(mSpeedPriceView, mSpeedPrice + "");

            }
        }
    }

    /**
     * Only records the position; it does no pricing.
     */
    @Override
    public void selected(TabLayout child, int position) {
        mCurentPosition = position;
    }

    //==================计算加速模块================//
    private void initSpeedInfo(double price) {
        // Helpers = floor(total / price - 1), limited to at least 0, and the user pays the rest.
        // For example, with total 100 and price 10: 9 helpers, so the user pays 100 - 90 = 10.0.
        if (mSpeedPrice > 0) {
            double setPrice = price;

            int presonCount = ((int) (mSpeedPrice / setPrice - 1));
            if (presonCount <= 0)
                presonCount = 0;
            double totalPrice = mSpeedPrice;
            double requirePay = totalPrice - presonCount * setPrice;


            setTextView(mSpeedPriceView, mSpeedPrice + "");
            setTextView(mSpeedYourselfPay, requirePay + "");
            setTextView(mSpeedPresonCountView, presonCount + "");

            TaleSpeedPayModel payModel = getBuilderData();

            // The remaining share is stored as text, for example "10.0", and passed on to
            // GuideOrderBottom.
            payModel.price = requirePay + "";

            //通知剩余价格信息
            BaseEvent.builder(getContext()).setEventType(1).setFromClass(getTargetClass()).setData(payModel).sendEvent(getContext(), GuideOrderBottom.class);

        } else {
            // With no price known, both views are hidden through the empty-text path of
            // setTextView.
            setTextView(mSpeedPriceView, "");
            setTextView(mSpeedPresonCountView, "");
        }

    }

    private void setTextView(TextView target, String text) {
        // Empty or null text makes the view INVISIBLE, which keeps its layout space, instead of
        // setting blank text.
        if (TextUtils.isEmpty(text)) {
            target.setVisibility(View.INVISIBLE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(text);
        }
    }


}
