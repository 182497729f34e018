/*
 * Shows a talent's detail screen in an MVP setup: the activity reads the did extra, builds one
 * GuideTaleRequest from it, and asks GuideTalePresenter for the talent's details, follow status,
 * fan and follow counts, and tags. Presenter callbacks either show a toast or forward their
 * results as BaseEvents to holders, with the event type telling the receiving holder which data it
 * got. Events sent back from the top holder, the bottom holder and GuideDetailFragment drive
 * follow and unfollow, adding the current program to the shopping cart, and updating mProgramId.
 * Every request reuses mTaleInfo, and mProgramId is set either from the loaded program or from a
 * fragment event.
 */
package cn.ixrario.com.youle.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.GuideDetailFragment;
import cn.ixrario.com.youle.detail.fragment.detail.holder.GuideDetailHolder;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;
import cn.ixrario.com.youle.detail.fragment.program.holder.GuideProgramHolder;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;
import cn.ixrario.com.youle.detail.holder.GuideDetailBottomHolder;
import cn.ixrario.com.youle.detail.holder.GuideDetailTopHolder;
import cn.ixrario.com.youle.detail.holder.ViewPaggerHolder;
import cn.ixrario.com.youle.detail.model.GuideDistanceModel;
import cn.ixrario.com.youle.detail.presenter.GuideTaleContact;
import cn.ixrario.com.youle.detail.presenter.GuideTalePresenter;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.shoppingcat.model.AddShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.List;

import retrofit2.Call;

/**
 * Pairs each holder class with the view id in the activity layout that it fills.
 */
@IHolder(
        holders = {
                @IHolderInfo(holderClass = GuideDetailTopHolder.class, resId = R.id.activity_detail_mian_top_layout),
                @IHolderInfo(holderClass = ViewPaggerHolder.class, resId = R.id.activity_detail_main_view_pager_model),
                @IHolderInfo(holderClass = GuideDetailBottomHolder.class, resId = R.id.activity_detail_main_bottom_layout),
        }
)
@Route(path = "/common/detail/GuideDetailActivity")
public class GuideDetailActivity extends BaseSubscriberActivity<GuideTaleContact.GuideTalelView, GuideTalePresenter> implements GuideTaleContact.GuideTalelView {

    // Event type the top holder sends to ask for an unfollow; onMessageEvent compares it with
    // event.getEventType().
    public static final int ACTIVITY_CODE_UNCONCERN = 0;// 取消关注

    // Event type the top holder sends to ask for a follow; the same value 1 coming from the bottom
    // holder means add the program to the cart instead.
    public static final int ACTIVITY_CODE_CONCERN = 1;// 关注


    // Request object shared by every presenter call; onCreate sets both did and uid from the did
    // extra and leaves them at the request's defaults when the extra is missing.
    private GuideTaleRequest mTaleInfo;

    // Starts empty, so the cart action shows a toast and returns until onTaleDetailSuccess or a
    // GuideDetailFragment event supplies an id.
    private String mProgramId = "";

    // Routes first by sender class, then by type. From the top holder, type 0 unfollows and type 1
    // follows, each opening the login screen instead when the user is not logged in. From the
    // bottom holder, type 1 adds one unit of mProgramId to the cart. From the fragment, type 0
    // replaces mProgramId with the event's data. Any other sender or type is ignored.
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getFromClass() == GuideDetailTopHolder.class) {
            if (event.getEventType() == ACTIVITY_CODE_UNCONCERN) {
                if (TAppConfig.getInstance().isLogin()) {
                    getPresenter().onTaleUnConcernRequest(mTaleInfo, true);
                } else {
                    LoginActivity.Companion.enterInto(this);
                }
            } else if (event.getEventType() == ACTIVITY_CODE_CONCERN) {
                if (TAppConfig.getInstance().isLogin()) {
                    getPresenter().onTaleConcernRequest(mTaleInfo, true);
                } else {
                    LoginActivity.Companion.enterInto(this);
                }
            }
        } else if (event.getFromClass() == GuideDetailBottomHolder.class) {
            if (event.getEventType() == ACTIVITY_CODE_CONCERN) {
                // TextUtils.isEmpty is true for null as well as "", so a null id set by the
                // fragment is caught here too.
                if (TextUtils.isEmpty(mProgramId)) {
                    Toast.makeText(this, "节目id为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                GuideShopCatRequest request = new GuideShopCatRequest();
                request.programme_id = mProgramId;
                // Quantity goes out as the string "1", so each tap adds exactly one unit.
                request.num = "1";
                getPresenter().onAddShopCatRequest(true, request);
            }
        } else if (event.getFromClass() == GuideDetailFragment.class) {
            if (event.getEventType() == 0) {
                // The cast assumes the fragment sends a String; any other data type throws
                // ClassCastException here.
                mProgramId = (String) event.getData();
            }
        }
    }


    @Override
    public void reload(View top) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Order matters: mTaleInfo has to be filled from the intent before the events and presenter
    // requests below, all of which read it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSystemBarBg(R.color.transparent);

        mTaleInfo = new GuideTaleRequest();
        Intent intent = getIntent();
        // Each null check keeps a launch without extras, or without a did, from throwing; startIt
        // always supplies a non-empty did.
        if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().getString("did") != null)) {
            mTaleInfo.did = intent.getExtras().getString("did");
            // uid is copied from did, so both fields name the same user.
            mTaleInfo.uid = mTaleInfo.did;
        }
        // Gives the bottom holder the talent id as type 0 before any detail loads;
        // onTaleDetailSuccess later sends it the full user under the same type.
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(0)
                .setData(mTaleInfo.did)
                .sendEvent(this, GuideDetailBottomHolder.class);
        // Hands the view pager the whole request object with no event type set.
        BaseEvent.builder(this)
                .setData(mTaleInfo)
                .setFromClass(GuideDetailActivity.class)
                .sendEvent(this, ViewPaggerHolder.class);
        // Detail is requested with true and status with false; onStart sends the status request
        // again, so on first launch follow status is requested twice.
        getPresenter().onTaleDetailRequest(mTaleInfo, true);
        getPresenter().onTaleConcernStatusRequest(mTaleInfo, false);
        getPresenter().getFansCount(mTaleInfo);
        getPresenter().getFollowCount(mTaleInfo);
        getPresenter().getTags(mTaleInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the login screen opened by onMessageEvent,
        // so follow status is fetched again after login.
        getPresenter().onTaleConcernStatusRequest(mTaleInfo, false);
    }

    @NonNull
    @Override
    public GuideTalePresenter createPresenter() {
        return new GuideTalePresenter();
    }

    // Sends the loaded user to three holders before checking the program: the top holder gets the
    // user with no type, GuideDetailHolder gets the program as type 4 even when it is null, and
    // the bottom holder gets the user as type 0.
    @Override
    public void onTaleDetailSuccess(LeUser user) {
        BaseEvent.builder(this)
                .setData(user)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(4)
                .setData(user.getProgram())
                .sendEvent(this, GuideDetailHolder.class);

        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(0)
                .setData(user)
                .sendEvent(this, GuideDetailBottomHolder.class);

        // With no program the method stops here, so mProgramId keeps its earlier value and
        // GuideProgramHolder gets no event.
        if (user.getProgram() == null) {
            return;
        }

        // Combines the program's description with the user's specialty; mProgramId is taken from
        // the program's object id so the cart action can use it.
        GuideProgramModel guideProgramHolders = new GuideProgramModel();
        guideProgramHolders.dstart = user.getProgram().getDescription();
        guideProgramHolders.dalbum = user.getSpecialty();
        mProgramId = user.getProgram().getObjectId();
        BaseEvent.builder(this)
                .setData(guideProgramHolders)
                .sendEvent(this, GuideProgramHolder.class);
    }

    // Sends type 6 to the top holder before super.onDestroy, while the activity can still serve as
    // the event context.
    @Override
    protected void onDestroy() {
        BaseEvent.builder(this)
                .setEventType(6)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
        super.onDestroy();
    }

    // Empty, failed and error results only show a toast; no holder is notified, so the screen
    // keeps whatever it last showed.
    @Override
    public void onTaleDetailEmpty() {
        ToastUtil.showShort(this, "获取达人信息为空");

    }

    @Override
    public void onTaleDetailFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取达人信息失败");
    }

    @Override
    public void onTaleDetailError(String message) {
        ToastUtil.showShort(this, "获取达人信息失败");
    }

    // Sends the resulting follow flag to the top holder as type 4, the same type used for unfollow
    // and status results, so the top holder updates from all three the same way.
    @Override
    public void onTaleConcernSuccess(boolean concern) {

        ToastUtil.showShort(this, "关注成功");

        BaseEvent.builder(this)
                .setEventType(4)
                .setData(concern)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    @Override
    public void onTaleConcernEmpty() {
        ToastUtil.showShort(this, "关注达人参数为空");
    }

    @Override
    public void onTaleConcernFail(Throwable throwable) {
        ToastUtil.showShort(this, "关注达人失败");
    }

    @Override
    public void onTaleConcernError(String message) {
        ToastUtil.showShort(this, "关注失败");
    }

    @Override
    public void onTaleUnConcernSuccess(boolean concern) {
        ToastUtil.showShort(this, "取消关注");
        BaseEvent.builder(this)
                .setEventType(4)
                .setData(concern)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    @Override
    public void onTaleUnConcernEmpty() {
        ToastUtil.showShort(this, "获取达人关注状态参数为空");
    }

    @Override
    public void onTaleUnConcernFail(Throwable throwable) {
        ToastUtil.showShort(this, "取消达人关注状态失败");
    }

    @Override
    public void onTaleUnConcernError(String message) {
        ToastUtil.showShort(this, "取消关注失败");
    }

    // Status results use type 4 too, and a status request issued in onCreate or onStart updates
    // the top holder without a toast.
    @Override
    public void onTaleConcernStatusSuccess(boolean concern) {
        BaseEvent.builder(this)
                .setData(concern)
                .setFromClass(getClass())
                .setEventType(4)
                .sendEvent(this, GuideDetailTopHolder.class);

    }

    @Override
    public void onTaleConcernStatusEmpty() {
        ToastUtil.showShort(this, "获取达人关注状态为空");
    }

    @Override
    public void onTaleConcernStatusFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取达人关注状态失败");
    }

    @Override
    public void onTaleConcernStatusError(String message) {
        ToastUtil.showShort(this, "获取达人关注状态错误");
    }

    // Type 5 to the top holder carries the distance model.
    @Override
    public void onTaleDistanceSuccess(GuideDistanceModel data) {
        BaseEvent.builder(this)
                .setData(data)
                .setEventType(5)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    @Override
    public void onTaleDistanceEmpty() {
        ToastUtil.showShort(this, "获取达人距离数据为空");
    }

    @Override
    public void onTaleDistanceFail(Throwable throwable) {
        ToastUtil.showShort(this, "获取达人距离状态失败");
    }

    // Unlike the other error callbacks, this one puts the server's code and message in the toast;
    // the call argument is not used.
    @Override
    public void onTaleDistanceError(int code, String message, Call<MResponse<GuideDistanceModel>> call) {
        ToastUtil.showShort(this, "获取达人距离状态错误 code ： " + code + " message ：" + message);
    }

    @Override
    public void onAddShopCatSuccess(AddShopCatModel data) {
        ToastUtil.showShort(this, "成功将一张星际演出券加入购物舱");
    }

    // Empty, failed and error cart results all show the same message.
    @Override
    public void onAddShopCatEmpty() {
        ToastUtil.showShort(this, "添加购物车失败");
    }

    @Override
    public void onAddShopCatFail(Throwable throwable) {
        ToastUtil.showShort(this, "添加购物车失败");
    }

    @Override
    public void onAddShopCatError(String message) {
        ToastUtil.showShort(this, "添加购物车失败");
    }

    // Type 8 carries the fan count and type 7 below the follow count; swapping them would show
    // each number in the other's place.
    @Override
    public void getFansCountSuccess(int data) {
        BaseEvent.builder(this)
                .setData(data)
                .setEventType(8)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    @Override
    public void getFollowCountSuccess(int data) {
        BaseEvent.builder(this)
                .setData(data)
                .setEventType(7)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    // Type 9 carries the tag list.
    @Override
    public void getTagsSuccess(List<LeTag> data) {
        BaseEvent.builder(this)
                .setData(data)
                .setEventType(9)
                .setFromClass(getClass())
                .sendEvent(this, GuideDetailTopHolder.class);
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_detail_main_layout;
    }

    // Returns without doing anything for a null or empty did, so this entry point never opens the
    // screen without an id; the extra key matches the one onCreate reads.
    public static void startIt(Context context, String did) {
        if (TextUtils.isEmpty(did)) {
            return;
        }
        Intent intent = new Intent(context, GuideDetailActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }


}
