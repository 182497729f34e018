/*
 * Plugs holders into BaseMvpNormalActivity's onCreate by overriding onCreateContent, so the layout
 * and holders exist before the presenter is attached. Holders are searched for from the window's
 * decor view rather than only the content view. onDestroy releases them before the parent detaches
 * the presenter and unregisters.
 */
package cn.ixrario.com.common.holder.ui;

import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity;
import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.holder.sdk.holdermanger.holder.ScreenHolders;

/**
 * 由Holder组成的页面。super.onCreate依次：setContentView(onCreateLayoutResId())，绑定ButterKnife，
 * 按@IHolder创建各Holder并订阅本页面的BaseEvent（onMessageEvent），创建并attach Presenter，
 * 需要时注册EventBus；返回后子类即可给Holder发事件、调用getPresenter()。onDestroy时释放。
 */
public abstract class BaseSubscriberActivity<V extends BaseMvpNormalView, P extends MvpPresenter<V>> extends BaseMvpNormalActivity<V, P>
        implements IHolderManager, ISubscriber {

    private ScreenHolders mHolders;

    public abstract int onCreateLayoutResId();

    @Override
    public abstract void onMessageEvent(BaseEvent event);

    @Override
    protected void onCreateContent() {
        setContentView(onCreateLayoutResId());
        // The layout must already be set here, because attach is handed the decor view to look for
        // holders in.
        mHolders = ScreenHolders.attach(this, this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        if (mHolders != null) {
            mHolders.release();
        }
        super.onDestroy();
    }
}
