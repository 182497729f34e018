/*
 * Drives the bottom action bar of a guide detail page: once a LeUser arrives through builder, the
 * bar hides itself when that user is the logged-in one. Its three buttons open a chat, open an
 * order screen for that user, or post an add-to-cart event. Chat and order both need a login and a
 * received user, and fall back to the login route otherwise.
 */
package cn.ixrario.com.youle.detail.holder;

import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.im.activity.ChatActivity;
import cn.ixrario.com.youle.login.LeUserUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideDetailBottomHolder extends BaseSubscriberHolder<LeUser> implements TabLayout.OnSelectedCallBack, View.OnClickListener {
    /**
     * Event type posted to the target class when the cart button is tapped.
     */
    public final static int ADD_SHOP_CAT = 1;
    public final static int BOTTOM_DID = 0;
    private View mSayCallView;
    private View mPayNowView;
    private View mShoppingCat;
    public LeUser leUser;
    public GuideDetailBottomHolder(View itemView, IHolderManager iHolderManager) {
        super(itemView, iHolderManager);
        mSayCallView = itemView.findViewById(R.id.guide_detail_sixing_layout);
        mPayNowView = itemView.findViewById(R.id.activity_detail_now_pay);
        mShoppingCat = itemView.findViewById(R.id.activity_detail_shopping_cat);
        mSayCallView.setOnClickListener(this);
        mPayNowView.setOnClickListener(this);
        mShoppingCat.setOnClickListener(this);
    }

    @Override
    public void builder(BaseEvent event, LeUser data) {
        // Only type 0 events from the target class count; any other event leaves leUser and the
        // bar's visibility untouched, so leUser stays null until one arrives.
        if(event.getFromClass() == getTargetClass() && event.getEventType() == 0){
            leUser = data;
            // The bar is hidden when the shown profile's objectId equals the logged-in user's id,
            // that is, on the viewer's own profile.
            if(TextUtils.equals(LeUserUtils.INSTANCE.getUserId(),leUser.getObjectId())){
                getContentView().setVisibility(View.GONE);
            }else{
                getContentView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMessageEvent(BaseEvent e) {
        super.onMessageEvent(e);
    }

    @Override
    public void selected(TabLayout mTabLayout, int posotion) {

    }

    @Override
    public void onClick(View view) {
        if(view == mSayCallView){
            // A logged-in viewer is still sent to login when no user has been received yet,
            // because leUser is still null.
            if(TAppConfig.getInstance().isLogin() && leUser != null){
                ChatActivity.Companion.intoChat(getContext(),leUser);
            }else{
                ARouter.getInstance()
                        .build("/user/LoginActivity")
                        .navigation();
            }
        }else if(view == mPayNowView){
            if(TAppConfig.getInstance().isLogin() && leUser != null){
                ARouter.getInstance()
                        .build("/common/order/GuideOrderActivity")
                        .withString("did",leUser.getObjectId())
                        .navigation();
            }else{
                ARouter.getInstance()
                        .build("/user/LoginActivity")
                        .navigation();
            }
        }else if(view == mShoppingCat){
            // Unlike the other two buttons there is no login check here; only an ADD_SHOP_CAT
            // event with no data is sent.
            BaseEvent.builder(getContext()).setFromClass(getClass())
                    .setEventType(ADD_SHOP_CAT)
                    .sendEvent(getContext(),getTargetClass());
        }
    }
}
