/*
 * Connects SettingActivity to its layout. The constructor looks up each required view in the
 * source view, stores the logout button and the cache label into the activity's fields, and gives
 * each of the eight clickable views a listener that calls the matching activity method. The
 * viewNNN fields keep those views so unbind can detach every listener and drop every reference,
 * after which the binding cannot be used again.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * The activity whose fields are filled and whose methods are called. unbind sets it to null,
     * and that is how a second unbind is detected.
     */
    protected T target;

    private View view2131297063;
    private View view2131296524;
    private View view2131297200;
    private View view2131297644;
    private View view2131296711;
    private View view2131296710;
    private View view2131296655;
    private View view2131296984;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.loginoutbtn, "field 'loginoutbtn' and method 'loginOut'");
        // The same view fills the loginoutbtn field and also receives the click handler, so it is
        // looked up once and cast to Button here.
        target.loginoutbtn = Utils.castView(view, R.id.loginoutbtn, "field 'loginoutbtn'", Button.class);
        view2131297063 = view;
        // DebouncingOnClickListener ignores clicks until it re-enables itself through a post to
        // the main thread, and that flag is shared by all such listeners. A quick double tap on
        // logout therefore calls loginOut once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOut();
            }
        });
        target.cachetxt = Utils.findRequiredViewAsType(source, R.id.cachetxt, "field 'cachetxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.anquanlayout, "method 'anquan'");
        view2131296524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.anquan();
            }
        });
        view = Utils.findRequiredView(source, R.id.pingjialayout, "method 'pingjia'");
        view2131297200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pingjia();
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyilayout, "method 'xieyi'");
        view2131297644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.darenxieyilayout, "method 'darenxieyi'");
        view2131296711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.darenxieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.darenshoucelayout, "method 'darenshouce'");
        view2131296710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.darenshouce();
            }
        });
        view = Utils.findRequiredView(source, R.id.clearcachelayout, "method 'clearCache'");
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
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
        // A second unbind, or one after the target was cleared, fails here at once rather than
        // with a null dereference later.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared first so the activity holds no views after unbinding. Listeners are
        // then removed so the views no longer hold the activity.
        target.loginoutbtn = null;
        target.cachetxt = null;

        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131297200.setOnClickListener(null);
        view2131297200 = null;
        view2131297644.setOnClickListener(null);
        view2131297644 = null;
        view2131296711.setOnClickListener(null);
        view2131296711 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296984.setOnClickListener(null);
        view2131296984 = null;

        // Clearing target last marks the binding as spent for the check above.
        this.target = null;
    }
}
