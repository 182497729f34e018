/*
 * Receives WeChat payment results and reports them to the rest of the app through the event bus
 * before closing. onCreate and onNewIntent both hand the intent to the WeChat API object, which
 * calls back onResp. Only responses of the pay type are acted on.
 */
package cn.ixrario.com.youle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.wexin.WeiXinManager;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xpayentry);

		api = WXAPIFactory.createWXAPI(this, WeiXinManager.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates the stored intent so getIntent matches the result being handled now.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.print("====BaseReq====="+req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every pay result closes the screen. Success posts 1006 with resp.transaction, a comm
		// error posts 1007 and a user cancel posts 1008, while send failure and other codes post
		// nothing.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					EventUtils.post(new Event(1006,resp.transaction));
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					EventUtils.post(new Event(1007));
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					EventUtils.post(new Event(1008));
					finish();
					break;
				case BaseResp.ErrCode.ERR_SENT_FAILED:
					finish();
					break;
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					ToastUtils.showShort("不支持");
					finish();
					break;
				default:
					finish();
					break;
			}
		}
	}
}
