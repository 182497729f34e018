/*
 * Runs the payment-way section of an order form: a two-option radio group, a place text field, a
 * time picker, a region picker and a coupon entry. It talks to other holders only through
 * BaseEvent messages. A radio change sends the selected mode code to GuideOrderBottom,
 * GuideOrderSpeedHolder and getTargetClass(), while onMessageEvent answers field requests and
 * builds dialogs from data the target class sends back. The time and region pickers are built
 * lazily: the first click sends a request event, the matching response builds and stores the
 * dialog, and later clicks reopen the stored one. The coupon label and its click action depend on
 * the current mode code, programCouponCount and the speed price received through events.
 */
package cn.ixrario.com.youle.placeorder.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.tview.pickerview.OptionsPickerView;
import cn.ixrario.com.tview.pickerview.builder.OptionsPickerBuilder;
import cn.ixrario.com.tview.pickerview.listener.OnOptionsSelectListener;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.giftcertificate.api.GuideGiftCertificateService;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateListModel;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateModel;
import cn.ixrario.com.youle.giftcertificate.model.request.GiftCertificateRequest;
import cn.ixrario.com.youle.payorder.model.LeCoupon;
import cn.ixrario.com.youle.placeorder.GuideOrderActivity;
import cn.ixrario.com.youle.placeorder.dialog.TimerPackerHelper;
import cn.ixrario.com.youle.placeorder.dialog.TimerPackgerBuilder;
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel;
import cn.ixrario.com.youle.placeorder.model.TaleCityInfo;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel;
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel;
import cn.ixrario.com.youle.placeorder.presenter.GuideOrderPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own radio, click and time-dialog listener, so the callbacks below all read and write
 * the same view and picker fields.
 */
public class GuideOrderPayWayHolder extends BaseSubscriberHolder<LeProgram>
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        TimerPackerHelper.OnDialogClick {

    /**
     * Event type codes shared with the other holders through BaseEvent. Codes 0 and 1 also serve
     * as the pay-way mode passed to checkYouHuiquan and initYouHuiquan: 0 for the choose-person
     * option and 1 for the happly option.
     */
    public static final int TYPE_EDITTEXT_REQUEST = 0;
    public static final int TYPE_EDITTEXT_RESPONSE = 1;
    public static final int TYPE_TIME_REQUEST = 2;
    public static final int TYPE_TIME_RESPONSE = 3;
    public static final int TYPE_TIME_DIALOG_DISMISS = 4;
    public static final int TYPE_DISTRICTS_REQUEST = 5;
    public static final int TYPE_DISTRICTS_RESPONSE = 6;
    public static final int TYPE_DISTRICTS_DISMISS = 7;
    public static final int HIDE_SOFT_INPUT_FROM_WINDOW = 8;
    public static final int TYPE_SPEED_HIDE = 9;
    public static final int TYPE_COUPON_TEXT = 10;
    public static final int TYPE_COUPON_CHANGE_MODEL = 11;
    public static final int TYPE_COUPON_INIT_MODEL = 12;
    /**
     * Not final; onMessageEvent compares each incoming event type with it to decide whether to
     * call setData.
     */
    public static int INIT = 1003;
    private RadioGroup mRadioGroup;
    private EditText mTalePlayPlace;
    private TextView mTimeTextView;
    private TextView mDistrictsView;
    private View mYuohuiquanLayout;
    private TextView mYouhuiquan;

    private Dialog mTimeDialog;
    private LeCoupon leCoupon;

    /**
     * Parallel picker data filled by initJsonData: province i in options1Items owns city list
     * options2Items[i], and city c of that province owns area list options3Items[i][c].
     */
    private List<TaleProvinceModel> options1Items = new ArrayList<>();
    private List<ArrayList<TaleCityModel>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<TaleAreaModel>>> options3Items = new ArrayList<>();
    private final View activity_order_pay_happly;
    /**
     * Price string sent by GuideOrderSpeedHolder with TYPE_COUPON_INIT_MODEL; initYouHuiquan
     * parses it only in mode 1.
     */
    private String mSpeedPrice = "";

    public GuideOrderPayWayHolder(View view, IHolderManager iHolderManager) {
        super(view, iHolderManager);
        mRadioGroup = view.findViewById(R.id.activity_order_payway_radio_group);
        mTalePlayPlace = view.findViewById(R.id.activity_order_tale_parting);

        mTimeTextView = view.findViewById(R.id.activity_order_pay_time);
        mDistrictsView = view.findViewById(R.id.activity_order_take_city);
        mYuohuiquanLayout = view.findViewById(R.id.order_youhuiquan_layout);
        mYouhuiquan = view.findViewById(R.id.activity_order_youhuiquan);
        activity_order_pay_happly= view.findViewById(R.id.activity_order_pay_happly);

        // The finish text takes focus first, then the radio group requests it last and keeps it,
        // so the place field does not start out focused.
        view.findViewById(R.id.activity_order_finish_text).setFocusable(true);
        view.findViewById(R.id.activity_order_finish_text).setFocusableInTouchMode(true);
        view.findViewById(R.id.activity_order_finish_text).requestFocus();
        mDistrictsView.setOnClickListener(this);
        mTimeTextView.setOnClickListener(this);
        mYuohuiquanLayout.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.setFocusable(true);
        mRadioGroup.requestFocus();
    }

    /**
     * Program coupon count last received as an Integer with TYPE_COUPON_TEXT; checkYouHuiquan
     * treats zero or a negative value as no coupons.
     */
    private int programCouponCount=0;
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

        // A separate if, not part of the chain below, so an INIT event is still checked against
        // the sender branches after setData runs.
        if (event.getEventType() == INIT) {
            setData(event);
        }
        // GuideOrderBottom asks for the place text; an empty field only shows a toast, so no
        // response event is sent and the requester gets no reply.
        if (event.getFromClass() == GuideOrderBottom.class) {
            if (event.getEventType() == TYPE_EDITTEXT_REQUEST) {
                String string = mTalePlayPlace.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    ToastUtil.showShort(getContext(), "请输入表演地点");
                } else {
                    BaseEvent.builder(getContext())
                            .setData(string)
                            .setFromClass(getClass())
                            .setEventType(TYPE_EDITTEXT_RESPONSE)
                            .sendEvent(getContext(), getTargetClass());
                }
            }
        } else if (event.getFromClass() == getTargetClass()) {
            // The time data arrives only after onClick sent TYPE_TIME_REQUEST. The dialog is
            // stored in mTimeDialog so later clicks reopen it without a new request, and
            // onDialogClick later reads mTimemodel.
            if (event.getEventType() == TYPE_TIME_RESPONSE) {
                mTimemodel = (TaleTimeModel) event.getData();
                mTimeDialog = GNormalDialog
                        .<TimerPackgerBuilder>onCreateBuiler(new TimerPackgerBuilder(getContext()))
                        .setThemeStyleResId(R.style.dialog_style)
                        .setHelperClass(TimerPackerHelper.class)
                        .setData(mTimemodel.timelist)
                        .setDialogClick(this)
                        .build();

                mTimeDialog.show();
            }  else if (event.getEventType() == HIDE_SOFT_INPUT_FROM_WINDOW) {
                MotionEvent ev = (MotionEvent) event.getData();
                // Hides the keyboard and drops focus only when the forwarded touch lands outside
                // the place field.
                if (isShouldHideKeyboard(mTalePlayPlace, ev)) {
                    hideSoftKeyboard((Activity) getContext());
                    mTalePlayPlace.clearFocus();
                }
            } else if (event.getEventType() == TYPE_DISTRICTS_RESPONSE) {
            // Fills the three option lists before the picker is built, because setPicker below
            // reads them.
            initJsonData((TaleDistrictModel) event.getData());
            mPvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Cities without areas have empty lists, so a missing or out-of-range third
                    // index leaves area null. The district stays unset and the label shows only
                    // the province and city names.
                    List<TaleAreaModel> areas = options3Items.get(options1).get(options2);
                    TaleAreaModel area = options3 >= 0 && options3 < areas.size() ? areas.get(options3) : null;
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(options2).name
                            + (area == null ? "" : area.name);

                    TaleCityInfo cityInfo = new TaleCityInfo();
                    cityInfo.province = options1Items.get(options1).objectId;
                    cityInfo.city = options2Items.get(options1).get(options2).objectId;
                    if (area != null) {
                        cityInfo.district = area.objectId;
                    }

                    mDistrictsView.setText(tx);

                    // Sends the chosen province, city and optional district ids back to the target
                    // class; the picker is kept in mPvOptions for reuse.
                    BaseEvent.builder(getContext())
                            .setFromClass(GuideOrderPayWayHolder.this.getClass())
                            .setEventType(TYPE_DISTRICTS_DISMISS)
                            .setData(cityInfo)
                            .sendEvent(getContext(), GuideOrderPayWayHolder.this.getTargetClass());
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.parseColor("#FFFFFF")) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setTitleBgColor(Color.parseColor("#282A3D"))
                    .setCancelColor(Color.parseColor("#FFFFFF"))
                    .setSubmitColor(Color.parseColor("#FFFFFF"))
                    .setTitleColor(Color.parseColor("#FFFFFF"))
                    .build();

            // Hands over the three levels in the nested order that initJsonData built.
            mPvOptions.setPicker(options1Items, options2Items, options3Items);
            mPvOptions.show();

        } else if (event.getEventType() == TYPE_COUPON_TEXT) {
                Object couponCount = event.getData();

                // A String replaces the coupon label text directly. A number updates
                // programCouponCount and recomputes the label in mode 0.
                if (couponCount instanceof String) {
                    mYouhuiquan.setText((String) couponCount);
                } else {
                    programCouponCount = (Integer) couponCount;
                    checkYouHuiquan(TYPE_EDITTEXT_REQUEST);
                }
            }
           else if (TYPE_COUPON_CHANGE_MODEL == event.getEventType()) {
                // Stores the coupon chosen elsewhere; nothing else in this class reads leCoupon.
                leCoupon = (LeCoupon) event.getData();
            }
        }
         else if(event.getEventType()==TYPE_SPEED_HIDE){
            activity_order_pay_happly.setVisibility(View.GONE);
        }

        else if(event.getFromClass()==GuideOrderSpeedHolder.class && event.getEventType()==TYPE_COUPON_INIT_MODEL){
            // Stores the speed price and switches the coupon entry to the mode-1 state, which
            // always shows no coupons.
            mSpeedPrice=(String) event.getData();
            checkYouHuiquan(TYPE_EDITTEXT_RESPONSE);
        }

    }

    /**
     * Tests the touch against the field's on-window rectangle with strict bounds. For example,
     * with left 100 and width 200, only x from just above 100 to just below 300 counts as inside.
     * A touch exactly on an edge counts as outside, and any view that is not an EditText returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        return false;
    }

    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Asks the input method to hide only while it is active, using the place field's window
        // token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mTalePlayPlace.getWindowToken(), 0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's currently checked ID rather than the checkedId argument; IDs
        // other than the two options do nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.activity_order_pay_choose_person: {
                // Choose-person mode: the same code 0 goes to GuideOrderBottom, to
                // GuideOrderSpeedHolder and to the target class, and the coupon label is then
                // recomputed for mode 0.
                BaseEvent.builder(getContext())
                        .setEventType(TYPE_EDITTEXT_REQUEST)
                        .setFromClass(getTargetClass())
                        .sendEvent(getContext(), GuideOrderBottom.class);
                BaseEvent.builder(getContext())
                        .setFromClass(GuideOrderPayWayHolder.class)
                        .setEventType(TYPE_EDITTEXT_REQUEST)
                        .sendEvent(getContext(), GuideOrderSpeedHolder.class);
                // The fromClass is set to GuideOrderBottom, so the target class handles this as if
                // the bottom bar had sent it.
                BaseEvent.builder(getContext())
                        .setFromClass(GuideOrderBottom.class)
                        .setEventType(TYPE_EDITTEXT_REQUEST)
                        .sendEvent(getContext(), getTargetClass());
                checkYouHuiquan(TYPE_EDITTEXT_REQUEST);
                break;
            }
            case R.id.activity_order_pay_happly: {
                // Happly mode mirrors the case above with code 1; only this first event also
                // carries 0 as its data.
                BaseEvent.builder(getContext())
                        .setData(TYPE_EDITTEXT_REQUEST)
                        .setEventType(TYPE_EDITTEXT_RESPONSE)
                        .setFromClass(getTargetClass())
                        .sendEvent(getContext(), GuideOrderBottom.class);
                BaseEvent.builder(getContext())
                        .setFromClass(GuideOrderPayWayHolder.class)
                        .setEventType(TYPE_EDITTEXT_RESPONSE)
                        .sendEvent(getContext(), GuideOrderSpeedHolder.class);
                BaseEvent.builder(getContext())
                        .setFromClass(GuideOrderBottom.class)
                        .setEventType(TYPE_EDITTEXT_RESPONSE)
                        .sendEvent(getContext(), getTargetClass());
                checkYouHuiquan(TYPE_EDITTEXT_RESPONSE);
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {

        // First click requests the time data; once the response has built the dialog, clicks only
        // reshow it.
        if (v == mTimeTextView) {
            if (mTimeDialog == null) {
                BaseEvent.builder(getContext())
                        .setFromClass(this.getClass())
                        .setEventType(TYPE_TIME_REQUEST)
                        .sendEvent(getContext(), getTargetClass());
            } else {
                mTimeDialog.show();
            }
        } else if (v == mDistrictsView) {
            // Same lazy pattern for the region picker, keyed on mPvOptions.
            if (mPvOptions==null) {
                BaseEvent.builder(getContext())
                        .setFromClass(this.getClass())
                        .setEventType(TYPE_DISTRICTS_REQUEST)
                        .sendEvent(getContext(), getTargetClass());
            } else {
                mPvOptions.show();
            }
        } else if (v == mYuohuiquanLayout) {

        }
    }


    /**
     * 更新卡券入口：type 为 1，或 type 为 0 且无可用节目券时显示无可用卡券
     *
     * @param type
     */
    private void checkYouHuiquan(int type) {
        // Mode 1 always shows no coupons, and so does mode 0 with a count of zero or less. For
        // example, mode 0 with count 3 shows "有3张可用节目券" and a tap opens the certificate screen.
        if (type == TYPE_EDITTEXT_RESPONSE || (type == TYPE_EDITTEXT_REQUEST && programCouponCount <= 0)) {
            mYouhuiquan.setText("无可用卡券");
            mYuohuiquanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLong("暂无优惠券");
                }
            });
        } else {
            mYouhuiquan.setText("有" + programCouponCount + "张可用节目券");
            mYuohuiquanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound program's objectId as program_id and starts the screen for
                    // a result with request code 105.
                    ARouter.getInstance().build("/common/order/GiftCertificateActivity").withSerializable("program_id", getBuilderData().getObjectId()).navigation((Activity) getContext(), 105);
                }
            });
        }

    }

    /**
     * In-flight coupon request; a new request cancels it first.
     */
    private Call<MResponse<GiftCertificateModel>> mShopCatModelCall;
    /**
     * Coupon data after filtering; it is set to null on an empty result, an error or a failure.
     */
    private GiftCertificateModel mYouHuiquanmodel;

    /**
     * 获取可用卡券
     *
     * @param
     * @param
     */

    private void initYouHuiquan(String id, final int type) {
        // No id means no request and no loading dialog.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final GuideOrderActivity activity = (GuideOrderActivity) getContext();
        // Skips the request, and the loading dialog, if the presenter's view is no longer
        // attached.
        if (!((GuideOrderPresenter) activity.getPresenter()).isViewAttached()) {
            return;
        }
        activity.showLoadingDialog();
        GiftCertificateRequest giftCertificateRequest = new GiftCertificateRequest();
        giftCertificateRequest.id = id;
        if (mShopCatModelCall != null) {
            mShopCatModelCall.cancel();
            mShopCatModelCall = null;
        }

        mShopCatModelCall = HttpApi.instance().getServiceHttp(GuideGiftCertificateService.class).getGitList(giftCertificateRequest);
        mShopCatModelCall.enqueue(new BaseCallBack<MResponse<GiftCertificateModel>>() {
            @Override
            protected void onSuccess(
                    Response<MResponse<GiftCertificateModel>> response,
                    Call<MResponse<GiftCertificateModel>> call) {
                // Each callback checks attachment before touching the activity or views, and
                // returns before hiding the loading dialog if detached.
                if (!((GuideOrderPresenter) activity.getPresenter()).isViewAttached()) {
                    return;
                }
                activity.hideLoadingDialog();

                // Any null along the response chain or an empty list falls through to the
                // no-coupons label.
                if (response != null
                        && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().list != null
                        && response.body().getData().list.size() > 0) {
                    mYouHuiquanmodel = response.body().getData();
                    // Program info is attached to the raw entries before filtering, so the entries
                    // that are copied keep it.
                    YouHuiquanMix();
                    GiftCertificateModel certificateModel = new GiftCertificateModel();
                    // In mode 1, a price that cannot be parsed is silently ignored and priceSize
                    // keeps its default.
                    try {
                        if (type==TYPE_EDITTEXT_RESPONSE) {
                            certificateModel.priceSize = Float.parseFloat(mSpeedPrice);
                        }
                    } catch (Exception e) {
                    }
                    certificateModel.list = new ArrayList<>();
                    certificateModel.programme_info = mYouHuiquanmodel.programme_info;
                    // Mode 0 keeps types 1 and 3, and mode 1 keeps types 2 and 3. For example, a
                    // list with types 1, 2 and 3 in mode 0 keeps two entries and shows "2张卡券".
                    if (type==TYPE_EDITTEXT_REQUEST) {
                        for (GiftCertificateListModel model : mYouHuiquanmodel.list) {
                            if (model.getType() == 1 || model.getType() == 3) {
                                certificateModel.list.add(model);
                            }
                        }
                    } else if (type==TYPE_EDITTEXT_RESPONSE) {
                        for (GiftCertificateListModel model : mYouHuiquanmodel.list) {
                            if (model.getType() == 2 || model.getType() == 3) {
                                certificateModel.list.add(model);
                            }
                        }
                    }
                    // The filtered copy replaces the raw data. If the filter keeps nothing, the
                    // label reads "0张卡券" rather than the no-coupons text.
                    mYouHuiquanmodel = certificateModel;

                    mYouhuiquan.setText(mYouHuiquanmodel.list.size() + "张卡券");
                } else {
                    mYouHuiquanmodel = null;
                    mYouhuiquan.setText("无可用卡券");
                }
            }

            @Override
            protected void onError(int code, String message, Response<MResponse<GiftCertificateModel>> response, Call<MResponse<GiftCertificateModel>> call) {
                if (!((GuideOrderPresenter) activity.getPresenter()).isViewAttached()) {
                    return;
                }
                activity.hideLoadingDialog();
                mYouHuiquanmodel = null;
                mYouhuiquan.setText("无可用卡券");
            }

            @Override
            public void onFailure(Call<MResponse<GiftCertificateModel>> call, Throwable t) {
                if (!((GuideOrderPresenter) activity.getPresenter()).isViewAttached()) {
                    return;
                }
                activity.hideLoadingDialog();
                mYouHuiquanmodel = null;
                mYouhuiquan.setText("无可用卡券");
            }
        });
    }

    private void YouHuiquanMix() {
        // Needs both the model and its programme_info map; otherwise the entries are left as they
        // are.
        if (mYouHuiquanmodel == null || mYouHuiquanmodel.programme_info == null) return;

        for (GiftCertificateListModel model : mYouHuiquanmodel.list) {
            // Only type-1 entries get info, and only when the map has their programme_id, so other
            // entries keep their existing info.
            if (model.getType() == 1) {
                if (mYouHuiquanmodel.programme_info.containsKey(model.programme_id)) {
                    model.info = mYouHuiquanmodel.programme_info.get(model.programme_id);
                }
            }
        }
    }


    /************************ -------------------------Time------------------------ **************************/
    private TaleTimeModel mTimemodel;

    @Override
    public void onDialogClick(int topClickPosition, int bottomClickPosition) {
        // Either index being -1 means no selection was made on that column, so the label and the
        // event are skipped.
        if (topClickPosition == -1 || bottomClickPosition == -1) {
            return;
        }

        // topClickPosition indexes the day in mTimemodel.timelist, and bottomClickPosition indexes
        // a time in that day's rtime.
        TaleItemTimeModel model = mTimemodel.timelist.get(topClickPosition);
        StringBuffer stringBuffer = new StringBuffer();
        // Prefers the day label and uses the raw date only when the label is empty, then appends a
        // space and the time.
        if (!TextUtils.isEmpty(model.ldatelab)) {
            stringBuffer.append(model.ldatelab);
        } else {
            stringBuffer.append(model.ldate);
        }
        stringBuffer.append(" ").append(model.rtime.get(bottomClickPosition).time);
        mTimeTextView.setText(stringBuffer.toString());

        // Sends the chosen day model, with the time index as position, to the target class.
        BaseEvent.builder(getContext())
                .setData(model)
                .setPosition(bottomClickPosition)
                .setFromClass(this.getClass())
                .setEventType(TYPE_TIME_DIALOG_DISMISS)
                .sendEvent(getContext(), getTargetClass());
    }


    /************************ -------------------------Districts------------------------ **************************/

    private OptionsPickerView mPvOptions;

    private void initJsonData(TaleDistrictModel model) {

        // Null data or null districts leave the option lists untouched.
        if (model == null || model.districts == null) return;

        // The picker is built from the list returned by LeUtils.filterCities, not from the raw
        // districts.
        model.districts = LeUtils.INSTANCE.filterCities(model.districts);

        // options1Items is replaced, while options2Items and options3Items are appended to below,
        // so the indexes line up only while the latter two start out empty.
        options1Items = model.districts;
        for (int i = 0; i < model.districts.size(); i++) {
            //遍历省份
            ArrayList<TaleCityModel> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<TaleAreaModel>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < model.districts.get(i).city.size(); c++) {
                //遍历该省份的所有城市
                CityList.add(model.districts.get(i).city.get(c));

                //遍历该城市的所有地区
                ArrayList<TaleAreaModel> City_AreaList = new ArrayList<>();
                // A city with no areas still gets an empty list, so city c always sits at index c
                // in both the second and third levels.
                if (model.districts.get(i).city.get(c).area == null || model.districts.get(i).city.get(c).area.size() == 0) {
                    City_AreaList = new ArrayList<>();
                } else {
                    City_AreaList.addAll(model.districts.get(i).city.get(c).area);
                }
                Province_AreaList.add(City_AreaList);
            }

            // Added per province, in the same order as options1Items, to keep index i aligned
            // across all three lists.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }


    @Override
    public void builder(BaseEvent event, LeProgram program) {

    }

    @Override
    public void onConfirmClick(Map<Integer, List<TaleItemTimeModel.TimerModel>> selectedTime) {

    }
}
