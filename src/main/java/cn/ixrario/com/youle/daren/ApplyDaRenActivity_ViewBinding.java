/*
 * Connects an ApplyDaRenActivity to the views in its layout and later undoes that link. The
 * constructor looks up each required view in source by id and casts it to the field's type. It
 * stores the view on target and attaches click listeners that call target methods; both addcerimg
 * and certificationimg route to selectPic. The five clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind then nulls every field it set, and a
 * second call throws IllegalStateException.
 */
package cn.ixrario.com.youle.daren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.youle.R;

public class ApplyDaRenActivity_ViewBinding<T extends ApplyDaRenActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the fields it filled; it is set to null at the end of unbind,
   * which marks the binding as already cleared.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can remove the listeners; darenxieyi and
   * back_apply get no field on target, so these are their only references here.
   */
  private View addcerimgView;

  private View certificationimgView;

  private View submitBtnView;

  private View darenxieyiView;

  private View backView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view is not of the requested type, and the quoted description names the field or method in
   * that error.
   */
  @UiThread
  public ApplyDaRenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baserelative = Utils.findRequiredViewAsType(source, R.id.baserelative, "field 'baserelative'", RelativeLayout.class);
    target.idcardrelative = Utils.findRequiredViewAsType(source, R.id.idcardrelative, "field 'idcardrelative'", RelativeLayout.class);
    target.certtxt = Utils.findRequiredViewAsType(source, R.id.certtxt, "field 'certtxt'", TextView.class);
    // Looked up without a type, so weixinline is stored as a plain View.
    target.weixinline = Utils.findRequiredView(source, R.id.weixinline, "field 'weixinline'");
    target.idcardImgrelative = Utils.findRequiredViewAsType(source, R.id.idcardImgrelative, "field 'idcardImgrelative'", RelativeLayout.class);
    target.videosrelative = Utils.findRequiredViewAsType(source, R.id.videosrelative, "field 'videosrelative'", RelativeLayout.class);
    target.picrelative = Utils.findRequiredViewAsType(source, R.id.picrelative, "field 'picrelative'", RelativeLayout.class);
    target.drzjline = Utils.findRequiredView(source, R.id.drzjline, "field 'drzjline'");
    target.nameedit = Utils.findRequiredViewAsType(source, R.id.nameedit, "field 'nameedit'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ageedit = Utils.findRequiredViewAsType(source, R.id.ageedit, "field 'ageedit'", TextView.class);
    target.nationaledit = Utils.findRequiredViewAsType(source, R.id.nationaledit, "field 'nationaledit'", TextView.class);
    target.cityedit = Utils.findRequiredViewAsType(source, R.id.cityedit, "field 'cityedit'", TextView.class);
    target.mobileedit = Utils.findRequiredViewAsType(source, R.id.mobileedit, "field 'mobileedit'", EditText.class);
    target.idcardedit = Utils.findRequiredViewAsType(source, R.id.idcardedit, "field 'idcardedit'", EditText.class);
    target.weixinedit = Utils.findRequiredViewAsType(source, R.id.weixinedit, "field 'weixinedit'", EditText.class);
    // The view is found once and then cast, so the same instance is both target.addcerimg and the
    // click source; the description mentions both uses because either could fail.
    view = Utils.findRequiredView(source, R.id.addcerimg, "field 'addcerimg' and method 'selectPic'");
    target.addcerimg = Utils.castView(view, R.id.addcerimg, "field 'addcerimg'", TextView.class);
    addcerimgView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap calls selectPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
    // A second way into selectPic: tapping the ImageView does the same as tapping the addcerimg
    // TextView.
    view = Utils.findRequiredView(source, R.id.certificationimg, "field 'certificationimg' and method 'selectPic'");
    target.certificationimg = Utils.castView(view, R.id.certificationimg, "field 'certificationimg'", ImageView.class);
    certificationimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
    target.drxqedit = Utils.findRequiredViewAsType(source, R.id.drxqedit, "field 'drxqedit'", EditText.class);
    target.scenar_gridview = Utils.findRequiredViewAsType(source, R.id.scenar_gridview, "field 'scenar_gridview'", RecyclerView.class);
    target.shownameedit = Utils.findRequiredViewAsType(source, R.id.shownameedit, "field 'shownameedit'", EditText.class);
    target.showtimeedit = Utils.findRequiredViewAsType(source, R.id.showtimeedit, "field 'showtimeedit'", TextView.class);
    target.showpriceedit = Utils.findRequiredViewAsType(source, R.id.showpriceedit, "field 'showpriceedit'", TextView.class);
    target.showtypeedit = Utils.findRequiredViewAsType(source, R.id.showtypeedit, "field 'showtypeedit'", TextView.class);
    target.drzjedit = Utils.findRequiredViewAsType(source, R.id.drzjedit, "field 'drzjedit'", EditText.class);
    target.pic_gridview = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'pic_gridview'", RecyclerView.class);
    target.video_gridview = Utils.findRequiredViewAsType(source, R.id.video_gridview, "field 'video_gridview'", RecyclerView.class);
    // The submit button is stored on target and also wired to submittegle, using the same
    // find-then-cast pattern as above.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'submittegle'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submittegle();
      }
    });
    target.currentstatus = Utils.findRequiredViewAsType(source, R.id.currentstatus, "field 'currentstatus'", TextView.class);
    target.noyuanlinearlayout = Utils.findRequiredViewAsType(source, R.id.noyuanlinearlayout, "field 'noyuanlinearlayout'", LinearLayout.class);
    target.notext = Utils.findRequiredViewAsType(source, R.id.notext, "field 'notext'", TextView.class);
    target.apply_top_title = Utils.findRequiredViewAsType(source, R.id.apply_top_title, "field 'apply_top_title'", TitleBar.class);
    target.xieyilayout = Utils.findRequiredViewAsType(source, R.id.xieyilayout, "field 'xieyilayout'", RelativeLayout.class);
    target.xieyi_cb_view = Utils.findRequiredViewAsType(source, R.id.xieyi_cb_view, "field 'xieyi_cb_view'", CheckBox.class);
    // This view is only a click source: nothing is stored on target, so darenxieyiView is the one
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.darenxieyi, "method 'darenxieyi'");
    darenxieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.darenxieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_apply, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the fields and listeners set here
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once so the null check and every field clear below use the same reference.
    T target = this.target;
    // Guards against a second unbind, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baserelative = null;
    target.idcardrelative = null;
    target.certtxt = null;
    target.weixinline = null;
    target.idcardImgrelative = null;
    target.videosrelative = null;
    target.picrelative = null;
    target.drzjline = null;
    target.nameedit = null;
    target.radioGroup = null;
    target.ageedit = null;
    target.nationaledit = null;
    target.cityedit = null;
    target.mobileedit = null;
    target.idcardedit = null;
    target.weixinedit = null;
    target.addcerimg = null;
    target.certificationimg = null;
    target.drxqedit = null;
    target.scenar_gridview = null;
    target.shownameedit = null;
    target.showtimeedit = null;
    target.showpriceedit = null;
    target.showtypeedit = null;
    target.drzjedit = null;
    target.pic_gridview = null;
    target.video_gridview = null;
    target.submit_btn = null;
    target.currentstatus = null;
    target.noyuanlinearlayout = null;
    target.notext = null;
    target.apply_top_title = null;
    target.xieyilayout = null;
    target.xieyi_cb_view = null;

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the reference is dropped.
    addcerimgView.setOnClickListener(null);
    addcerimgView = null;
    certificationimgView.setOnClickListener(null);
    certificationimgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    darenxieyiView.setOnClickListener(null);
    darenxieyiView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so the guard above rejects any later call to unbind.
    this.target = null;
  }
}
