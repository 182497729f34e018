/*
 * Connects a DaRenGiftsActivity to its layout by giving the back image a debounced click that
 * calls onBackPressed; unbind removes that listener and drops the references.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class DaRenGiftsActivity_ViewBinding<T extends DaRenGiftsActivity> implements Unbinder {
  protected T target;

  private View view2131296984;

  @UiThread
  public DaRenGiftsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup throws when back_imgview is missing from source.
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
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
