/*
 * Lets a dialog builder supply its helper class, typed against the builder's own type D.
 */
package com.dialog.sdk.dialog.builder;

import com.dialog.sdk.dialog.helper.BaseDialogHelper;

public interface HelperClassProvider<D extends HelperClassProvider<D>> {
    Class<? extends BaseDialogHelper<D>> getHelperClass();
}
