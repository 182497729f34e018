/*
 * Connects MyEvaluationActivity to its layout. The constructor looks up each view by id, checks
 * its type and stores it in the matching activity field, and makes a tap on the back header call
 * onBackPressed. unbind undoes this by clearing those fields and the click listener. It must be
 * called once, after the constructor.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;

import com.view.sdk.smartlayout.SmartRefreshLayout;

public class MyEvaluationActivity_ViewBinding<T extends MyEvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back header view so unbind can remove its click listener.
   */
  private View view2131296984;

  @UiThread
  public MyEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, and the quoted text
    // names the field in the exception message.
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", RoundImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", ImageView.class);
    target.user_age = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'user_age'", TextView.class);
    target.user_lv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'user_lv'", TextView.class);
    target.user_lab = Utils.findRequiredViewAsType(source, R.id.user_lab, "field 'user_lab'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.widget_refreshLayout_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back_lay, "method 'onBackPressed'");
    view2131296984 = view;
    // The debouncing listener ignores repeated taps that arrive before the first has been handled,
    // so one quick double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_img = null;
    target.user_name = null;
    target.genderImg = null;
    target.user_age = null;
    target.user_lv = null;
    target.user_lab = null;
    target.listView = null;
    target.mRefreshLayout = null;

    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
