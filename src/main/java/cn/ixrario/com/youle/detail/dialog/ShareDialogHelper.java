/*
 * Inflates a bottom share sheet and wires it to a ShareDialogBuilder. onCreateContextView inflates
 * the layout and finds the views, so it must run before setBuilder, which uses those fields to
 * attach the builder's listeners. setBuilder also pins the window to the bottom edge at full
 * display width and content height, with an animation style.
 */
package cn.ixrario.com.youle.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;

import com.dialog.sdk.dialog.helper.BaseDialogHelper;

/**
 * 底部对话框样式
 */

public class ShareDialogHelper extends BaseDialogHelper<ShareDialogBuilder> {

    private View mWXView;
    private View mFPView;
    private View mCancle;
    private boolean isHideFiish = false;
    private View mLocalView;

    public ShareDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context mContext) {
        View contextView;
        LayoutInflater inflater;
        inflater=LayoutInflater.from(mContext);
        contextView=inflater.inflate(R.layout.dialog_shape_layout, null);
        mWXView = contextView.findViewById(R.id.dialog_share_weixin);
        mFPView = contextView.findViewById(R.id.dialog_share_friend_quan);
        mLocalView = contextView.findViewById(R.id.dialog_savelocal);
        mCancle = contextView.findViewById(R.id.cancle);
        // Cancel only dismisses the dialog and needs no listener from the builder.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return contextView;
    }

    @Override
    public void setBuilder(final ShareDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        Window window=getDialog().getWindow();
        if (window!=null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getDisplayWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.Dialog_Animation; // 添加动画
        dialogWindow.setAttributes(lp);
        // A null listener from the builder leaves the view without a click handler.
        mWXView.setOnClickListener(builder.getWxViewListener());
        mFPView.setOnClickListener(builder.getFpViewListener());
        // The save-to-local view is made visible only when a listener for it was set; otherwise
        // its visibility stays as the layout defines it.
        if(builder.getmLocalViewListener() != null){
            mLocalView.setVisibility(View.VISIBLE);
            mLocalView.setOnClickListener(builder.getmLocalViewListener());
        }
    }
}
