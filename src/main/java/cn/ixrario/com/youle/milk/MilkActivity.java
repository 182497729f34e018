/*
 * Screen that shows the user's level. On creation it colours the status bar, sends title text and
 * colour to the title holder, and asks the presenter for level data. The presenter reports back
 * through the view callbacks. A successful result is a LeUser that is forwarded as an event to
 * both the centre and bottom holders, while empty, failed and error results only show a toast. The
 * holders named in the IHolder annotation are bound to the given view ids, which is what lets
 * sendEvent reach them by class.
 */
package cn.ixrario.com.youle.milk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.milk.holder.GuideMilkBottomHolder;
import cn.ixrario.com.youle.milk.holder.GuideMilkHolder;
import cn.ixrario.com.youle.milk.model.GuideMilkModel;
import cn.ixrario.com.youle.milk.presenter.GuideMilkContact;
import cn.ixrario.com.youle.milk.presenter.GuideMilkPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import retrofit2.Call;

@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = GuideMilkHolder.class, resId = R.id.activity_milk_center_layout),
        @IHolderInfo(holderClass = GuideMilkBottomHolder.class, resId = R.id.activity_milk_bottom_layout)
})
@Route(path = "/common/order/MilkActivity")
public class MilkActivity extends BaseSubscriberActivity<GuideMilkContact.GuideMilkView, GuideMilkPresenter> implements GuideMilkContact.GuideMilkView {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.city_bg_title_color));
        BaseEvent.builder(this).setData("等级").sendEvent(this, ActivityTopTitle.class);
        // A second event to the same title holder is marked with event type 0 and carries the
        // colour resource also used for the status bar.
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle.class);
        getPresenter().onOrderMilkRequest(true);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onTaleMilkSuccess(LeUser model) {
        // The same LeUser goes to both holders, and each picks talent or regular content from it
        // on its own.
        BaseEvent.builder(this).setData(model).sendEvent(this, GuideMilkHolder.class);
        BaseEvent.builder(this).setData(model).sendEvent(this, GuideMilkBottomHolder.class);
    }

    @Override
    public void onTaleMilkEmpty() {
        ToastUtil.showShort(this, "获取等级信息失败");
    }

    @Override
    public void onTaleMilkFail(Throwable t) {
        ToastUtil.showShort(this, "获取等级信息失败");
    }

    @Override
    public void onTaleMilkError(int code, String message, Call<MResponse<GuideMilkModel>> call) {
        // Unlike the empty and failure cases, the toast here includes the server code and message.
        ToastUtil.showShort(this, "获取等级信息失败 code ： " + code + "  message : " + message);
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_milk_layout;
    }

    @NonNull
    @Override
    public GuideMilkPresenter createPresenter() {
        return new GuideMilkPresenter();
    }
}
