/*
 * Builder for the callpolice dialog that carries its listener. The setter returns the builder for
 * chaining, and CallpoliceHelper reads the listener back when its confirm button is pressed.
 */
package cn.ixrario.com.youle.daren.dialog;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class CallpoliceBuilder extends BaseBuilder<CallpoliceBuilder> {

    private CallpoliceHelper.CallpoliceListener callpoliceListener;

    public CallpoliceBuilder(Context context) {
        super(context);
    }

    public CallpoliceHelper.CallpoliceListener getCallpoliceListener() {
        return callpoliceListener;
    }

    public CallpoliceBuilder setCallpoliceListener(CallpoliceHelper.CallpoliceListener listener){
        this.callpoliceListener = listener;
        return this;
    }

}
