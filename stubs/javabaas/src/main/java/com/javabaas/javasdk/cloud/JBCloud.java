package com.javabaas.javasdk.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBHttp;
import com.javabaas.javasdk.JBJson;
import com.javabaas.javasdk.callback.JBCloudCallback;

import java.util.Map;

/**
 * Stand-in for the JavaBaas client's cloud functions: runs the named function on the server as the current
 * user, with the params and body given; the callback gets the function's answer as a map.
 */
public class JBCloud {

    @SuppressWarnings("unchecked")
    public static <T extends Map<String, ?>> void cloudInBackground(String function, T params, Map<String, ?> body,
                                                                    final JBCloudCallback callback) {
        JsonObject request = new JsonObject();
        request.add("params", JBJson.encode(params));
        request.add("body", JBJson.encode(body));
        JBHttp.post("cloud/" + function, request, new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                if (callback != null) {
                    Object data = e == null ? JBJson.decode(json) : null;
                    callback.done(e == null, data instanceof Map ? (Map<String, Object>) data : null, e);
                }
            }
        });
    }
}
