/*
 * Shows a web page described by a serialized WebLoadData extra, loading it through a Sonic session
 * when one can be created and directly otherwise. onCreate calls initWeb first to read the extras
 * and prepare the Sonic engine, session and client. It then sets up the title bar, share button,
 * page clients and JavaScript bridge, and hands the WebView to the Sonic client or loads the URL
 * itself. The WebView client routes resource requests through the session, and the chrome client
 * drives the progress bar and the file chooser, whose result returns in onActivityResult under
 * request code 2001. onDestroy releases the session, the client and the share manager.
 */
package cn.ixrario.com.youle.web;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder;
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper;
import cn.ixrario.com.youle.share.en.ShareTypeEnum;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.data.oder.WebOrderLoadData;
import cn.ixrario.com.youle.web.data.share.WebShareData;
import cn.ixrario.com.youle.web.data.shiye.ShiyeWenShareData;
import cn.ixrario.com.youle.web.en.WebLoadType;
import cn.ixrario.com.youle.web.impl.SonicJavaScriptInterface;
import cn.ixrario.com.youle.web.impl.SonicRuntimeImpl;
import cn.ixrario.com.youle.web.impl.SonicSessionClientImpl;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path, with the top-title holder bound to the activity_comment_title
 * view. The holder receives title colour and text through BaseEvent.
 */
@Route(path="/common/order/WebSnoicActivity")
@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
})
public class WebSnoicActivity extends BaseSubscriberActivity<BaseMvpNormalView, MvpBasePresenter<BaseMvpNormalView>> implements BaseMvpNormalView {

    private WebView webView;
    // Pending file-chooser callback from the page. It must be answered in onActivityResult so the
    // page is not left waiting for a choice.
    private ValueCallback<Uri[]> callback;
    // Set by initWeb from the "web_type" extra. It stays null when the extras are invalid, and
    // onCreate then stops early.
    private WebLoadData mData;
    private WeiXinManager mWeiXinManager;
    private Dialog mShareDialog;
    // Only created when the load data is order data with a non-empty order id.
    private WebShareData dataShare;
    // From the "speed" extra. When true, shareUrl rewrites the shared URL.
    private boolean speed=false;

    // Null when the engine cannot create a session for the URL. Then no client is bound either,
    // and onCreate falls back to loadUrl.
    private SonicSession sonicSession;
    SonicSessionClientImpl sonicSessionClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads mData. On bad extras it has already called finish, so the
        // early return skips all view setup.
        initWeb();
        if (mData == null) {
            return;
        }
        BarUtils.setStatusBarColor(this, 0xFF1D1D1D);
        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(this);
        View content = findViewById(R.id.web_content);
        // Event type 0 sends a colour resource to the title holder, and event type -1 below sends
        // the title text.
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this,ActivityTopTitle.class);
        // A title of "-1" or an empty title hides the title bar. The content then gets a top
        // margin equal to the status bar height, so it does not sit under the bar.
        if (!TextUtils.isEmpty(mData.getTitleName()) && !"-1".equals(mData.getTitleName())) {
            BaseEvent.builder(this).setEventType(-1).setData(mData.getTitleName()==null?"":mData.getTitleName()).sendEvent(this, ActivityTopTitle.class);
            if (mData.isShowShare()) {
                ImageView right = (ImageView) findViewById(R.id.activity_right_fenxiang);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareUrl();
                    }
                });
            }
        } else {
            BarUtils.addMarginTopEqualStatusBarHeight(content);
            findViewById(R.id.activity_comment_title).setVisibility(View.GONE);
        }
        // Order pages keep the order id so the share listeners can attach it.
        if (mData instanceof WebOrderLoadData) {
            WebOrderLoadData newD = (WebOrderLoadData) mData;
            if (!TextUtils.isEmpty(newD.getOrderId())) {
                dataShare = new WebShareData();
                dataShare.id = newD.getOrderId();
            }
        }
        this.webView = (WebView) findViewById(R.id.webview);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                // Only when no title was given is the page's own title used. A page title starting
                // with "http" is blanked, and with no page title at all the top margin is zeroed
                // and the title bar is hidden.
                if (TextUtils.isEmpty(mData.getTitleName())) {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        BaseEvent.builder(WebSnoicActivity.this).setEventType(-1).setData(title.startsWith("http")?"":title).sendEvent(WebSnoicActivity.this, ActivityTopTitle.class);
                    } else {
                        View content = findViewById(R.id.web_content);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
                        params.topMargin = 0;
                        content.setLayoutParams(params);
                        findViewById(R.id.activity_comment_title).setVisibility(View.GONE);
                    }
                }
            }

            // The newer overload turns the request into its URL string so both API paths share one
            // handler.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A request to this fixed close URL finishes the activity, letting the page close
                // its own screen.
                if (TextUtils.equals(url,"http://app.example/closeaction")) {
                    finish();
                    return null;
                }
                if (null != sonicSession) {
                    // The session may answer from its cache. Returning null lets the WebView fetch
                    // the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below that it shows and tracks progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Kept until onActivityResult delivers the chosen file.
                callback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String acceptType = "*/*";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only the first accepted MIME type is used for the intent.
                    String[] types = fileChooserParams.getAcceptTypes();
                    acceptType = types[0];
                }
                intent.setType(acceptType);
                // Request code 2001 is matched in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "请选择文件"), 2001);
                return true;
            }
        });
        Intent intent = getIntent();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Removes that interface name before the app adds its own bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The load start time goes into the intent passed to the JavaScript interface below.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        // Pages reach the app as "appJyl". The bridge gets the Sonic client, which is null when no
        // session was created.
        this.webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "appJyl");
        // init webview settings
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Clears the WebView cache before each load.
        this.webView.clearCache(true);
        // let the sonic client drive loading when present
        if (null != sonicSessionClient) {
            // The client must be bound to this WebView before clientReady, which lets the session
            // start sending the page.
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(mData.getLoadUrl());
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first and only leaves the activity when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void refreshWeb() {
        // Asks the Sonic session, when one exists, to refresh the page.
        if (null != sonicSession) {
            sonicSession.refresh();
        }
    }

    private void initWeb() {
        Intent i = getIntent();
        speed=i.getBooleanExtra("speed", false);
        // Any missing extras or a "web_type" that is not WebLoadData shows a toast and finishes,
        // leaving mData null.
        if (i == null || i.getExtras() == null || i.getExtras().getSerializable("web_type") == null
                || !(i.getExtras().getSerializable("web_type") instanceof WebLoadData)) {
            ToastUtil.showShort(WebSnoicActivity.this, "请按照规则传参数");
            finish();
        }else{
            mData = (WebLoadData) i.getExtras().getSerializable("web_type");
            if(mData==null){
                return;
            }
            // step 1: Initialize sonic engine if necessary, or maybe u can do this when application created
            if (!SonicEngine.isGetInstanceAllowed()) {
                // The engine is process-wide, so it is created only while no instance is
                // available.
                SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
            }
            SonicSessionConfig.Builder sessionConfigBuilder =new SonicSessionConfig.Builder();
            // Local server support is enabled on every session config built here.
            sessionConfigBuilder.setSupportLocalServer(true);
            WebLoadType type = mData.getWebLoadType();
            // A missing load type defaults to plain Sonic mode.
            if(type==null){
                type= WebLoadType.MODE_SONIC;
            }
            // if it's offline pkg mode, we need to intercept the session connection
            if (WebLoadType.MODE_SONIC_WITH_OFFLINE_CACHE == type) {
                // In offline mode the cache interceptor supplies no cached data, and the
                // connection interceptor serves the page from a packaged asset instead of the
                // network.
                sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession session) {
                        return null; // offline pkg does not need cache
                    }
                });

                sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                        return new OfflinePkgSessionConnection(WebSnoicActivity.this, session, intent);
                    }
                });
            }
            // step 2: preload the session for the url
            boolean canPreload = SonicEngine.getInstance().preCreateSession(mData.getLoadUrl(), sessionConfigBuilder.build());
            Log.e("WebSnoic",canPreload ? "Preload start up success!" : "Preload start up fail!");
            // The preload result is only logged. createSession then builds the session actually
            // used with the same URL and config, and may return null.
            sonicSession = SonicEngine.getInstance().createSession(mData.getLoadUrl(), sessionConfigBuilder.build());
            // bind a client if a session exists
            if (null != sonicSession) {
                // Binds the client and stores it in sonicSessionClient, which onCreate later
                // checks to choose Sonic or plain loading.
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            }
        }
    }

    @NonNull
    @Override
    public MvpBasePresenter<BaseMvpNormalView> createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    public void reload(View view) {

    }

    @Override
    protected void onDestroy() {
        // The session and client are destroyed and nulled before super, so late callbacks see null
        // and skip them.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }

        if (null != sonicSessionClient) {
            sonicSessionClient.destroy();
            sonicSessionClient = null;
        }

        // Unregisters the share manager registered in onCreate.
        if(mWeiXinManager!=null){
            mWeiXinManager.unRegisterApp();
        }

        super.onDestroy();
    }

    /**
     * you can create SonicSessionConnection for your App in this way.
     */
    private static class OfflinePkgSessionConnection extends SonicSessionConnection {

        /**
         * Weak so a pending connection does not keep the activity alive. Once it is collected,
         * internalConnect returns -1.
         */
        private final WeakReference<Context> context;

        public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            this.context = new WeakReference<Context>(context);
        }

        @Override
        protected int internalConnect() {
            // Opens the packaged HTML asset as the response stream. It returns 0 on success and -1
            // when the context is gone or the asset cannot be opened.
            Context ctx = context.get();
            if (null != ctx) {
                try {
                    InputStream offlineHtmlInputStream = ctx.getAssets().open("sonic-demo-index.html");
                    responseStream = new BufferedInputStream(offlineHtmlInputStream);
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }

        @Override
        public void disconnect() {
            // Closes the stream only when internalConnect opened one.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getResponseCode() {
            // Always reports 200 with no headers, because the body is a local asset rather than a
            // network reply.
            return 200;
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return new HashMap<>(0);
        }

        @Override
        public String getResponseHeaderField(String key) {
            return "";
        }
    }

    private void shareUrl() {
        String shareUrl= mData.getLoadUrl();

        // Speed mode shares a URL rewritten by LeUtils instead of the raw load URL.
        if(speed){
            shareUrl= LeUtils.INSTANCE.createWXShareUrl(shareUrl);
        }
        final String finalShareUrl = shareUrl;
        // The dialog is built once and reused, so its listeners keep the URL captured on first
        // build. Both listeners send the launcher icon with mData's title as title and
        // description, one to friends and one to chat.
        if (mShareDialog == null) {
            mShareDialog = GNormalDialog.onCreateBuiler(new ShareDialogBuilder(this))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setFPViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShiyeWenShareData shiyeshareData = new ShiyeWenShareData();
                            if (dataShare != null) {
                                shiyeshareData.order = dataShare.id;
                                shiyeshareData.mType = ShareTypeEnum.ORDER_SPEEDUP;
                            }
                            mWeiXinManager.sendWebPageToFriends(ImageUtils.getBitmap(R.drawable.ic_launcher), mData.getTitleName(), mData.getTitleName(), finalShareUrl);
                        }
                    })
                    .setWxViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShiyeWenShareData shiyeshareData = new ShiyeWenShareData();
                            if (dataShare != null) {
                                shiyeshareData.order = dataShare.id;
                                shiyeshareData.mType = ShareTypeEnum.ORDER_SPEEDUP;
                            }
                            mWeiXinManager.sendWebPageToChat(ImageUtils.getBitmap(R.drawable.ic_launcher),mData.getTitleName(), mData.getTitleName(), finalShareUrl);
                        }
                    })
                    .setHelperClass(ShareDialogHelper.class)
                    .build();
        }
        mShareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result for request 2001 answers the page with null and clears the callback,
        // so the chooser can be opened again.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 2001) {
                    // A successful pick passes the single returned URI. If no data came back, the
                    // callback is left unanswered.
                    if (callback != null && data != null) {
                        Uri result = data.getData();
                        callback.onReceiveValue(new Uri[]{result});
                    }
                }
                break;
            default:
                if (requestCode == 2001 && callback != null) {
                    callback.onReceiveValue(null);
                    callback = null;
                }
                break;
        }
    }

    @Override
    public int onCreateLayoutResId() {
        // Supplies the layout holding the WebView, the progress bar, the title and the share icon
        // found in onCreate.
        return R.layout.activity_web_layout;
    }

    @Override
    public void onMessageEvent(BaseEvent msg) {

    }


}
