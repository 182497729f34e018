/*
 * Lets a subclass set its content in onCreateContent, then builds the presenter and attaches this
 * activity as its view; the unchecked cast to V assumes the subclass implements V. The empty-state
 * box is built on the first error or empty call, over the first child of android.R.id.content, and
 * reports clicks to reload. showSuccessLayout only hides the box if it already exists.
 */
package cn.ixrario.com.common.business.baseui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

/**
 * MVP的Activity：super.onCreate返回时Presenter已创建并attach，onDestroy时detach。
 * 子类自己setContentView；空页面（showEmptyLayout等）盖在内容上，点击时回调reload。
 */
public abstract class BaseMvpNormalActivity<V extends BaseMvpNormalView, P extends MvpPresenter<V>> extends BaseActivity
        implements BaseMvpNormalView, EmptyViewBox.OnEmptyClickListener {

    private P mPresenter;

    private EmptyViewBox mEmptyViewBox;

    @NonNull
    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before the presenter is created, so the presenter is attached to an
        // activity whose views already exist.
        onCreateContent();
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    /**
     * Runs in onCreate before the presenter is made: where a base screen sets its content.
     */
    protected void onCreateContent() {
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showSuccessLayout() {
        if (mEmptyViewBox != null) {
            mEmptyViewBox.hideAll();
        }
    }

    @Override
    public void showErrorLayout() {
        EmptyViewBox box = getEmptyViewBox();
        if (box != null) {
            box.showNoNetConnLayout();
        }
    }

    @Override
    public void showEmptyLayout() {
        EmptyViewBox box = getEmptyViewBox();
        if (box != null) {
            box.showNullDataLayout();
        }
    }

    /**
     * The empty pages go over the content view; null while no content is set.
     */
    private EmptyViewBox getEmptyViewBox() {
        if (mEmptyViewBox == null) {
            ViewGroup content = findViewById(android.R.id.content);
            // Returns null without caching anything when there is no content yet, so a later call
            // tries again once content is set.
            if (content == null || content.getChildCount() == 0) {
                return null;
            }
            // Example: once content is set, the first showEmptyLayout builds the box over the
            // layout's root view, and later calls reuse that box.
            mEmptyViewBox = new EmptyViewBox(this, content.getChildAt(0));
            mEmptyViewBox.setOnEmptyClickListener(this);
        }
        return mEmptyViewBox;
    }

    @Override
    public abstract void reload(View v);

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
