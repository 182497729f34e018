/*
 * Drives a full-screen gift purchase dialog from a GiftsBuilder. onCreateContextView inflates the
 * layout and wires the buttons. setBuilder sizes and configures the window, and onPrepare fills in
 * the price and image before each show. Buy closes the dialog and then calls the builder's
 * listener, while cancel or a tap on the window just closes it.
 */
package cn.ixrario.com.youle.message.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class GiftsHelper extends BaseDialogHelper<GiftsBuilder> implements View.OnClickListener,DialogInterface.OnShowListener,DialogInterface.OnDismissListener{

    /**
     * Assigned in onCreateContextView and used by init and onClick, so the layout must be inflated
     * before either of them runs.
     */
    private ImageView giftsimg,dialog_cancle;
    private TextView giftsprice;
    private Button giftstbn;

    public GiftsHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size is set in setBuilder instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gifts_layout, null);
        giftsimg=view.findViewById(R.id.giftsimg);
        giftsprice=view.findViewById(R.id.giftsprice);
        giftstbn=view.findViewById(R.id.giftstbn);
        giftstbn.setOnClickListener(this);
        dialog_cancle=view.findViewById(R.id.dialog_cancle);
        dialog_cancle.setOnClickListener(this);
        return view;
    }

    @Override
    public void setBuilder(GiftsBuilder builder, final Dialog dialog) {
        super.setBuilder(builder, dialog);
        // Centres the window, then sets its width and height to the full display size and applies
        // the alpha value to the whole window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        lp.height =ScreenUtils.getDisplayHeight(getContext());
        lp.alpha = 0.8961f;
        window.setAttributes(lp);
        // A tap anywhere on the decor view dismisses the dialog.
        window.getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), which is the reason for this
        // check and the @TargetApi on initDialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initDialog(dialog, true);
        }
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
    }
    /**
     * A true value ORs in the translucent status bar flag and false masks it out; only true is
     * passed here.
     */
    @TargetApi(19)
    private void initDialog(Dialog dialog, boolean isTranslucent) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (isTranslucent) {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(windowParams);
    }

    /**
     * Dialog将要展示的回调
     *
     * @param dialog      dialog dialog实例
     * @param prepareType prepareType {@link BaseDialog.DialogPrepareType}
     * @return true|false，true：不进行默认处理，false：需要进行默认处理
     */
    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
        // Views are refilled on every show-prepare, so builder changes made between shows appear
        // on the next show. Other prepare types only reach super.
        switch (prepareType) {
            case DIALOG_PREPARE_TYPE_SHOW:
                init(getBuilder());
                break;
            default:
                break;
        }
        return super.onPrepare(dialog, prepareType);
    }
    private void init(GiftsBuilder giftsBuilder) {
        if (giftsBuilder == null) {
            return;
        }

        // For a price of 30 the label reads "¥30".
        giftsprice.setText("¥"+giftsBuilder.getGitfsPrice());
        GlideApp.with(getContext())
                .load(giftsBuilder.getGiftsImg())
                .placeholder(R.drawable.banbantan)
                .error(R.drawable.banbantan)
                .into(giftsimg);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a buy tap leaves the dialog open. When a listener is set, dismiss
        // is requested before giftsPay runs.
        if (v.getId() == R.id.giftstbn) {
            if (getBuilder().getGiftsListener() != null) {
                getDialog().dismiss();
                getBuilder().getGiftsListener().giftsPay();
            }
        } else if (v.getId() == R.id.dialog_cancle) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
    public interface GiftsListener{
        void giftsPay();
    }
}
