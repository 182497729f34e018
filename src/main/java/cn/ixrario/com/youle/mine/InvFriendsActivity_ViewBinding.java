/*
 * Connects InvFriendsActivity to its layout. The constructor looks up the QR code image, the
 * cancel text and three share rows by id and stores them in the activity's fields. It attaches
 * debounced click listeners that call shareWeixin, shareQuan, saveLocal, onBackPressed and
 * showDialog on the activity. Each clickable view is also kept in a private field so unbind can
 * later detach its listener. Binding needs the activity's layout to be in place, and unbind is
 * meant to be called once when the activity is torn down.
 */
package cn.ixrario.com.youle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.youle.R;

public class InvFriendsActivity_ViewBinding<T extends InvFriendsActivity> implements Unbinder {
  protected T target;

  private View view2131296740;

  private View view2131296739;

  private View view2131296738;

  private View view2131296984;

  private View view2131296986;

  @UiThread
  public InvFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view is of another type, so a layout change fails at bind time rather than as
    // a later null.
    target.invfriendsimg = Utils.findRequiredViewAsType(source, R.id.qrcodeIv, "field 'invfriendsimg'", ImageView.class);
    target.cancletxt = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancletxt'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports them together.
    view = Utils.findRequiredView(source, R.id.dialog_share_weixin, "field 'dialog_share_weixin' and method 'shareWeixin'");
    target.dialog_share_weixin = Utils.castView(view, R.id.dialog_share_weixin, "field 'dialog_share_weixin'", LinearLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_friend_quan, "field 'dialog_share_friend_quan' and method 'shareQuan'");
    target.dialog_share_friend_quan = Utils.castView(view, R.id.dialog_share_friend_quan, "field 'dialog_share_friend_quan'", LinearLayout.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_savelocal, "field 'dialog_savelocal' and method 'saveLocal'");
    target.dialog_savelocal = Utils.castView(view, R.id.dialog_savelocal, "field 'dialog_savelocal'", LinearLayout.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveLocal();
      }
    });
    // The back and top-right views have no matching activity field, so only their listener is set
    // and the view is held here solely for unbind.
    view = Utils.findRequiredView(source, R.id.card_back_img, "method 'onBackPressed'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_top_right, "method 'showDialog'");
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.invfriendsimg = null;
    target.cancletxt = null;
    target.dialog_share_weixin = null;
    target.dialog_share_friend_quan = null;
    target.dialog_savelocal = null;

    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;

    this.target = null;
  }
}
