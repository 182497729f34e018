package cn.ixrario.com.common.business.baseui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.R;
import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.dialog.sdk.dialog.helper.usually.LoadingHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的Fragment。onCreateView：加载getResource()，绑定ButterKnife，onCreateRootView，
 * Presenter（只创建一次）attach，需要时注册EventBus；onViewCreated里调用initView()。
 * onDestroyView时注销EventBus、detach Presenter。
 */
public abstract class BaseMvpNormalFragment<V extends BaseMvpNormalView, P extends MvpPresenter<V>> extends Fragment
        implements BaseMvpNormalView, EmptyViewBox.OnEmptyClickListener {

    private P mPresenter;

    private Unbinder mUnbinder;

    private Dialog mLoadingDialog;

    private EmptyViewBox mEmptyViewBox;

    public abstract int getResource();

    public abstract void initView();

    public abstract P createPresenter();

    @Override
    public abstract void reload(View v);

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResource(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        onCreateRootView(view);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.attachView((V) this);
        if (isRegisterEventBus()) {
            EventUtils.register(this);
        }
        return view;
    }

    /**
     * Runs in onCreateView on the inflated view, before the presenter is attached.
     */
    protected void onCreateRootView(View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(Event event) {
        receiveEvent(event);
    }

    @Override
    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = GNormalDialog.onCreateBuiler(new NormalBuilder(getActivity()))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setHelperClass(LoadingHelper.class)
                    .build();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (mEmptyViewBox != null) {
            mEmptyViewBox.hideAll();
        }
    }

    @Override
    public void showErrorLayout() {
        if (getEmptyViewBox() != null) {
            mEmptyViewBox.showNoNetConnLayout();
        }
    }

    @Override
    public void showEmptyLayout() {
        if (getEmptyViewBox() != null) {
            mEmptyViewBox.showNullDataLayout();
        }
    }

    /**
     * The empty pages go over the fragment's view; null while it has none.
     */
    private EmptyViewBox getEmptyViewBox() {
        if (mEmptyViewBox == null && getView() != null) {
            mEmptyViewBox = new EmptyViewBox(getContext(), getView());
            mEmptyViewBox.setOnEmptyClickListener(this);
        }
        return mEmptyViewBox;
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        if (isRegisterEventBus()) {
            EventUtils.unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mEmptyViewBox = null;
        super.onDestroyView();
    }
}
