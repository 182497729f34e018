/*
 * Sends JSON requests to the configured server's api/ paths through one shared OkHttp client and
 * posts each result to the main thread. send fails at once with code -1 when JBConfig.init has not
 * set the server, and sends the current user's session unless it is given one. A failed connection
 * gives code -1, an answer that is not JSON gives the HTTP status, and an error answer gives its
 * code and message fields or the status line.
 */
package com.javabaas.javasdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in client's HTTP: JSON requests to the server's /api/ paths on OkHttp's threads, answers handed
 * to the main thread. The current user's session goes along in the header JB-Session-Token.
 */
public final class JBHttp {

    public interface Answer {
        /** On the main thread: the answer's JSON, or the error. */
        void done(JsonElement json, JBException e);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private JBHttp() {
    }

    static void get(String path, Map<String, String> query, Answer answer) {
        send("GET", path, query, null, null, answer);
    }

    public static void post(String path, JsonElement body, Answer answer) {
        send("POST", path, null, body, null, answer);
    }

    /**
     * @param session the session to send; null sends the current user's
     */
    static void send(String method, String path, Map<String, String> query, JsonElement body, String session,
                     final Answer answer) {
        if (JBConfig.serverUrl == null) {
            deliver(answer, null, new JBException(-1, "JBConfig.init was not called"));
            return;
        }
        HttpUrl.Builder url = HttpUrl.get(JBConfig.serverUrl + "api/" + path).newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build())
                .method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        if (session == null) {
            JBUser user = JBUser.getCurrentUser();
            session = user == null ? null : user.getSessionToken();
        }
        if (session != null && !session.isEmpty()) {
            request.header("JB-Session-Token", session);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(answer, null, new JBException(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JsonElement json;
                try {
                    json = text.isEmpty() ? null : new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    deliver(answer, null, new JBException(response.code(), "not JSON: " + text));
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(answer, json, null);
                } else {
                    JsonObject error = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                    int code = error.has("code") ? error.get("code").getAsInt() : response.code();
                    String message = error.has("message") ? error.get("message").getAsString() : response.message();
                    deliver(answer, null, new JBException(code, message));
                }
            }
        });
    }

    private static void deliver(final Answer answer, final JsonElement json, final JBException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.done(json, e);
            }
        });
    }
}
