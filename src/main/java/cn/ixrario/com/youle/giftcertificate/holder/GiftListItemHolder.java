/*
 * Binds one coupon into a list row with three alternative layouts; setDataModel fills only the
 * program-coupon layout, used for type 1. Tapping that layout toggles selection. A static field
 * shared by all rows blocks selecting a second coupon while one is held. Each change is sent as an
 * EVENT_SELECT_JIEMU event carrying the selected coupon, or null when cleared, to the holder's
 * target class.
 */
package cn.ixrario.com.youle.giftcertificate.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateMapListModel;
import cn.ixrario.com.youle.payorder.model.LeCoupon;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 礼券条目
 */
public class GiftListItemHolder extends BaseSubscriberHolder<LeCoupon> implements View.OnClickListener {
    public static final int EVENT_GIFT_ADD = 0;
    public static final int EVENT_GIFT_MINUS = 1;
    public static final int EVENT_GIFT_ALL_MINUS_ONLY_MYSELF = 2;
    public static final int EVENT_GIFT_ALL_MINUS_JIEMU = 3;
    public static final int EVENT_SELECT_JIEMU = 4;// 选择单个节目

    private LeCoupon mModel;
    private View mDizhiquanLayout;
    private View mJiasuquanLayout;
    private View mJieMuquanLayout;

    //节目券
    private ImageView mTaleImage;
    private TextView mTaleShowName;
    private TextView mTaleName;
    private ImageView mStatusImage;
    private TextView mTaleShowTime;
    private TextView mPrice;

    /**
     * Only the three layouts are found here. The program-coupon child views are looked up in
     * setDataModel.
     */
    public GiftListItemHolder(View itemView, IHolderManager holderManager, GiftCertificateMapListModel mapListModel) {
        super(itemView, holderManager);
        mJiasuquanLayout = itemView.findViewById(R.id.activity_gift_certificate_jiasu_item);
        mJieMuquanLayout = itemView.findViewById(R.id.activity_gift_certificate_jiemu_item);
        mDizhiquanLayout = itemView.findViewById(R.id.activity_gift_certificate_dizhi_item);
    }

    public void setDataModel(LeCoupon model) {
        mModel = model;
        // getType must be non-null. For any other type nothing here runs, so the three layouts
        // keep the visibility they already had.
        if (mModel.getType().intValue() == 1) {//节目券
            mJiasuquanLayout.setVisibility(View.GONE);
            mJieMuquanLayout.setVisibility(View.VISIBLE);
            mDizhiquanLayout.setVisibility(View.GONE);

            // These fields are set only by a type-1 bind, so changeImageStatus needs one first;
            // before that, mStatusImage is null.
            mTaleImage = mJieMuquanLayout.findViewById(R.id.activity_shopcat_tale_image);
            mTaleShowName = mJieMuquanLayout.findViewById(R.id.activity_git_tale_show_name);
            mTaleName = mJieMuquanLayout.findViewById(R.id.activity_git_tale_name);
            mStatusImage = mJieMuquanLayout.findViewById(R.id.activity_shopcat_focus_status);
            mTaleShowTime = mJieMuquanLayout.findViewById(R.id.activity_git_tale_time);
            mJieMuquanLayout.setOnClickListener(this);
            LeProgram program = mModel.getProgram();
            if (program != null) {
                setTextView(program.getName(), mTaleShowName);
                LeUser user = program.getUser();
                if (user != null) {
                    GlideApp.with(getContext()).load(user.getAvatar()).into(mTaleImage);
                    setTextView(user.getNickname(), mTaleName);
                }
            }
            // Any exception from formatting the end value is swallowed, and the time view is left
            // as it was.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日止", Locale.getDefault());
                setTextView(mTaleShowTime, simpleDateFormat.format(mModel.getEnd()));
            } catch (Exception ignored) {
            }
            // A selected coupon runs the select logic on bind. An unselected one only shows the
            // unfocused icon and leaves the shared selection as it is.
            if (mModel.isSelect()) {
                changeImageStatus(true);
            } else {
                mStatusImage.setImageResource(R.drawable.activity_unfocus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        changeStatus();
    }

    /**
     * Trace: coupon A is selected, so currentSelectCoupon is A. Tapping an unselected coupon B
     * shows the toast and returns. Tapping A again calls changeImageStatus(false), which clears
     * the shared field.
     */
    public void changeStatus() {
        if (null == mModel) return;
        mModel.isSelect();
        if (!mModel.isSelect() && currentSelectCoupon != null) {
            ToastUtils.showShort("只能选择一张节目券");
            return;
        }
        changeImageStatus(!mModel.isSelect());
    }

    private boolean isAllDeleteOnlyMyself() {
        return mModel.getType().intValue() == 1;
    }

    /**
     * The shared field is updated and the event sent before the model's flag and icon change.
     */
    public void changeImageStatus(boolean select) {
        if (select) {
            currentSelectCoupon = mModel;
        } else {
            currentSelectCoupon = null;
        }
        BaseEvent.builder(getContext()).setEventType(EVENT_SELECT_JIEMU).setData(currentSelectCoupon).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
        mModel.setSelect(select);
        mStatusImage.setImageResource(select ? R.drawable.activity_focus : R.drawable.activity_unfocus);
    }

    /**
     * Static, so one value is shared by every instance and outlives any single list. It holds the
     * selected coupon or null.
     */
    private static LeCoupon currentSelectCoupon;

    /**
     * Incoming events are ignored; data arrives only through setDataModel.
     */
    @Override
    public void builder(BaseEvent event, LeCoupon data) {
    }

    /**
     * Null or empty text hides the view with INVISIBLE, which keeps its space in the layout. The
     * overload below does the same with the arguments swapped.
     */
    private void setTextView(TextView TextView, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView.setVisibility(View.VISIBLE);
            TextView.setText(text);
        } else {
            TextView.setVisibility(View.INVISIBLE);
        }
    }

    private void setTextView(String text, TextView TextView) {
        if (!TextUtils.isEmpty(text)) {
            TextView.setVisibility(View.VISIBLE);
            TextView.setText(text);
        } else {
            TextView.setVisibility(View.INVISIBLE);
        }
    }
}
