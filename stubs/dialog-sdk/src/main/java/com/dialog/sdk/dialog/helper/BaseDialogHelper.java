package com.dialog.sdk.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dialog.sdk.dialog.base.BaseDialog;

/**
 * Stand-in for the dialog SDK's helper (com.dialog.sdk): makes a dialog's content view and applies
 * its builder. The builder creates it through its (Context) constructor.
 */
public abstract class BaseDialogHelper<B> {
    private final Context mContext;
    private B mBuilder;
    private Dialog mDialog;

    public BaseDialogHelper(Context context) {
        mContext = context;
    }

    public abstract View onCreateContextView(Context context);

    /**
     * Called once the content view is in the dialog; overrides call super first.
     */
    public void setBuilder(B builder, Dialog dialog) {
        mBuilder = builder;
        mDialog = dialog;
    }

    /**
     * Called before each show and each hide; returning false stops it.
     */
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    public B getBuilder() {
        return mBuilder;
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
