package com.holder.sdk.annotation;

import com.holder.sdk.annotation.internal.IHolderInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the holder SDK's @IHolder (com.holder.sdk): the holders a screen is made of, read
 * at run time by {@link com.holder.sdk.holdermanger.holder.ScreenHolders}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IHolder {
    IHolderInfo[] holders();
}
