/*
 * Binds ShiyeActivity's back image so a click calls onBackPressed, and keeps that view so unbind
 * can remove the listener; unbind throws if the target was already cleared.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class ShiyeActivity_ViewBinding<T extends ShiyeActivity> implements Unbinder {
    protected T target;

    private View view2131296984;

    @UiThread
    public ShiyeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPressed'");
        view2131296984 = view;
        // The debouncing listener ignores clicks made before it re-enables itself, so a double tap
        // goes back only once.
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


        view2131296984.setOnClickListener(null);
        view2131296984 = null;

        // Clearing target is what makes a second unbind throw.
        this.target = null;
    }
}
