package com.holder.sdk.annotation.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the holder SDK's @IHolderInfo (com.holder.sdk): one holder of a screen, built as
 * holderClass(View, IHolderManager) on the view with the id resId.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IHolderInfo {
    Class<?> holderClass();

    int resId();
}
