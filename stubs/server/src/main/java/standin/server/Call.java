// Part of the stand-in server (stubs/server), which stands in for the app's backend: one request as an endpoint sees it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as an Endpoint sees it: its params (the query string and form fields; for a cloud function
 * the params it was called with), its JSON body (for a cloud function: the body it was called with), the
 * files of a multipart form, the signed-in user, the store.
 */
public class Call {

    public final String method;
    /** the path without the leading "/" */
    public final String path;
    public final JsonObject params = new JsonObject();
    public JsonObject body = new JsonObject();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final StandInServer server;
    final String session;
    final String baseUrl;

    Call(StandInServer server, String method, String path, String query, String contentType, byte[] content,
         String session, String baseUrl) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.session = session;
        this.baseUrl = baseUrl;
        form(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/json") && content.length > 0) {
            JsonElement json = new JsonParser().parse(new String(content, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                body = json.getAsJsonObject();
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(content, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()), content);
        }
    }

    public Store store() {
        return server.store;
    }

    /** The text param, or null. */
    public String param(String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : null;
    }

    /** The user whose session came with the request, or null. */
    public JsonObject user() {
        return server.sessionUser(session);
    }

    /** The signed-in user; refuses the request (401) without one. */
    public JsonObject requireUser() throws ApiException {
        JsonObject user = user();
        if (user == null) {
            throw new ApiException(401, "未登录");
        }
        return user;
    }

    /** The row as it is answered: file urls filled in and absolute, sign-in secrets left out. */
    public JsonObject output(JsonObject row) {
        return server.store.output(row, baseUrl);
    }

    /** This server's address as the client used it, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.addProperty(name, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void multipart(String boundary, byte[] content) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(content, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(content, delimiter, headersStart);
            int headersEnd = indexOf(content, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(content, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] value = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(content, headersEnd + 4, value, 0, value.length);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.put(name, value);
                } else {
                    params.addProperty(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
