/*
 * Receives the results WeChat sends back after a share or a login request and turns them into
 * toasts, app events and closing the screen. The WeChat API object built in onCreate parses each
 * incoming intent and calls onReq or onResp on this activity. A successful login goes through
 * weixinLogin, which exchanges the returned code for an openid and unionid over HTTP and shows a
 * loading dialog while the call runs. The dialog field is shared by showLoadingDialog and
 * hideLoadingDialog, so one dialog is shown and later dismissed.
 */
package cn.ixrario.com.youle.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import cn.ixrario.com.youle.wexin.WeiXinService;
import cn.ixrario.com.youle.wexin.bean.OpenIdResponse;

import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.dialog.sdk.dialog.helper.usually.LoadingHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 微信登录Activity
 */
public class WXEntryActivity1 extends Activity implements IWXAPIEventHandler{


    private IWXAPI mApi;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.xpayentry);

        mApi = WXAPIFactory.createWXAPI(this, WeiXinManager.APP_ID);
        // Parses the intent WeChat launched this screen with and calls onReq or onResp on this
        // activity.
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this result instead of the one
        // the activity was created with.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("======"+baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // For share results, only success posts event 1012, while denial, cancel and send failure
        // just close the screen.
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    EventUtils.post(new Event(1012));
                    finish();
                    break;
            }
        }


        // Checked separately from the share block, and since a response has one type, at most one
        // of the two blocks acts.
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // An OK response that is not a SendAuth.Resp has no code to exchange, so it is
                    // only acknowledged with a toast.
                    if (baseResp instanceof SendAuth.Resp) {
                        // No finish here, because weixinLogin closes the activity itself once the
                        // HTTP call ends.
                        weixinLogin(baseResp);
                    } else {
                        ToastUtils.showShort("授权成功");
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    ToastUtils.showShort("授权取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    ToastUtils.showShort("授权失败");
                    finish();
                    break;
                default:
                    ToastUtils.showShort("未知");
                    finish();
                    break;
            }
        }
    }

    private void weixinLogin(BaseResp baseResp){
        // onResp calls this only after an instanceof SendAuth.Resp check, and the cast depends on
        // that check.
        String code = ((SendAuth.Resp)baseResp).code;
        showLoadingDialog();
        // The request runs asynchronously, and every callback below hides the dialog and finishes,
        // so the screen stays open until the server answers or the request fails.
        HttpApi.instance().getServiceHttp(WeiXinService.class).getWXOpenId(code).enqueue(new BaseCallBack<MResponse<OpenIdResponse>>() {
            @Override
            protected void onSuccess(Response<MResponse<OpenIdResponse>> response, Call<MResponse<OpenIdResponse>> call) {
                hideLoadingDialog();
                MResponse<OpenIdResponse> mResponse  = response.body();
                OpenIdResponse  openIdResponse = mResponse.getData();
                // Rejected only when both ids are empty. If one is present the event is still
                // posted, as a two-element array ordered openid then unionid, and the other entry
                // may be empty.
                if (openIdResponse == null || (TextUtils.isEmpty(openIdResponse.getOpenid()) && TextUtils.isEmpty(openIdResponse.getUnionid()))){
                    ToastUtils.showShort("获取openid数据为空");
                    finish();
                    return;
                }
                String openid = openIdResponse.getOpenid();
                String unionid = openIdResponse.getUnionid();
                EventUtils.post(new Event(1003,new String[]{openid,unionid}));
                finish();
            }

            @Override
            protected void onError(int code, String msg, Response<MResponse<OpenIdResponse>> response, Call<MResponse<OpenIdResponse>> call) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
                finish();
            }

            @Override
            public void onFailure(Call<MResponse<OpenIdResponse>> call, Throwable t) {
                hideLoadingDialog();
                ToastUtils.showShort(t.getMessage());
                finish();
            }
        });
    }

    public void showLoadingDialog() {
        // isDestroyed exists only from API 17, so the version check comes first and short-circuits
        // on older devices. The guard keeps a dialog from being shown on a finishing or destroyed
        // activity.
        if (!isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            // Built lazily on first use and kept in the field, so later calls reuse the same
            // dialog instead of stacking new ones.
            if (dialog == null) {
                dialog = ((NormalBuilder) GNormalDialog.onCreateBuiler(this)
                        .setThemeStyleResId(R.style.dialog_style))
                        .setHelperClass(LoadingHelper.class)
                        .build();
                dialog.show();
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    public void hideLoadingDialog() {
        // Uses the same lifecycle guard as showLoadingDialog, so dismiss is skipped once the
        // activity is finishing or destroyed.
        if (!isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
