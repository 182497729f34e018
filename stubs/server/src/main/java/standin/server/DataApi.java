/*
 * Routes a data request by its path segments (the area after the first segment, then a table and
 * an id) to the handlers for objects, queries, users, files and installations, which read and
 * write through the Call's store and shape rows with Call.output. Single reads, query results and
 * included pointers each go through allowed, which checks a row's acl against the session user or
 * "*"; a PUT or DELETE also needs the write right, or, for _User, the caller's own id. The static
 * token map links two calls: token records a generated key under a new token, and upload later
 * accepts a file only when its token and key params match that pair.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's data API for the client: objects and queries (api/object), users (api/user),
 * files (api/file, and the upload form at /), installations (api/installation). Access lists: an object
 * with an "acl" may be read or written only by the users it names or, under "*", by everyone; a user may
 * change only their own _User.
 */
final class DataApi {

    private static final int DEFAULT_LIMIT = 100;
    private static final int MAX_LIMIT = 1000;
    /** upload tokens handed out, with the key each one may store */
    private static final Map<String, String> UPLOAD_TOKENS = new ConcurrentHashMap<>();

    private DataApi() {
    }

    static JsonElement answer(Call call) throws Exception {
        String[] parts = call.path.split("/");
        String area = parts.length > 1 ? parts[1] : "";
        if ("object".equals(area) && parts.length == 3) {
            return "POST".equals(call.method) ? create(call, parts[2]) : find(call, parts[2]);
        } else if ("object".equals(area) && parts.length == 4) {
            return object(call, parts[2], parts[3]);
        } else if ("user".equals(area) && parts.length == 3 && "POST".equals(call.method)) {
            return user(call, parts[2]);
        } else if ("file".equals(area) && "POST".equals(call.method)) {
            return parts.length == 3 && "token".equals(parts[2]) ? token(call) : saveFile(call);
        } else if ("installation".equals(area) && "POST".equals(call.method)) {
            return installation(call);
        }
        throw new ApiException(404, "no such API: " + call.method + " " + call.path);
    }

    private static JsonElement create(Call call, String table) throws ApiException {
        JsonObject row = call.store().create(table, call.body);
        JsonObject answer = new JsonObject();
        answer.add("_id", row.get("_id"));
        answer.add("createdAt", row.get("createdAt"));
        answer.add("updatedAt", row.get("updatedAt"));
        return answer;
    }

    private static JsonElement object(Call call, String table, String id) throws ApiException {
        JsonObject row = call.store().get(table, id);
        String userId = userId(call);
        if (row == null || !allowed(row, userId, "read")) {
            throw new ApiException(404, "no " + table + " " + id);
        }
        if ("GET".equals(call.method)) {
            return include(call, row, call.param("include"), userId);
        }
        boolean writable = "_User".equals(table) ? id.equals(userId) : allowed(row, userId, "write");
        if (!writable) {
            throw new ApiException(403, "没有权限");
        }
        JsonObject answer = new JsonObject();
        if ("PUT".equals(call.method)) {
            call.body.remove("sessionToken");
            call.body.remove("authData");
            answer.add("updatedAt", call.store().update(table, id, call.body).get("updatedAt"));
        } else if ("DELETE".equals(call.method)) {
            call.store().delete(table, id);
        } else {
            throw new ApiException(405, call.method);
        }
        return answer;
    }

    /** where, include, order (else nearest first for a $nearSphere), skip, limit; or count. */
    private static JsonElement find(Call call, String table) {
        JsonObject where = call.param("where") == null ? new JsonObject()
                : new JsonParser().parse(call.param("where")).getAsJsonObject();
        String userId = userId(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store().find(table, where)) {
            if (allowed(row, userId, "read")) {
                rows.add(row);
            }
        }
        if (call.param("count") != null) {
            JsonObject count = new JsonObject();
            count.addProperty("count", rows.size());
            return count;
        }
        final Map.Entry<String, JsonElement> near = Query.near(where);
        if (call.param("order") != null) {
            rows.sort(Query.order(call.store(), call.param("order")));
        } else if (near != null) {
            final Store store = call.store();
            rows.sort(Comparator.comparingDouble(row -> Query.distance(Query.path(store, row, near.getKey()), near.getValue())));
        }
        int skip = call.param("skip") == null ? 0 : Integer.parseInt(call.param("skip"));
        int limit = call.param("limit") == null ? DEFAULT_LIMIT : Math.min(Integer.parseInt(call.param("limit")), MAX_LIMIT);
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(skip, rows.size()), Math.min(skip + limit, rows.size()))) {
            answer.add(include(call, row, call.param("include"), userId));
        }
        return answer;
    }

    /** The row to answer with, the pointers of the comma-separated dotted paths replaced by their objects. */
    private static JsonObject include(Call call, JsonObject row, String paths, String userId) {
        JsonObject copy = row.deepCopy();
        if (paths != null) {
            for (String path : paths.split(",")) {
                if (!path.trim().isEmpty()) {
                    include(call.store(), copy, path.trim().split("\\."), 0, userId);
                }
            }
        }
        return call.output(copy);
    }

    private static void include(Store store, JsonObject object, String[] path, int at, String userId) {
        JsonElement value = object.get(path[at]);
        if (value != null && value.isJsonArray()) {
            JsonArray items = value.getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                JsonObject holder = new JsonObject();
                holder.add(path[at], items.get(i));
                include(store, holder, path, at, userId);
                items.set(i, holder.get(path[at]));
            }
            return;
        }
        if (!Store.isPointer(value)) {
            return;
        }
        JsonObject pointed = value.getAsJsonObject();
        if (pointed.size() <= 3) {
            JsonObject target = store.deref(pointed);
            if (target == null || !allowed(target, userId, "read")) {
                return;
            }
            JsonObject expanded = target.deepCopy();
            expanded.addProperty("__type", "Pointer");
            expanded.add("className", pointed.get("className"));
            object.add(path[at], expanded);
            pointed = expanded;
        }
        if (at + 1 < path.length) {
            include(store, pointed, path, at + 1, userId);
        }
    }

    private static JsonElement user(Call call, String action) throws ApiException {
        StandInServer server = call.server;
        String phone = Store.string(call.body, "phone");
        switch (action) {
            case "smsCode":
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new ApiException(400, "手机号格式不正确");
                }
                server.sendSmsCode(phone);
                return new JsonObject();
            case "loginWithPhone": {
                checkCode(server, phone, Store.string(call.body, "code"));
                JsonObject where = new JsonObject();
                where.addProperty("phone", phone);
                JsonObject user = call.store().first("_User", where);
                if (user == null) {
                    JsonObject fields = new JsonObject();
                    fields.addProperty("username", phone);
                    fields.addProperty("phone", phone);
                    user = call.store().create("_User", fields);
                }
                return signedIn(call, user);
            }
            case "loginWithSns": {
                JsonObject auth = call.body.getAsJsonObject("authData");
                String platform = Store.string(call.body, "snsType").toLowerCase();
                String uid = Store.string(auth, "uid");
                String key = uid != null && !uid.isEmpty() ? "uid" : "openId";
                String id = Store.string(auth, key);
                if (id == null || id.isEmpty()) {
                    throw new ApiException(400, "授权信息不完整");
                }
                JsonObject where = new JsonObject();
                where.addProperty("authData." + platform + "." + key, id);
                JsonObject user = call.store().first("_User", where);
                if (user == null) {
                    JsonObject authData = new JsonObject();
                    authData.add(platform, auth);
                    JsonObject fields = new JsonObject();
                    fields.addProperty("username", platform + "_" + id);
                    fields.add("authData", authData);
                    user = call.store().create("_User", fields);
                }
                return signedIn(call, user);
            }
            case "bindPhone": {
                JsonObject user = call.requireUser();
                checkCode(server, phone, Store.string(call.body, "code"));
                JsonObject where = new JsonObject();
                where.addProperty("phone", phone);
                JsonObject holder = call.store().first("_User", where);
                if (holder != null && !holder.get("_id").equals(user.get("_id"))) {
                    throw new ApiException(400, "该手机号已绑定其他账号");
                }
                JsonObject fields = new JsonObject();
                fields.addProperty("phone", phone);
                call.store().update("_User", Store.string(user, "_id"), fields);
                return new JsonObject();
            }
            default:
                throw new ApiException(404, "no such API: user/" + action);
        }
    }

    private static void checkCode(StandInServer server, String phone, String code) throws ApiException {
        if (phone == null || !server.useSmsCode(phone, code)) {
            throw new ApiException(400, "验证码错误");
        }
    }

    /** The user with a new session token. */
    private static JsonObject signedIn(Call call, JsonObject user) {
        JsonObject answer = call.output(user);
        answer.addProperty("sessionToken", call.server.newSession(Store.string(user, "_id")));
        return answer;
    }

    /** An upload token for the file store, and the key (from the file's name) it stores the file under. */
    private static JsonElement token(Call call) {
        String name = Store.string(call.body, "name");
        String key = UUID.randomUUID().toString().replace("-", "") + extension(name);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "youle:" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        UPLOAD_TOKENS.put(token, key);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("name", key);
        return answer;
    }

    /** The upload form (token, key, file): stores the file; answers {data:{file:{_id, url}}}. */
    static JsonElement upload(Call call) throws ApiException {
        String key = UPLOAD_TOKENS.get(String.valueOf(call.param("token")));
        byte[] bytes = call.files.get("file");
        if (key == null || !key.equals(call.param("key"))) {
            throw new ApiException(401, "invalid upload token");
        }
        if (bytes == null) {
            throw new ApiException(400, "file is missing");
        }
        JsonObject file = storeFile(call, key, key, bytes);
        JsonObject data = new JsonObject();
        data.add("file", file);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** Records the file of a url; with fetch, the server first fetches it and serves its own copy. */
    private static JsonElement saveFile(Call call) throws ApiException {
        String url = Store.string(call.body, "url");
        String name = Store.string(call.body, "name");
        if (url == null || url.isEmpty()) {
            throw new ApiException(400, "url is missing");
        }
        if (call.body.has("fetch") && call.body.get("fetch").getAsBoolean()) {
            byte[] bytes;
            String path;
            try {
                URL source = new URL(url);
                path = source.getPath();
                HttpURLConnection connection = (HttpURLConnection) source.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bytes = Store.readAll(in);
                }
            } catch (IOException e) {
                throw new ApiException(502, "fetch failed: " + e.getMessage());
            }
            String key = UUID.randomUUID().toString().replace("-", "") + extension(path);
            return storeFile(call, name == null ? key : name, key, bytes);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("name", name);
        fields.addProperty("url", url);
        JsonObject row = call.store().create("_File", fields);
        return fileAnswer(call, row);
    }

    private static JsonObject storeFile(Call call, String name, String key, byte[] bytes) {
        call.store().putFile(key, bytes);
        JsonObject fields = new JsonObject();
        fields.addProperty("name", name);
        fields.addProperty("url", "files/" + key);
        fields.addProperty("size", bytes.length);
        return fileAnswer(call, call.store().create("_File", fields));
    }

    private static JsonObject fileAnswer(Call call, JsonObject row) {
        JsonObject ref = new JsonObject();
        ref.addProperty("__type", "File");
        ref.add("_id", row.get("_id"));
        JsonObject answer = call.output(ref);
        answer.remove("__type");
        return answer;
    }

    /** The device's installation; a device token seen before gets its installation back. */
    private static JsonElement installation(Call call) {
        String token = Store.string(call.body, "deviceToken");
        JsonObject row = null;
        if (token != null && !token.isEmpty()) {
            JsonObject where = new JsonObject();
            where.addProperty("deviceToken", token);
            row = call.store().first("_Installation", where);
        }
        if (row == null) {
            row = call.store().create("_Installation", call.body);
        }
        JsonObject answer = new JsonObject();
        answer.add("_id", row.get("_id"));
        return answer;
    }

    private static String userId(Call call) {
        JsonObject user = call.user();
        return user == null ? null : Store.string(user, "_id");
    }

    /** Whether the access list (none: everyone) lets the user, or everyone ("*"), read or write. */
    static boolean allowed(JsonObject row, String userId, String right) {
        JsonElement acl = row.get("acl");
        if (acl == null || !acl.isJsonObject()) {
            return true;
        }
        for (String who : userId == null ? Collections.singletonList("*") : java.util.Arrays.asList("*", userId)) {
            JsonElement rights = acl.getAsJsonObject().get(who);
            if (rights != null && rights.isJsonObject() && rights.getAsJsonObject().has(right)
                    && rights.getAsJsonObject().get(right).getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 || name.length() - dot > 6 || name.indexOf('/', dot) >= 0 ? "" : name.substring(dot);
    }
}
