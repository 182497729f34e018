package com.dialog.sdk.dialog.base;

import android.app.Dialog;
import android.content.Context;

import com.dialog.sdk.dialog.helper.BaseDialogHelper;

/**
 * Stand-in for the dialog SDK's dialog (com.dialog.sdk): the dialog a builder builds. Its helper
 * prepares each show and each hide (dismiss, cancel, back key, touch outside) of a showing dialog;
 * the show or hide goes on when onPrepare returns true.
 */
public class BaseDialog extends Dialog {
    public enum DialogPrepareType {
        DIALOG_PREPARE_TYPE_SHOW,
        DIALOG_PREPARE_TYPE_HIDE
    }

    private final BaseDialogHelper<?> mHelper;

    public BaseDialog(Context context, int themeResId, BaseDialogHelper<?> helper) {
        super(context, themeResId);
        mHelper = helper;
    }

    @Override
    public void show() {
        if (mHelper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW)) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing() || mHelper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE)) {
            super.dismiss();
        }
    }
}
