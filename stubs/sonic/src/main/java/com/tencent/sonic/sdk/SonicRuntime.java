// Stand-in (stubs/sonic) for VasSonic's SonicRuntime: what the engine needs from the app.
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * The app's side of the engine; the app subclasses it. This stand-in needs only its Context.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
