/*
 * Binds MyPhotosActivity's daren_back_realview to onBackPressed. The constructor finds the view in
 * the source, keeps it and sets a debouncing click listener. unbind removes that listener and
 * clears both references, and a second unbind throws IllegalStateException.
 */
package cn.ixrario.com.youle.photosvideos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class MyPhotosActivity_ViewBinding<T extends MyPhotosActivity> implements Unbinder {
  protected T target;

  private View view2131296984;

  @UiThread
  public MyPhotosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the source has no view with this id; the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.daren_back_realview, "method 'onBackPressed'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
