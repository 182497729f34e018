/*
 * Binds SystemNotificationActivity's list view and refresh layout into its fields and routes
 * back-image clicks to onBackPressed. unbind clears both fields, removes the listener and then the
 * target, and throws if run a second time.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

import com.view.sdk.smartlayout.SmartRefreshLayout;

public class SystemNotificationActivity_ViewBinding<T extends SystemNotificationActivity> implements Unbinder {
    protected T target;

    private View view2131296984;

    @UiThread
    public SystemNotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the layout lacks the id or the view is of another type, and they
        // name the field in the message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.system_notification_list, "field 'listView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.widget_refreshLayout_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPressed'");
        view2131296984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public @CallSuper
    void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.mRefreshLayout = null;

        // The back image is the only view kept, since it is the only one with a listener to
        // remove.
        view2131296984.setOnClickListener(null);
        view2131296984 = null;

        this.target = null;
    }
}
