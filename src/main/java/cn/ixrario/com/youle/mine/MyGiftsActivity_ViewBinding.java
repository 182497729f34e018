/*
 * Connects MyGiftsActivity to its layout. The constructor finds the list and the refresh layout by
 * id, checking that each exists and has the expected type, and sends taps on the back header to
 * onBackPressed through a debouncing listener. unbind clears those fields and the listener, and a
 * second call throws because target is already null.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

import com.view.sdk.smartlayout.SmartRefreshLayout;

public class MyGiftsActivity_ViewBinding<T extends MyGiftsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back header's click listener.
   */
  private View view2131296984;

  @UiThread
  public MyGiftsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.widget_refreshLayout_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back_lay, "method 'onBackPressed'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mRefreshLayout = null;

    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
