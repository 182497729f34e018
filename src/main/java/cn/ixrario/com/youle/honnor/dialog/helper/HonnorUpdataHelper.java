/*
 * Shows a full-screen dialog for a new or raised honor, with a rotating background behind the
 * honor image. setBuilder centers the window, sizes it to the display and makes it slightly
 * see-through. It marks the status bar translucent on KitKat and later, and registers this helper
 * as the dialog's show and dismiss listener. When the dialog is prepared for showing, onPrepare
 * fills the level text, description and image from the builder. onShow starts the background
 * rotation and onDismiss stops it, so the animation runs only while the dialog is visible.
 */
package cn.ixrario.com.youle.honnor.dialog.helper;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.dialog.HonnorBuilder;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class HonnorUpdataHelper extends BaseDialogHelper<HonnorBuilder>
    implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener{

    private TextView mTextTopDes, mTextTop;
    private View mBack, mHonnorBg;
    private ImageView mImage;
    private TextView mLv;
    private Animation mRotate;

    public HonnorUpdataHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_honnor_updata_layout, null);
        mImage = (ImageView) view.findViewById(R.id.honnor_top_img);
        mTextTopDes = (TextView) view.findViewById(R.id.honnor_top_text_des);
        mTextTop = (TextView) view.findViewById(R.id.honnor_top_text);
        mBack = view.findViewById(R.id.back);
        mHonnorBg = view.findViewById(R.id.honnor_bg);
        // In this layout mLv carries the builder's top text.
        mLv = (TextView) view.findViewById(R.id.tale_lv);
        mBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void setBuilder(HonnorBuilder builder, Dialog dialog) {
        //set Dialog's  local
        super.setBuilder(builder, dialog);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        //set dialog size
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        lp.height = ScreenUtils.getDisplayHeight(getContext());
        // A window alpha below 1 fades the whole window, content included, so what lies behind
        // shows through a little.
        lp.alpha = 0.8961f;
        dialogWindow.setAttributes(lp);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so initDialog, marked @TargetApi for
        // that level, is reached only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initDialog(dialog, true);
        }
        // These two listeners drive the background animation in onShow and onDismiss.
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initDialog(Dialog dialog, boolean hasTranslucentStatusBar) {
        Window window = dialog.getWindow();
        // The flag change on lp takes effect only once lp is passed back through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (hasTranslucentStatusBar) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(lp);
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType dialogPrepareType) {
        if (dialogPrepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            init(getBuilder());
        }
        return super.onPrepare(dialog, dialogPrepareType);
    }

    private void init(HonnorBuilder builder) {
        if (builder == null) return;
        // TextUtils.isEmpty treats null and "" alike. An empty title hides mLv with INVISIBLE,
        // which keeps its space in the layout so the other views do not shift.
        if (!TextUtils.isEmpty(builder.getHonnorTopText())) {
            mLv.setVisibility(View.VISIBLE);
            mLv.setText(builder.getHonnorTopText());
        } else {
            mLv.setVisibility(View.INVISIBLE);
        }
        mTextTopDes.setText(builder.getHonnorTopDes());
        // With no URL the image view keeps its previous drawable instead of being cleared.
        if (!TextUtils.isEmpty(builder.getHonnorUrl())) {
            GlideApp.with(getContext()).load(builder.getHonnorUrl()).into(mImage);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBack && getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The animation is loaded once on the first show and reused on every later show.
        if (mRotate != null) {
            mHonnorBg.startAnimation(mRotate);
        } else {
            mRotate = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_honnor_rotation);
            // A linear interpolator turns the background at a constant speed instead of easing in
            // and out.
            LinearInterpolator lin = new LinearInterpolator();
            mRotate.setInterpolator(lin);
            mHonnorBg.setAnimation(mRotate);
            mHonnorBg.startAnimation(mRotate);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clearing the animation stops the rotation while the dialog is hidden. The next onShow
        // starts the kept mRotate again.
        mHonnorBg.clearAnimation();
    }
}
