/*
 * Gives the Sonic engine its runtime by passing the Context to the base class and adding nothing
 * else.
 */
package cn.ixrario.com.youle.web.impl;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * Sonic引擎在本应用里的运行环境，只需要应用的Context
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}
