/*
 * Binds MyCardVersActivity to its layout. The three count text views are looked up by id and
 * written into the activity's fields. The three card rows and the back view get debounced click
 * listeners that call the activity's navigation methods. The clickable views are kept in private
 * fields so unbind can detach each listener and then null the activity's fields.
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

public class MyCardVersActivity_ViewBinding<T extends MyCardVersActivity> implements Unbinder {
  protected T target;

  private View view2131297007;

  private View view2131297369;

  private View view2131297507;

  private View view2131296984;

  @UiThread
  public MyCardVersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is absent or
    // the view is not a TextView, so these fields are non-null once binding returns.
    target.jiemucard_layout_text_des = Utils.findRequiredViewAsType(source, R.id.jiemucard_layout_text_des, "field 'jiemucard_layout_text_des'", TextView.class);
    target.speedcard_layout_text_des = Utils.findRequiredViewAsType(source, R.id.speedcard_layout_text_des, "field 'speedcard_layout_text_des'", TextView.class);
    target.tovaluecard_layout_text_des = Utils.findRequiredViewAsType(source, R.id.tovaluecard_layout_text_des, "field 'tovaluecard_layout_text_des'", TextView.class);
    // The rows have no activity field; only the listener is wired, and the view is remembered here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.jiemucard_layout, "method 'gotoJiemucard'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoJiemucard();
      }
    });
    view = Utils.findRequiredView(source, R.id.speedcard_layout, "method 'gotoSpeedcard'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoSpeedcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tovaluecard_layout, "method 'gotoToValuecard'");
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoToValuecard();
      }
    });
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
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jiemucard_layout_text_des = null;
    target.speedcard_layout_text_des = null;
    target.tovaluecard_layout_text_des = null;

    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
