/*
 * Connects JIeMuCardVreActivity's back view to its onBackPressed through a debounced click
 * listener; unbind removes that listener, and calling unbind twice throws IllegalStateException.
 */
package cn.ixrario.com.youle.mycardvers;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public final class JIeMuCardVreActivity_ViewBinding implements Unbinder {
  private JIeMuCardVreActivity target;

  /**
   * Held so that unbind can remove the listener set on it.
   */
  private View view2131296984;

  @UiThread
  public JIeMuCardVreActivity_ViewBinding(final JIeMuCardVreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_back_view, "method 'onBackPressed'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    // Clearing target is what makes a repeated unbind fail.
    target = null;
  }
}
