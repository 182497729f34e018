package com.javabaas.javasdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.callback.JBInstallationCallback;

/**
 * Stand-in for the JavaBaas client's installation: registers this device with the server, which answers
 * the installation's id (the same id again for a device token it knows).
 */
public class JBInstallation {

    public static void registerDeviceInBackground(String deviceType, String deviceToken,
                                                  final JBInstallationCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceType", deviceType);
        body.addProperty("deviceToken", deviceToken);
        JBHttp.post("installation", body, new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                if (callback != null) {
                    callback.done(e == null, e == null ? json.getAsJsonObject().get("_id").getAsString() : null, e);
                }
            }
        });
    }
}
