/*
 * Screen that lists badges and shows a badge's details, passing data between GuideHonnorPresenter
 * and its holders by events. onCreate sets the top bar's title and colour, builds the shared
 * request, copies an optional did extra into it and asks for the list. A list success is sent to
 * HonnorHolder. When a HonnorHolder item event comes back, its id is written into the same request
 * and a detail request follows. Failures of either call show up only as toasts.
 */
package cn.ixrario.com.youle.honnor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.holder.HonnorHolder;
import cn.ixrario.com.youle.honnor.model.GuideHonnorDetailModel;
import cn.ixrario.com.youle.honnor.model.GuideHonnorRequest;
import cn.ixrario.com.youle.honnor.model.GuideHonorListModel;
import cn.ixrario.com.youle.honnor.presenter.GuideHonnorContact;
import cn.ixrario.com.youle.honnor.presenter.GuideHonnorPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import retrofit2.Call;

/**
 * Binds the title holder and HonnorHolder to their layout views so events addressed to those
 * classes reach them.
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = HonnorHolder.class, resId = R.id.activity_honnor_list),})
@Route(path = "/common/order/HonnorActivity")
public class HonnorActivity extends BaseSubscriberActivity<GuideHonnorContact.GuideHonnorlView, GuideHonnorPresenter>

        implements GuideHonnorContact.GuideHonnorlView {


    // Created in onCreate and reused by the detail request, which therefore keeps any did set
    // there.
    private GuideHonnorRequest mRequest;

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getFromClass() == HonnorHolder.class) {
            // Type 1 is the click event HonnorAdapter sends; its data must be a Long or the cast
            // below throws.
            if (event.getEventType() == 1) {
                Long id = (Long) event.getData();
                // For example, id 42 becomes medal_id "42".
                mRequest.medal_id = id + "";
                getPresenter().onOrderHonnorDetailRequest(mRequest, true);

            }
        }
    }


    @Override
    public void onTaleHonnorListSuccess(GuideHonorListModel model) {
        BaseEvent.builder(this).setData(model).sendEvent(this, HonnorHolder.class);
    }

    @Override
    public void onTaleHonnorListEmpty() {
        ToastUtil.showShort(this, "获取徽章列表失败");
    }

    @Override
    public void onTaleHonnorListFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取徽章列表失败");
    }

    @Override
    public void onTaleHonnorListError(int code, String message, Call<MResponse<GuideHonorListModel>> response) {
        ToastUtil.showShort(this, "获取徽章列表失败 " + "code ： " + code + " message : " + message);
    }

    @Override
    public void onTaleHonnorDetailSuccess(GuideHonnorDetailModel model) {
        // Unlike the list result, the detail is tagged with this class and event type 0.
        BaseEvent.builder(this).setData(model).setFromClass(getClass()).setEventType(0).sendEvent(this, HonnorHolder.class);
    }

    @Override
    public void onTaleHonnorDetailEmpty() {
        ToastUtil.showShort(this, "获取徽章详情失败");
    }

    @Override
    public void onTaleHonnorDetailFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取徽章详情失败");
    }

    @Override
    public void onTaleHonnorDetailError(int code, String message, Call<MResponse<GuideHonnorDetailModel>> response) {


        ToastUtil.showShort(this, "获取徽章详情失败 " + "code ： " + code + " message : " + message);
    }

    @NonNull
    @Override
    public GuideHonnorPresenter createPresenter() {
        return new GuideHonnorPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.transparent);
        BaseEvent.builder(this).setData("徽章").sendEvent(this, ActivityTopTitle.class);
        // A second title event, type 0, carries a colour resource instead of the title text.
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle.class);
        mRequest = new GuideHonnorRequest();

        Intent activityData = getIntent();
        // The did extra is optional; without it the request keeps its default did.
        if (activityData != null && activityData.getExtras() != null && activityData.getExtras().getString("did") != null) {
            mRequest.did = activityData.getExtras().getString("did");
        }

        // Loads the list only after the request is prepared.
        getPresenter().onOrderHonnorRequest(mRequest, true);


    }


    @Override
    public void reload(View v) {

    }


    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_honnor_layout;
    }
}
