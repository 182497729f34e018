package com.dialog.sdk.dialog.helper.usually;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

/**
 * Stand-in for the dialog SDK's stock loading helper (com.dialog.sdk): a spinning progress view
 * that a touch outside does not close.
 */
public class LoadingHelper extends BaseDialogHelper<NormalBuilder> {
    public LoadingHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        return progress;
    }

    @Override
    public void setBuilder(NormalBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        dialog.setCanceledOnTouchOutside(false);
    }
}
