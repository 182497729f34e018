/*
 * Connects an AboutUSActivity to its views: the constructor looks up versiontxt and the back image
 * in source and wires a debounced click on the back image to onBackPressed; unbind reverses both.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class AboutUSActivity_ViewBinding<T extends AboutUSActivity> implements Unbinder {
  protected T target;

  private View view2131296984;

  @UiThread
  public AboutUSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.versiontxt = Utils.findRequiredViewAsType(source, R.id.versiontxt, "field 'versiontxt'", TextView.class);
    // findRequiredView throws if back_imgview is absent from source, so the layout must contain
    // it.
    view2131296984 = Utils.findRequiredView(source, R.id.back_imgview, "method 'onBackPressed'");
    view2131296984.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versiontxt = null;

    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
