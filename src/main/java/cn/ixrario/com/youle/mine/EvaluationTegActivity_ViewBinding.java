/*
 * Attaches a debounced click on the go_back view that calls onBackPressed on an
 * EvaluationTegActivity, and detaches it again in unbind.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public final class EvaluationTegActivity_ViewBinding implements Unbinder {
  private EvaluationTegActivity target;

  private View view2131296984;

  /**
   * The back button is required. Without go_back in source the constructor throws.
   */
  @UiThread
  public EvaluationTegActivity_ViewBinding(final EvaluationTegActivity target, View source) {
    this.target = target;

    view2131296984 = Utils.findRequiredView(source, R.id.go_back, "method 'onBackPressed'");
    view2131296984.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationTegActivity target = this.target;
    // A repeat unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the listener removed, a later tap on the view invokes no callback into the activity.
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
  }
}
