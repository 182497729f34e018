/*
 * Plugs holders into BaseMvpNormalFragment through onCreateRootView, which runs on each newly
 * inflated view before the presenter is attached. onDestroyView releases them before the parent's
 * teardown and clears the field, so the next view attaches a fresh set.
 */
package cn.ixrario.com.common.holder.ui;

import android.view.View;

import cn.ixrario.com.common.business.baseui.BaseMvpNormalFragment;
import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.holder.sdk.holdermanger.holder.ScreenHolders;

/**
 * 由Holder组成的Fragment：onCreateView里在加载的视图上按@IHolder创建各Holder并订阅本页面的
 * BaseEvent（onMessageEvent），然后同BaseMvpNormalFragment；onDestroyView时释放。
 */
public abstract class BaseSubscriberFragment<V extends BaseMvpNormalView, P extends MvpPresenter<V>> extends BaseMvpNormalFragment<V, P>
        implements IHolderManager, ISubscriber {

    private ScreenHolders mHolders;

    @Override
    public abstract void onMessageEvent(BaseEvent event);

    @Override
    protected void onCreateRootView(View view) {
        // Holders are looked up inside the inflated view, with this fragment passed as their
        // manager.
        mHolders = ScreenHolders.attach(this, getContext(), view);
    }

    @Override
    public void onDestroyView() {
        if (mHolders != null) {
            mHolders.release();
            mHolders = null;
        }
        super.onDestroyView();
    }
}
