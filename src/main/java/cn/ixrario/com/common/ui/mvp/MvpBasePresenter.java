/*
 * Base presenter that holds its view only through a WeakReference. getView returns null before
 * attachView, after detachView, and once the view has been garbage-collected.
 */
package cn.ixrario.com.common.ui.mvp;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;

import java.lang.ref.WeakReference;

/**
 * Presenter基类：只弱引用页面，页面销毁（detachView）后getView返回null，
 * 所以异步回调里先判断isViewAttached。
 */
public class MvpBasePresenter<V extends BaseMvpNormalView> implements MvpPresenter<V> {

    private WeakReference<V> mViewRef;

    @Override
    public void attachView(V view) {
        // Attaching again replaces the reference, and the old view is no longer reachable from
        // here.
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public boolean isViewAttached() {
        // Also false when the view was collected without detachView being called.
        return mViewRef != null && mViewRef.get() != null;
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
