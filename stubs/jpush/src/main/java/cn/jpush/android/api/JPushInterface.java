// Stand-in (stubs/jpush) for JPush's JPushInterface. Push is not rebuilt: the alias is only kept.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    /** Keeps alias as this device's push alias (sequence only numbers the request). */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
