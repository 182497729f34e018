/*
 * Settings screen: shows the logout button only when the user is logged in, shows the image cache
 * size, opens agreement pages through the router, and asks for confirmation before clearing the
 * cache or logging out. Each confirmation dialog is kept in a field so its OK listener can dismiss
 * it. Clearing runs on an IO thread and then refreshes the size label.
 */
package cn.ixrario.com.youle.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.business.baseui.BaseActivity;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogHelper;
import cn.ixrario.com.youle.im.IMsdkmanager;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.mine.bean.SettingWebLoad;
import cn.ixrario.com.youle.web.data.DefaultWebLoadData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dialog.sdk.dialog.commom.GNormalDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.loginoutbtn)
    Button loginoutbtn;
    @BindView(R.id.cachetxt)
    TextView cachetxt;

    /**
     * Logout confirmation built by loginOut. It is kept as a field because the OK listener is
     * created before the dialog exists and still has to dismiss it.
     */
    Dialog dialog;

    /**
     * Cache confirmation, kept for the same reason; each tap builds and stores a new one.
     */
    Dialog clearDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setSystemBarBg(R.color.city_bg_title_color);
        // initView and initData read the button and the size label, so they run only after
        // setContentView has inflated the layout.
        initView();
        initData();
    }

    private void initView() {
        // GONE leaves no gap in a logged-out user's layout, and visibility changes again only on a
        // confirmed logout.
        loginoutbtn.setVisibility(TAppConfig.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // The label shows the formatted size of Glide's photo cache directory, the same directory
        // that clearCache empties; the size is computed on the main thread.
        cachetxt.setText(FileUtils.getDirSize(Glide.getPhotoCacheDir(this)));
    }

    /**
     * 安全功能
     */
    @OnClick(R.id.anquanlayout)
    public void anquan() {
    }

    @OnClick(R.id.pingjialayout)
    public void pingjia() {
    }

    /**
     * 服务协议
     */
    @OnClick(R.id.xieyilayout)
    public void xieyi() {
        // Opens the shared web page screen; the serializable object under "web_type" tells it what
        // to load, here a SettingWebLoad.
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", new SettingWebLoad())
                .navigation(this);


    }

    /**
     * 达人协议
     */
    @OnClick(R.id.darenxieyilayout)
    public void darenxieyi() {
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", new DefaultWebLoadData("http://www.app.example/jingtaiWeb/talentTermsforApp.html", "达人协议", false))
                .navigation(this);
    }

    /**
     * 达人手册
     */
    @OnClick(R.id.darenshoucelayout)
    public void darenshouce() {
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", new DefaultWebLoadData("http://www.app.example/jingtaiWeb/talentTermsforApp.html", "达人协议", false))
                .navigation(this);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.clearcachelayout)
    public void clearCache() {
        clearDialog = GNormalDialog.onCreateBuiler(new CancleDialogBuilder(this))
                .setContentText("您确定要清空缓存么？")
                .setHelperClass(CancleDialogHelper.class)
                .setThemeStyleResId(R.style.dialog_style)
                .setOkViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
                            @Nullable
                            @Override
                            public Object doInBackground() throws Throwable {
                                // Glide's disk cache clear must not run on the main thread, which
                                // is why it sits in an IO task rather than in the click listener.
                                Glide.get(SettingActivity.this).clearDiskCache();
                                return null;
                            }

                            @Override
                            public void onSuccess(@Nullable Object result) {
                                ToastUtils.showShort("清理成功");
                                // The size is recomputed after the clear so the label reflects
                                // what remains in the directory. On cancel or failure the old size
                                // stays and no toast appears.
                                cachetxt.setText(FileUtils.getDirSize(Glide.getPhotoCacheDir(SettingActivity.this)));
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFail(Throwable t) {

                            }
                        });
                    }
                })
                .build();
        clearDialog.show();
    }

    @OnClick(R.id.loginoutbtn)
    public void loginOut() {
        dialog = GNormalDialog.onCreateBuiler(new CancleDialogBuilder(this))
                .setContentText("您确定要退出登录么？")
                .setHelperClass(CancleDialogHelper.class)
                .setThemeStyleResId(R.style.dialog_style)
                .setOkViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        loginOutClearCache();
                        loginoutbtn.setVisibility(View.GONE);
                        finish();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Static, so it can run without a SettingActivity. It ends the user session, then the IM
     * session, and posts the event last, after both.
     */
    public static void loginOutClearCache() {
        LeUserUtils.INSTANCE.logout();
        IMsdkmanager.getInstance().logoutIM();
        // 1002: logout event
        EventUtils.post(new Event<>(1002));

    }


    /**
     * Also bound to the back image, so tapping it behaves exactly like the system back key.
     */
    @OnClick(R.id.img_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
