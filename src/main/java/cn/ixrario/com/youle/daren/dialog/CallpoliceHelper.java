/*
 * Builds and configures a full-screen confirmation dialog with a confirm button and a cancel text.
 * onCreateContextView inflates the layout and routes clicks on both views to this helper's
 * onClick. setBuilder calls the base implementation first, then sizes the window to the display,
 * sets its alpha, enables a translucent status bar on newer versions, and makes taps dismiss the
 * dialog. Confirm dismisses the dialog and then calls the builder's CallpoliceListener, while
 * cancel cancels the dialog.
 */
package cn.ixrario.com.youle.daren.dialog;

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
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class CallpoliceHelper extends BaseDialogHelper<CallpoliceBuilder> implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private TextView canceltxt;
    private Button confirmbtn;

    public CallpoliceHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_callpolice_layout, null);
        confirmbtn = (Button) view.findViewById(R.id.pay_confirm_btn);
        canceltxt = (TextView) view.findViewById(R.id.canceltxt);

        confirmbtn.setOnClickListener(this);
        canceltxt.setOnClickListener(this);

        return view;
    }

    @Override
    public void setBuilder(CallpoliceBuilder builder, final Dialog dialog) {
        super.setBuilder(builder, dialog);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // 设置Window的大小
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getDisplayWidth(getContext());
        layoutParams.height = ScreenUtils.getDisplayHeight(getContext());
        // This alpha applies to the whole window, so the buttons and text are drawn at the same
        // partial opacity as the background.
        layoutParams.alpha = 0.8961f;   // 透明度
        dialogWindow.setAttributes(layoutParams);//设置dialog的大小
        // Taps that the confirm or cancel views do not consume reach the decor view and dismiss
        // the dialog.
        dialogWindow.getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so initDialog, marked
        // @TargetApi(19), is called only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initDialog(dialog, true);
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
    }

    @TargetApi(19)
    private void initDialog(Dialog paramDialog, boolean paramBoolean) {
        Window localWindow = paramDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (paramBoolean) {
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            localLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        localWindow.setAttributes(localLayoutParams);
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
        // Only the show step runs init. Other prepare types go straight to the base
        // implementation, whose result is returned in every case.
        if (prepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            init(getBuilder());
        }
        return super.onPrepare(dialog, prepareType);
    }

    @Override
    public void onClick(View v) {
        // On confirm, the dialog is dismissed before the listener runs. If no listener is set, the
        // click does nothing and the dialog stays open.
        if (v.getId() == R.id.pay_confirm_btn) {
            if (getBuilder().getCallpoliceListener() != null) {
                getDialog().dismiss();
                getBuilder().getCallpoliceListener().callpolice();
            }

        } else if (v.getId() == R.id.canceltxt) {
            // cancel is used rather than dismiss, so a cancel listener on the dialog also fires
            // before it is dismissed.
            getDialog().cancel();
        }
    }

    private void init(final CallpoliceBuilder builder) {
        if (builder == null) {
            return;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Callback carried by the builder; callpolice runs right after the confirm button has
     * dismissed the dialog.
     */
    public interface CallpoliceListener {
        void callpolice();
    }
}
