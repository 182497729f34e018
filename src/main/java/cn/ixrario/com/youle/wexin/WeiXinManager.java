/*
 * Wraps the WeChat SDK for paying and for sharing web pages or images to a chat or the timeline.
 * Every request goes through send, which does nothing unless registerApp has created the API
 * object and unRegisterApp has not cleared it since. Pay calls copy order parameters into a
 * PayReq. Share calls build a media message, attach a scaled thumbnail and tag the request with a
 * time-based transaction id.
 */
package cn.ixrario.com.youle.wexin;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;

/**
 * 微信：支付和分享（聊天、朋友圈）。先 registerApp，页面关闭时 unRegisterApp。
 * 支付和分享的结果由微信交给 wxapi 下的 WXPayEntryActivity / WXEntryActivity。
 */
public class WeiXinManager {

    /**
     * 微信开放平台的应用id，来自设置 weixin.appid
     */
    public static final String APP_ID = SettingUtils.get("weixin.appid");

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, ignoring the source's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private IWXAPI mApi;

    public void registerApp(Context context) {
        // Until this runs, mApi is null and every send is dropped. APP_ID is read from settings
        // once, when the class loads.
        mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public void unRegisterApp() {
        if (mApi != null) {
            mApi.unregisterApp();
            mApi = null;
        }
    }

    /**
     * 用服务器下单返回的参数调起微信支付
     */
    public void sendPay(GuidePayModel model) {
        // Takes every value from the model unchanged; nothing is signed or computed here.
        sendPay(model.getPartnerId(), model.getPrepayid(), model.getPackageValue(), model.getNonceStr(),
                model.getTimeStamp(), model.getSign());
    }

    public void sendPay(String partnerId, String prepayId, String packageValue, String nonceStr,
                        String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        send(req);
    }

    public void sendWebPageToChat(Bitmap thumb, String title, String desc, String url) {
        // The Session scene sends to a chat, while the Timeline variant below posts to the
        // friends' feed.
        sendWebPage(thumb, title, desc, url, SendMessageToWX.Req.WXSceneSession);
    }

    public void sendWebPageToFriends(Bitmap thumb, String title, String desc, String url) {
        sendWebPage(thumb, title, desc, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void sendImageToChat(Bitmap bitmap) {
        sendImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public void sendImageToFriends(Bitmap bitmap) {
        sendImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void sendWebPage(Bitmap thumb, String title, String desc, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        setThumb(msg, thumb);
        sendMessage(msg, "webpage", scene);
    }

    private void sendImage(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The full image also serves as its own thumbnail, scaled to THUMB_SIZE.
        setThumb(msg, bitmap);
        sendMessage(msg, "img", scene);
    }

    private static void setThumb(WXMediaMessage msg, Bitmap bitmap) {
        // A null bitmap leaves the message without a thumbnail instead of failing.
        if (bitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
    }

    private void sendMessage(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: an image share at currentTimeMillis 1234 gets transaction "img1234", so the
        // prefix records the kind of message.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    private void send(BaseReq req) {
        // Without a registered API the request is dropped, and the caller is not told.
        if (mApi != null) {
            mApi.sendReq(req);
        }
    }
}
