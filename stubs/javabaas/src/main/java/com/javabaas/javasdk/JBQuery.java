/*
 * Builds a query on one class and runs it with JBHttp.get on object/ plus the class name, turning
 * the answers into objects with JBJson. All where methods write into one shared JSON object:
 * operator conditions on a key gather in one nested object, whereEqualTo replaces whatever the key
 * held, and an operator on a key already set to a pointer or plain value replaces that value.
 * findInBackground sends where, include, order, skip and limit, and leaves limit out when it is
 * negative; countInBackground sends only where and count=1; getInBackground sends only include.
 * orderByAscending and orderByDescending reset the order list, while addDescendingOrder appends to
 * it.
 */
package com.javabaas.javasdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.javabaas.javasdk.callback.JBCountCallback;
import com.javabaas.javasdk.callback.JBFindCallBack;
import com.javabaas.javasdk.callback.JBGetCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JavaBaas client's query over one class. The conditions go to the server as a JSON
 * "where": {key: value} for equality (a pointer matches by id; a dotted key such as "user._id" reads through
 * a pointer), or {key: {"$ne"|"$gt"|"$in"|"$inQuery"|"$nearSphere": ..}}; with include (dotted paths,
 * comma lists), order ("-" for descending), skip and limit.
 */
public class JBQuery<T extends JBObject> {

    private final String className;
    private final JsonObject where = new JsonObject();
    private final List<String> include = new ArrayList<>();
    private final List<String> order = new ArrayList<>();
    private int skip;
    private int limit = -1;

    private JBQuery(String className) {
        this.className = className;
    }

    public static JBQuery<JBObject> getQuery(String className) {
        return new JBQuery<>(className);
    }

    public JBQuery<T> whereEqualTo(String key, Object value) {
        where.add(key, JBJson.encode(value));
        return this;
    }

    public JBQuery<T> whereNotEqualTo(String key, Object value) {
        return condition(key, "$ne", JBJson.encode(value));
    }

    public JBQuery<T> whereGreaterThan(String key, Object value) {
        return condition(key, "$gt", JBJson.encode(value));
    }

    public JBQuery<T> whereContainedIn(String key, Collection<?> values) {
        return condition(key, "$in", JBJson.encode(values));
    }

    /** The key's pointer must point at an object the other query finds. */
    public JBQuery<T> whereMatchesQuery(String key, JBQuery<?> query) {
        JsonObject inQuery = new JsonObject();
        inQuery.addProperty("className", query.className);
        inQuery.add("where", query.where);
        return condition(key, "$inQuery", inQuery);
    }

    /** The key's geo point must lie within the distance of the point; nearest first unless ordered. */
    public JBQuery<T> whereWithinKilometers(String key, JBGeoPoint point, double maxDistance) {
        condition(key, "$nearSphere", JBJson.encode(point));
        return condition(key, "$maxDistanceInKilometers", JBJson.encode(maxDistance));
    }

    /** Pointers to read back with their objects' fields: keys, dotted paths, comma lists. */
    public JBQuery<T> include(String keys) {
        include.add(keys);
        return this;
    }

    public JBQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public JBQuery<T> setLimit(int limit) {
        return limit(limit);
    }

    public JBQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public JBQuery<T> setSkip(int skip) {
        return skip(skip);
    }

    public JBQuery<T> orderByAscending(String key) {
        order.clear();
        order.add(key);
        return this;
    }

    public JBQuery<T> orderByDescending(String key) {
        order.clear();
        order.add("-" + key);
        return this;
    }

    public JBQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    public void findInBackground(final JBFindCallBack<T> callback) {
        JBHttp.get("object/" + className, parameters(false), new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                List<T> list = null;
                if (e == null) {
                    list = new ArrayList<>();
                    for (JsonElement item : json.getAsJsonArray()) {
                        list.add(object(item));
                    }
                }
                callback.done(e == null, list, e);
            }
        });
    }

    /** The number of objects the conditions match, whatever skip and limit say. */
    public void countInBackground(final JBCountCallback callback) {
        JBHttp.get("object/" + className, parameters(true), new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                callback.done(e == null, e == null ? json.getAsJsonObject().get("count").getAsInt() : 0, e);
            }
        });
    }

    /** The object with this id, with the included pointers. */
    public void getInBackground(String objectId, final JBGetCallback<T> callback) {
        Map<String, String> query = new LinkedHashMap<>();
        if (!include.isEmpty()) {
            query.put("include", join(include));
        }
        JBHttp.get("object/" + className + "/" + objectId, query, new JBHttp.Answer() {
            @Override
            public void done(JsonElement json, JBException e) {
                callback.done(e == null, e == null ? object(json) : null, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T object(JsonElement json) {
        return (T) JBJson.object(className, json.getAsJsonObject());
    }

    private JBQuery<T> condition(String key, String operator, JsonElement value) {
        JsonElement existing = where.get(key);
        JsonObject conditions;
        if (existing != null && existing.isJsonObject() && !existing.getAsJsonObject().has("__type")) {
            conditions = existing.getAsJsonObject();
        } else {
            conditions = new JsonObject();
            where.add(key, conditions);
        }
        conditions.add(operator, value);
        return this;
    }

    private Map<String, String> parameters(boolean count) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("where", where.toString());
        if (count) {
            query.put("count", "1");
            return query;
        }
        if (!include.isEmpty()) {
            query.put("include", join(include));
        }
        if (!order.isEmpty()) {
            query.put("order", join(order));
        }
        query.put("skip", String.valueOf(skip));
        if (limit >= 0) {
            query.put("limit", String.valueOf(limit));
        }
        return query;
    }

    private static String join(List<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(joined.length() == 0 ? "" : ",").append(part);
        }
        return joined.toString();
    }
}
