/*
 * Inflates the update dialog's layout and fills it from an UpdateDialogBuilder.
 * onCreateContextView has to run before setBuilder, because it looks up the four views that
 * setBuilder writes into. setBuilder then centres the dialog window, sizes it to the full display
 * width with a wrap-content height, and copies the builder's message, labels, listeners and
 * left-button flag onto those views.
 */
package cn.ixrario.com.youle.apkupdate.dialog;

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

public class UpdateDialogHelper extends BaseDialogHelper<UpdateDialogBuilder> {

    private TextView mOkView;
    private TextView mCancleView;
    private TextView mContentView;
    private View line2;

    public UpdateDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
       View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update_layout, null);
        mOkView = (TextView)layout.findViewById(R.id.btn_ok);
        mCancleView = (TextView)layout.findViewById(R.id.btn_cancle);
        mContentView = (TextView)layout.findViewById(R.id.activity_cancle_content_text);
        line2 = (View)layout.findViewById(R.id.line2);
        return layout;
    }

    @Override
    public void setBuilder(UpdateDialogBuilder builder,Dialog dialog) {
        super.setBuilder(builder,dialog);
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getDisplayWidth(getContext());
        //设置高度 可以用这种方式，也可以和其上面的设置效果一样
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        // A null or empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(builder.mContentText))
            mContentView.setText(builder.mContentText);
        // Unlike the message, the labels are always applied, even when the builder left them null.
        mCancleView.setText(builder.getLefttxt());
        mOkView.setText(builder.getRighttxt());
        mOkView.setOnClickListener(builder.getOkViewListener());
        mCancleView.setOnClickListener(builder.getCancleViewListener());
        // The cancel button and line2 share one flag, so hiding the left button removes line2
        // along with it.
        mCancleView.setVisibility(builder.ismLeftShow() ? View.VISIBLE : View.GONE);
        line2.setVisibility(builder.ismLeftShow() ? View.VISIBLE : View.GONE);
    }
}
