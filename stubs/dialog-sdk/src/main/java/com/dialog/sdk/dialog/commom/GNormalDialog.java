package com.dialog.sdk.dialog.commom;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;
import com.dialog.sdk.dialog.builder.Normal.NormalBuilder;

/**
 * Stand-in for the dialog SDK's entry (com.dialog.sdk): where a dialog's builder chain starts.
 */
public final class GNormalDialog {
    private GNormalDialog() {
    }

    public static <B extends BaseBuilder<B>> B onCreateBuiler(B builder) {
        return builder;
    }

    public static NormalBuilder onCreateBuiler(Context context) {
        return new NormalBuilder(context);
    }
}
