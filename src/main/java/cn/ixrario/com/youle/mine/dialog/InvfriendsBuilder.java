/*
 * Builder for the InvfriendsHelper dialog; it adds nothing to BaseBuilder beyond binding its own
 * type and forwarding the context.
 */
package cn.ixrario.com.youle.mine.dialog;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class InvfriendsBuilder extends BaseBuilder<InvfriendsBuilder> {
    public InvfriendsBuilder(Context context) {
        super(context);
    }
}
