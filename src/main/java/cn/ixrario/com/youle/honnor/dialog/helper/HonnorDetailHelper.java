/*
 * Shows one honor's details in a centered, full-screen dialog with a back control that closes it.
 * onCreateContextView inflates the layout and keeps its views. setBuilder sizes the window to the
 * display and hides the system bars. On each preparation to show, onPrepare copies the builder's
 * time, people count, title, description and image into those views, so a caller can change the
 * builder and show the same dialog again.
 */
package cn.ixrario.com.youle.honnor.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.dialog.HonnorBuilder;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public class HonnorDetailHelper extends BaseDialogHelper<HonnorBuilder>
        implements View.OnClickListener {

    private TextView mTextTopDes, mTextTop;
    private View mBack;
    private ImageView mImage;
    private TextView mPersionSize, mGetHonnorTime;

    public HonnorDetailHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        // Inflating with a null parent drops the root's XML layout params, so the window size set
        // in setBuilder decides how large the dialog is.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_honnor_layout, null);
        mGetHonnorTime = (TextView) view.findViewById(R.id.honor_get_time);
        mImage = (ImageView) view.findViewById(R.id.honnor_top_img);
        mTextTopDes = (TextView) view.findViewById(R.id.honnor_top_text_des);
        mPersionSize = (TextView) view.findViewById(R.id.honor_presion_size);
        mTextTop = (TextView) view.findViewById(R.id.honnor_top_text);
        mBack = view.findViewById(R.id.back);
        // Only the back view gets a listener, and onClick compares against it.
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
        // Width and height take the full display size from ScreenUtils, so the dialog covers the
        // screen instead of wrapping its content.
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        lp.height = ScreenUtils.getDisplayHeight(getContext());
        dialogWindow.setAttributes(lp);

        initDialog(dialog);
    }

    private void initDialog(Dialog dialog) {
        // FLAG_FULLSCREEN hides the status bar for this window, and the UI flags below also hide
        // the navigation bar. IMMERSIVE keeps the dialog taking input while the bars are hidden,
        // and an edge swipe brings them back.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType dialogPrepareType) {
        // Only the show preparation refreshes the views; other prepare types go straight to the
        // base class.
        if (dialogPrepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            init(getBuilder());
        }
        return super.onPrepare(dialog, dialogPrepareType);
    }

    private void init(HonnorBuilder builder) {
        // With a null builder the views keep whatever they showed before.
        if (builder == null) return;
        mGetHonnorTime.setText(builder.getHonnorGetTime());
        mPersionSize.setText(builder.getHonnorPersionSize());
        mTextTop.setText(builder.getHonnorTopText());
        mTextTopDes.setText(builder.getHonnorTopDes());
        // Glide loads the image asynchronously into mImage, while the text fields are set at once
        // from the builder's getters.
        GlideApp.with(getContext()).load(builder.getHonnorUrl()).into(mImage);
    }

    @Override
    public void onClick(View view) {
        // The dialog is null-checked before dismiss, so a click with no dialog does nothing.
        if (view == mBack && getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
