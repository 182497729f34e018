package com.javabaas.javasdk;

import android.content.Context;

/**
 * Stand-in for the JavaBaas client's set-up: where the server is and where the current user is kept.
 * The app calls init once, from its Application, with the server address of its settings.
 */
public class JBConfig {

    static Context context;
    static String serverUrl;

    /**
     * @param context   the app; the current user is kept in its private storage
     * @param serverUrl the server's address, e.g. http://127.0.0.1:8099/
     */
    public static void init(Context context, String serverUrl) {
        JBConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JBConfig.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        JBUser.forgetLoadedUser();
    }
}
