/*
 * Builds the dialog view configured by CancleDialogBuilder and fits it to the screen.
 * onCreateContextView inflates the layout, keeps the two buttons and the text view, and makes the
 * cancel button dismiss the dialog. setBuilder then uses those same views: it centers the window,
 * stretches it to the display width with wrapped height, shows the builder's text and attaches its
 * OK listener. setBuilder therefore depends on onCreateContextView having already found the views.
 */
package cn.ixrario.com.youle.emitorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class CancleDialogHelper extends BaseDialogHelper<CancleDialogBuilder> {
    private View mCancleView;
    private View mOkView;
    private TextView mContentView;
    public CancleDialogHelper(Context context) {
        super(context);
    }
    @Override
    public View onCreateContextView(Context context) {
        View popupRootView = LayoutInflater.from(context).inflate(R.layout.dialog_cancle_layout, null);
        mOkView = popupRootView.findViewById(R.id.btn_ok);
        mCancleView = popupRootView.findViewById(R.id.btn_cancle);
        mContentView = (TextView) popupRootView.findViewById(R.id.activity_cancle_content_text);
        mCancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is fixed here and does not depend on any cancel listener stored in the
                // builder.
                getDialog().dismiss();
            }
        });
        return popupRootView;
    }
    @Override
    public void setBuilder(CancleDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度平铺满
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        // The height wraps the content, so the dialog is only as tall as its inflated layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A null or empty builder text leaves the text from the layout resource in place.
        if(!TextUtils.isEmpty(builder.mContentText)){
            mContentView.setText(builder.mContentText);
        }

        // If the builder has no OK listener, this passes null, which leaves the OK button with no
        // click handler.
        mOkView.setOnClickListener(builder.getOkViewListener());
    }

}
