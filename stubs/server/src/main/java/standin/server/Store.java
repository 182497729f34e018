package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's data: tables of JSON objects, each with _id, createdAt and updatedAt (epoch
 * milliseconds); pointers {"__type":"Pointer","className":..,"_id":..}, files {"__type":"File","_id":..}
 * (rows of _File with url and name), geo points [longitude, latitude], access lists under "acl". Stored
 * file bytes are kept by key and served at files/{key}.
 */
public class Store {

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /**
     * The store seeded from a JSON data file: {"Table": [row, ...], ...}. Rows keep the _id they give;
     * createdAt defaults to a minute apart in the file's order, ending now. Files of _File rows whose url is
     * files/{key} are read from the folder files/ beside the data file (a class path resource folder when
     * the data file is a resource).
     */
    public static Store seed(InputStream data, FileSource source) throws IOException {
        Store store = new Store();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        long time = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            JsonArray rows = table.getValue().getAsJsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (!row.has("createdAt")) {
                    row.addProperty("createdAt", time - (rows.size() - i) * 60000L);
                }
                store.create(table.getKey(), row);
            }
        }
        for (JsonObject file : store.rows("_File")) {
            String url = string(file, "url");
            if (url != null && url.startsWith("files/")) {
                try (InputStream in = source.open(url)) {
                    if (in != null) {
                        store.putFile(url.substring("files/".length()), readAll(in));
                    }
                }
            }
        }
        return store;
    }

    /** Where the seed's files are read from. */
    public interface FileSource {
        InputStream open(String path) throws IOException;
    }

    public synchronized JsonObject get(String table, String id) {
        Map<String, JsonObject> rows = tables.get(table);
        return rows == null || id == null ? null : rows.get(id);
    }

    public synchronized List<JsonObject> rows(String table) {
        Map<String, JsonObject> rows = tables.get(table);
        return rows == null ? new ArrayList<JsonObject>() : new ArrayList<>(rows.values());
    }

    /** The rows of the table that the where matches (see Query). */
    public List<JsonObject> find(String table, JsonObject where) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (Query.matches(this, row, where)) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject first(String table, JsonObject where) {
        List<JsonObject> found = find(table, where);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row; it gets an _id unless it has one, and createdAt and updatedAt. */
    public synchronized JsonObject create(String table, JsonObject fields) {
        JsonObject row = new JsonObject();
        String id = string(fields, "_id");
        row.addProperty("_id", id != null ? id : UUID.randomUUID().toString().replace("-", ""));
        long now = System.currentTimeMillis();
        row.addProperty("createdAt", fields.has("createdAt") ? fields.get("createdAt").getAsLong() : now);
        row.addProperty("updatedAt", fields.has("updatedAt") ? fields.get("updatedAt").getAsLong() : now);
        set(row, fields);
        Map<String, JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            tables.put(table, rows);
        }
        rows.put(string(row, "_id"), row);
        return row;
    }

    /** Sets the fields on the row ({"__op":"Delete"} removes one); null when there is no such row. */
    public synchronized JsonObject update(String table, String id, JsonObject fields) {
        JsonObject row = get(table, id);
        if (row != null) {
            set(row, fields);
            row.addProperty("updatedAt", System.currentTimeMillis());
        }
        return row;
    }

    public synchronized boolean delete(String table, String id) {
        Map<String, JsonObject> rows = tables.get(table);
        return rows != null && rows.remove(id) != null;
    }

    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** The row a pointer points at, or null. */
    public JsonObject deref(JsonElement pointer) {
        if (!isPointer(pointer)) {
            return null;
        }
        JsonObject p = pointer.getAsJsonObject();
        return get(string(p, "className"), string(p, "_id"));
    }

    /**
     * A copy of the row to answer with: file fields get the file's url (made absolute with baseUrl) and
     * name; a user's session tokens and sign-in data stay on the server.
     */
    public JsonObject output(JsonObject row, String baseUrl) {
        JsonObject copy = row.deepCopy();
        fill(copy, baseUrl);
        return copy;
    }

    private void fill(JsonElement json, String baseUrl) {
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                fill(item, baseUrl);
            }
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            object.remove("authData");
            object.remove("sessionToken");
            if ("File".equals(string(object, "__type"))) {
                JsonObject file = get("_File", string(object, "_id"));
                if (file != null) {
                    object.addProperty("url", string(file, "url"));
                    object.addProperty("name", string(file, "name"));
                }
                String url = string(object, "url");
                if (url != null && !url.contains("://")) {
                    object.addProperty("url", baseUrl + url);
                }
                return;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                fill(entry.getValue(), baseUrl);
            }
        }
    }

    private static void set(JsonObject row, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            String key = field.getKey();
            JsonElement value = field.getValue();
            if ("_id".equals(key) || "createdAt".equals(key) || "updatedAt".equals(key)) {
                continue;
            }
            if (value.isJsonObject() && "Delete".equals(string(value.getAsJsonObject(), "__op"))) {
                row.remove(key);
            } else {
                row.add(key, fileRef(value));
            }
        }
    }

    /** A file is stored by its id alone (its url and name are the _File row's). */
    private static JsonElement fileRef(JsonElement value) {
        if (value.isJsonObject() && "File".equals(string(value.getAsJsonObject(), "__type"))
                && string(value.getAsJsonObject(), "_id") != null && !string(value.getAsJsonObject(), "_id").isEmpty()) {
            JsonObject ref = new JsonObject();
            ref.addProperty("__type", "File");
            ref.addProperty("_id", string(value.getAsJsonObject(), "_id"));
            return ref;
        }
        return value;
    }

    public static JsonObject pointer(String className, String id) {
        JsonObject pointer = new JsonObject();
        pointer.addProperty("__type", "Pointer");
        pointer.addProperty("className", className);
        pointer.addProperty("_id", id);
        return pointer;
    }

    public static boolean isPointer(JsonElement value) {
        return value != null && value.isJsonObject() && "Pointer".equals(string(value.getAsJsonObject(), "__type"));
    }

    /** The field as a string, or null when it is missing, null or not a string/number. */
    public static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && !value.getAsJsonPrimitive().isBoolean() ? value.getAsString() : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
