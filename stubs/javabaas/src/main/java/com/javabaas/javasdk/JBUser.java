package com.javabaas.javasdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.javabaas.javasdk.callback.JBBooleanCallback;
import com.javabaas.javasdk.callback.JBLoginCallback;

/**
 * Stand-in for the JavaBaas client's user (class _User): sign-in by SMS code or by a third-party platform,
 * phone binding, and the current user, kept in the app's private storage between starts.
 */
public class JBUser extends JBObject {

    private static final String PREFS = "javabaas";
    private static final String KEY_CURRENT = "currentUser";

    private static JBUser current;
    private static boolean loaded;

    private String sessionToken;

    public JBUser() {
        super("_User");
    }

    public static JBUser createWithoutData(String className, String objectId) {
        return (JBUser) JBObject.createWithoutData(className, objectId);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    @Override
    String session() {
        return sessionToken;
    }

    /** The signed-in user, read back from the app's storage after a start; null when signed out. */
    public static synchronized JBUser getCurrentUser() {
        if (!loaded && JBConfig.context != null) {
            loaded = true;
            String saved = prefs().getString(KEY_CURRENT, null);
            if (saved != null) {
                JsonObject json = new JsonParser().parse(saved).getAsJsonObject();
                current = (JBUser) JBJson.object("_User", json);
            }
        }
        return current;
    }

    /** Makes the user the current one and keeps it on the device; null signs out. */
    public static synchronized void updateCurrentUser(JBUser user) {
        current = user;
        loaded = true;
        if (JBConfig.context == null) {
            return;
        }
        if (user == null) {
            prefs().edit().remove(KEY_CURRENT).apply();
        } else {
            JsonObject json = (JsonObject) JBJson.encode(user.data);
            json.addProperty("_id", user.getObjectId());
            json.addProperty("sessionToken", user.sessionToken);
            prefs().edit().putString(KEY_CURRENT, json.toString()).apply();
        }
    }

    static synchronized void forgetLoadedUser() {
        current = null;
        loaded = false;
    }

    /** Has the server send an SMS code to the phone. */
    public static void getSmsCodeInBackground(String phone, JBBooleanCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        JBHttp.post("user/smsCode", body, booleanAnswer(callback));
    }

    /** Signs in with the phone and the SMS code sent to it; a phone not seen before gets a new user. */
    public static void loginWithPhoneInBackground(String phone, String code, JBLoginCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        JBHttp.post("user/loginWithPhone", body, loginAnswer(callback));
    }

    /** Signs in with what the platform handed the app; a first sign-in gets a new user. */
    public static void loginWithSnsInBackground(JBAuth auth, JBSnsType type, JBLoginCallback callback) {
        JsonObject authData = new JsonObject();
        authData.addProperty("accessToken", auth.getAccessToken());
        authData.addProperty("openId", auth.getOpenId());
        authData.addProperty("uid", auth.getUid());
        JsonObject body = new JsonObject();
        body.addProperty("snsType", type.name());
        body.add("authData", authData);
        JBHttp.post("user/loginWithSns", body, loginAnswer(callback));
    }

    /** Binds the phone, checked by the SMS code sent to it, to the current user. */
    public static void bindPhoneInBackground(String phone, String code, JBBooleanCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        JBHttp.post("user/bindPhone", body, booleanAnswer(callback));
    }

    private static JBHttp.Answer booleanAnswer(final JBBooleanCallback callback) {
        return new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                if (callback != null) {
                    callback.done(e == null, e);
                }
            }
        };
    }

    /** A signed-in user becomes the current user. */
    private static JBHttp.Answer loginAnswer(final JBLoginCallback callback) {
        return new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                JBUser user = null;
                if (e == null) {
                    user = (JBUser) JBJson.object("_User", json.getAsJsonObject());
                    updateCurrentUser(user);
                }
                if (callback != null) {
                    callback.done(e == null, user, e);
                }
            }
        };
    }

    private static SharedPreferences prefs() {
        return JBConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
