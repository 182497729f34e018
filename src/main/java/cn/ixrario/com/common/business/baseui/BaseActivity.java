/*
 * A base screen that rebinds ButterKnife after each content change, builds one loading dialog on
 * first use and reuses it, and sets status-bar colours. When a subclass opts in, it also passes
 * main-thread Event posts to receiveEvent. onDestroy undoes these in turn: it dismisses the
 * dialog, unregisters from EventBus, then unbinds views before calling super.
 */
package cn.ixrario.com.common.business.baseui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import cn.ixrario.com.common.R;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;

import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.dialog.sdk.dialog.helper.usually.LoadingHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Activity：setContentView后绑定ButterKnife，加载框，状态栏颜色，
 * isRegisterEventBus返回true时在onCreate注册EventBus（事件交给receiveEvent），onDestroy时释放。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isRegisterEventBus is asked again in onDestroy, so it must return the same value for the
        // activity's whole life for registration and unregistration to match.
        if (isRegisterEventBus()) {
            EventUtils.register(this);
        }
    }

    /**
     * Called after each setContentView: the ButterKnife fields are bound to the new content.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The previous binding is released first, so a second setContentView leaves no fields
        // bound to views of the replaced layout.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 是否注册EventBus，默认不注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * EventBus事件，isRegisterEventBus返回true时收到
     */
    protected void receiveEvent(Event event) {
    }

    /**
     * EventBus calls only public methods, so events come here and go on to receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(Event event) {
        receiveEvent(event);
    }

    public void showLoadingDialog() {
        // Showing a dialog in an activity that is finishing can fail, so the call does nothing
        // then.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = GNormalDialog.onCreateBuiler(new NormalBuilder(this))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setHelperClass(LoadingHelper.class)
                    .build();
        }
        // Checking isShowing means repeated calls show the dialog once, and a single hide
        // dismisses it however many shows came before.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setSystemBarBg(@ColorRes int colorRes) {
        // setStatusBarColor exists only from API 21, so on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * 全屏：内容延伸到状态栏下面，状态栏为给定颜色
     */
    public void setSysteFullBarBg(@ColorRes int colorRes) {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar without the
        // layout shifting when the system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setSystemBarBg(colorRes);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists.
        hideLoadingDialog();
        if (isRegisterEventBus()) {
            EventUtils.unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
