package com.javabaas.javasdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.callback.JBBooleanCallback;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the JavaBaas client's object: a row of a class (table) on the server, its fields kept in a
 * map. Pointers read back as JBObject (JBUser for _User, JBFile for files), with their fields when the
 * query included them. Saving sends the fields changed since the object was last read or saved.
 */
public class JBObject {

    private final String className;
    private String objectId;
    private JBAcl acl;
    final Map<String, Object> data = new LinkedHashMap<>();
    /** keys put or removed since the object was read or saved */
    final Set<String> dirty = new LinkedHashSet<>();

    public JBObject(String className) {
        this.className = className;
    }

    public static JBObject create(String className) {
        return createWithoutData(className, null);
    }

    /** An object standing for the row of the class with this id (JBUser for _User, JBFile for _File). */
    public static JBObject createWithoutData(String className, String objectId) {
        JBObject object;
        if ("_User".equals(className)) {
            object = new JBUser();
        } else if ("_File".equals(className)) {
            object = new JBFile();
        } else {
            object = new JBObject(className);
        }
        object.setObjectId(objectId);
        return object;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** When the server stored the object; null for an object not read from the server. */
    public Date getCreatedAt() {
        Object time = data.get("createdAt");
        return time instanceof Number ? new Date(((Number) time).longValue()) : null;
    }

    public JBAcl getAcl() {
        return acl;
    }

    public void setAcl(JBAcl acl) {
        this.acl = acl;
        dirty.add("acl");
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
    }

    /** The same as put (Kotlin: object[key] = value). */
    public void set(String key, Object value) {
        put(key, value);
    }

    public void removeKey(String key) {
        data.remove(key);
        dirty.add(key);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String || value instanceof Number || value instanceof Boolean ? String.valueOf(value) : null;
    }

    /** 0 when the field is not a number. */
    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** 0 when the field is not a number. */
    public long getLong(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    /** The pointed object (a JBUser for _User, a JBFile for a file), or null. */
    public JBObject getJBObject(String key) {
        Object value = data.get(key);
        return value instanceof JBObject ? (JBObject) value : null;
    }

    /** The field read as [longitude, latitude], or null. */
    public JBGeoPoint getJBGeoPoint(String key) {
        Object value = data.get(key);
        if (value instanceof JBGeoPoint) {
            return (JBGeoPoint) value;
        }
        if (value instanceof List && ((List<?>) value).size() == 2
                && ((List<?>) value).get(0) instanceof Number && ((List<?>) value).get(1) instanceof Number) {
            List<?> pair = (List<?>) value;
            return new JBGeoPoint(((Number) pair.get(1)).doubleValue(), ((Number) pair.get(0)).doubleValue());
        }
        return null;
    }

    /** Creates the object on the server, or, when it has an id, sends the changed fields. */
    public void saveInBackground(JBBooleanCallback callback) {
        if (objectId == null || objectId.isEmpty()) {
            send("POST", "object/" + className, fields(data.keySet()), callback);
        } else {
            updateInBackground(callback);
        }
    }

    /** Sends the fields changed since the object was read or saved; a removed key is deleted. */
    public void updateInBackground(JBBooleanCallback callback) {
        send("PUT", "object/" + className + "/" + objectId, fields(dirty), callback);
    }

    public void deleteInBackground() {
        deleteInBackground(null);
    }

    public void deleteInBackground(JBBooleanCallback callback) {
        send("DELETE", "object/" + className + "/" + objectId, null, callback);
    }

    /** The session the object's requests go with: the current user's (a JBUser sends its own). */
    String session() {
        return null;
    }

    private JsonObject fields(Set<String> keys) {
        JsonObject json = new JsonObject();
        for (String key : keys) {
            if ("acl".equals(key) && acl != null) {
                json.add(key, JBJson.encode(acl));
            } else if (data.containsKey(key)) {
                json.add(key, JBJson.encode(data.get(key)));
            } else {
                JsonObject delete = new JsonObject();
                delete.addProperty("__op", "Delete");
                json.add(key, delete);
            }
        }
        if (acl != null && !json.has("acl") && (objectId == null || objectId.isEmpty())) {
            json.add("acl", JBJson.encode(acl));
        }
        return json;
    }

    private void send(String method, String path, JsonObject body, final JBBooleanCallback callback) {
        final Set<String> sent = new LinkedHashSet<>(dirty);
        JBHttp.send(method, path, null, body, session(), new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                if (e == null) {
                    if (json != null && json.isJsonObject()) {
                        JsonObject answer = json.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : answer.entrySet()) {
                            if ("_id".equals(entry.getKey())) {
                                objectId = entry.getValue().getAsString();
                            } else {
                                data.put(entry.getKey(), JBJson.decode(entry.getValue()));
                            }
                        }
                    }
                    dirty.removeAll(sent);
                }
                if (callback != null) {
                    callback.done(e == null, e);
                }
            }
        });
    }
}
