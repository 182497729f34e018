/*
 * Lifecycle contract that binds a presenter to a BaseMvpNormalView and releases it again.
 */
package cn.ixrario.com.common.ui.mvp;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;

/**
 * 页面的Presenter：页面创建后attachView，销毁时detachView
 */
public interface MvpPresenter<V extends BaseMvpNormalView> {

    void attachView(V view);

    void detachView();
}
