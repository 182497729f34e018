/*
 * Configures a centered dialog whose content comes from the futures helper layout and spans the
 * full display width. onCreateContextView inflates the content and wires its cancel control.
 * setBuilder then sizes and positions the window and registers this helper as the dialog's show
 * and dismiss listener. Tapping the cancel control is the only action, and it dismisses the
 * dialog; the show and dismiss callbacks do nothing.
 */
package cn.ixrario.com.youle.detail.fragment.detail.dialoghelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class FuturesHelper extends BaseDialogHelper<NormalBuilder> implements
        DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener,
        View.OnClickListener
{

    /**
     * Set in onCreateContextView and matched by reference in onClick to recognise the cancel tap.
     */
    private View mCancleView;

    public FuturesHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_futures_helper_layout, null);
        mCancleView = view.findViewById(R.id.dialog_helper_futures_cancle);
        mCancleView.setOnClickListener(this);
        return view;
    }

    @Override
    public void setBuilder(NormalBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        // Window settings are applied after the base setup so that they act on the dialog passed
        // to this call.
        Window window = getDialog().getWindow();
        if(window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the full display width from ScreenUtils, and height wraps the content, so the
        // dialog spans edge to edge at its natural height.
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled. Other views that route clicks here are ignored.
        if(v == mCancleView) {
            getDialog().dismiss();
        }
    }

    /**
     * No work on dismiss; the method exists because setBuilder registers this object as the
     * dismiss listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * No work on show; the method exists because setBuilder registers this object as the show
     * listener.
     */
    @Override
    public void onShow(DialogInterface dialog) {

    }
}
