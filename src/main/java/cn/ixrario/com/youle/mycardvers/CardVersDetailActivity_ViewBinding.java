/*
 * Connects CardVersDetailActivity to its inflated layout. The constructor looks up each required
 * view, stores it in the activity's fields and attaches debounced click listeners that call
 * senpkg, detailbtn and onBackPressed. unbind reverses this by clearing the fields and listeners,
 * and it can be called only once.
 */
package cn.ixrario.com.youle.mycardvers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

import com.view.sdk.smartlayout.SmartRefreshLayout;

public class CardVersDetailActivity_ViewBinding<T extends CardVersDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the send button; the two fields after it do the
   * same for the detail button and the back view.
   */
  private View view2131297320;

  private View view2131296731;

  private View view2131296984;

  @UiThread
  public CardVersDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the view,
    // rather than leaving the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.widget_refreshLayout_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.fromedit = Utils.findRequiredViewAsType(source, R.id.fromedit, "field 'fromedit'", TextView.class);
    target.alreadyretxtedit = Utils.findRequiredViewAsType(source, R.id.alreadyretxtedit, "field 'alreadyretxtedit'", TextView.class);
    target.cardnumberedit = Utils.findRequiredViewAsType(source, R.id.cardnumberedit, "field 'cardnumberedit'", TextView.class);
    // The send button is both a bound field and a click target, so it is looked up once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn' and method 'senpkg'");
    target.send_btn = Utils.castView(view, R.id.send_btn, "field 'send_btn'", Button.class);
    view2131297320 = view;
    // DebouncingOnClickListener ignores extra taps that arrive in quick succession, so a double
    // tap opens only one share dialog or starts only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.senpkg();
      }
    });
    view = Utils.findRequiredView(source, R.id.detailbtn, "method 'detailbtn'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailbtn();
      }
    });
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mRefreshLayout = null;
    target.fromedit = null;
    target.alreadyretxtedit = null;
    target.cardnumberedit = null;
    target.send_btn = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
