/*
 * Sets up a centred dialog that fills the screen, with content from dialog_invfriends_layout, and
 * closes it through its oktbn button or a tap on empty space. onCreateContextView inflates the
 * content and routes button clicks to onClick. setBuilder sizes and places the window, makes a tap
 * outside or on the bare window dismiss the dialog, and registers this helper as show and dismiss
 * listener. On API 19 and above, initDialog makes the status bar translucent.
 */
package cn.ixrario.com.youle.mine.dialog;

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

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class InvfriendsHelper extends BaseDialogHelper<InvfriendsBuilder> implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Set in onCreateContextView and null until the content view is inflated.
     */
    Button oktbn;

    public InvfriendsHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invfriends_layout, null);
        oktbn = (Button) view.findViewById(R.id.oktbn);
        // Clicks come back to onClick, which dismisses only for this id.
        oktbn.setOnClickListener(this);
        return view;
    }

    @Override
    public void setBuilder(InvfriendsBuilder builder, final Dialog dialog) {
        super.setBuilder(builder, dialog);
        {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            {
                Window window1 = getDialog().getWindow();
                WindowManager.LayoutParams params = window1.getAttributes();
                // Width and height match the whole display, so the window covers the screen and a
                // tap on empty space lands on the decor view.
                params.width = ScreenUtils.getDisplayWidth(getContext());
                params.height = ScreenUtils.getDisplayHeight(getContext());
                window1.setAttributes(params);

                // Because the window fills the screen, a tap that no child view consumes reaches
                // the decor view and dismisses the dialog.
                window1.getDecorView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), which is why the call is
                // guarded and initDialog carries @TargetApi.
                if (Build.VERSION.SDK_INT >= 19) {
                    initDialog(dialog, true);
                }
            }

            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initDialog(Dialog dialog, boolean isTranslucentStatus) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The flag is ORed in or masked out so the window's other flags are kept; this class only
        // passes true.
        if (isTranslucentStatus) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType dialogPrepareType) {
        return super.onPrepare(dialog, dialogPrepareType);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oktbn) {
            getDialog().dismiss();
        }
    }


    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
