package com.dialog.sdk.dialog.builder.Normal;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;

/**
 * Stand-in for the dialog SDK's plain builder (com.dialog.sdk): no settings beyond the theme and
 * the helper.
 */
public class NormalBuilder extends BaseBuilder<NormalBuilder> {
    public NormalBuilder(Context context) {
        super(context);
    }
}
