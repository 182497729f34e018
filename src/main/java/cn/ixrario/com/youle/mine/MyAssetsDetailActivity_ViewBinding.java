/*
 * Binds only the back view of MyAssetsDetailActivity, routing its debounced clicks to
 * onBackPressed and keeping the view so unbind can remove the listener; a second unbind throws
 * because target is cleared after the first.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class MyAssetsDetailActivity_ViewBinding<T extends MyAssetsDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296984;

  @UiThread
  public MyAssetsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.card_back_img, "method 'onBackPressed'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
