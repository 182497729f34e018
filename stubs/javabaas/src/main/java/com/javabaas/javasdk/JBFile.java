package com.javabaas.javasdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.callback.JBFileSaveCallback;
import com.javabaas.javasdk.callback.JBFileTokenCallback;

import java.util.Map;

/**
 * Stand-in for the JavaBaas client's file (class _File): a stored file's id and url. The bytes go to the
 * file store with an upload token from getTokenInBackground; saveFileInBackground records a file found at
 * a url, which the server first fetches and keeps when needFetchFile(true) was set.
 */
public class JBFile extends JBObject {

    String name;
    private String url;
    private boolean fetch;

    public JBFile() {
        super("_File");
    }

    public JBFile(String name, String url) {
        this();
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void needFetchFile(boolean fetch) {
        this.fetch = fetch;
    }

    /** Records the file of this url on the server; on success the file has its id and (fetched) url. */
    public void saveFileInBackground(String platform, Map<String, Object> params, final JBFileSaveCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("url", url);
        body.addProperty("fetch", fetch);
        body.addProperty("platform", platform);
        JBHttp.post("file", body, new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                if (e == null) {
                    JBJson.fill(JBFile.this, json.getAsJsonObject());
                }
                if (callback != null) {
                    callback.done(e == null, e);
                }
            }
        });
    }

    /** An upload token for a file of this name: the answer's keys token and name (the key to put it under). */
    @SuppressWarnings("unchecked")
    public static void getTokenInBackground(String fileName, String platform, Map<String, Object> params,
                                            final JBFileTokenCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("name", fileName);
        body.addProperty("platform", platform);
        JBHttp.post("file/token", body, new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                callback.done(e == null, e == null ? (Map<String, Object>) JBJson.decode(json) : null, e);
            }
        });
    }
}
