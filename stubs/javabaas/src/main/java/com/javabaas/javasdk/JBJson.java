/*
 * Converts values between Java objects and the Gson tree exchanged with the server. encode checks
 * the value's type in a fixed order, so a JBFile is tested before JBObject and becomes a File
 * object rather than a pointer; maps and collections recurse, and any other type goes to Gson.
 * decode works the other way, building JBObject, JBUser or JBFile instances for Pointer and File
 * objects. fill copies a server object's fields into an object, sets _id, url, name or
 * sessionToken through their own members, then clears dirty so that fields just read are not sent
 * back by the next update.
 */
package com.javabaas.javasdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in client's wire form of values. Pointers are {"__type":"Pointer","className":..,"_id":..} (an
 * included pointer carries the object's fields too), files {"__type":"File","_id":..,"url":..}, geo points
 * [longitude, latitude]; whole numbers read back as Integer, or Long when they don't fit, others as Double;
 * lists as ArrayList, other objects as maps.
 */
public final class JBJson {

    private JBJson() {
    }

    public static JsonElement encode(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof JBFile) {
            JBFile file = (JBFile) value;
            JsonObject json = new JsonObject();
            json.addProperty("__type", "File");
            json.addProperty("_id", file.getObjectId());
            json.addProperty("url", file.getUrl());
            json.addProperty("name", file.name);
            return json;
        } else if (value instanceof JBObject) {
            return pointer(((JBObject) value).getClassName(), ((JBObject) value).getObjectId());
        } else if (value instanceof JBGeoPoint) {
            JsonArray json = new JsonArray();
            json.add(((JBGeoPoint) value).getLongitude());
            json.add(((JBGeoPoint) value).getLatitude());
            return json;
        } else if (value instanceof JBAcl) {
            return new Gson().toJsonTree(((JBAcl) value).access);
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Date) {
            return new JsonPrimitive(((Date) value).getTime());
        } else if (value instanceof Map) {
            JsonObject json = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.add(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return json;
        } else if (value instanceof Collection) {
            JsonArray json = new JsonArray();
            for (Object item : (Collection<?>) value) {
                json.add(encode(item));
            }
            return json;
        }
        return new Gson().toJsonTree(value);
    }

    static JsonObject pointer(String className, String objectId) {
        JsonObject json = new JsonObject();
        json.addProperty("__type", "Pointer");
        json.addProperty("className", className);
        json.addProperty("_id", objectId);
        return json;
    }

    public static Object decode(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(decode(item));
            }
            return list;
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            String type = object.has("__type") ? object.get("__type").getAsString() : null;
            if ("Pointer".equals(type)) {
                return object(object.get("className").getAsString(), object);
            } else if ("File".equals(type)) {
                return object("_File", object);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), decode(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isString()) {
            return primitive.getAsString();
        }
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            long whole = number.longValueExact();
            return whole == (int) whole ? (Object) (int) whole : (Object) whole;
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    /** An object of the class as the server sent it: its _id, its fields (a file: its url and name). */
    static JBObject object(String className, JsonObject json) {
        JBObject object = JBObject.createWithoutData(className, null);
        fill(object, json);
        return object;
    }

    static void fill(JBObject object, JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            if ("_id".equals(key)) {
                object.setObjectId(entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            } else if (object instanceof JBFile && ("url".equals(key) || "name".equals(key))) {
                String text = entry.getValue().isJsonNull() ? null : entry.getValue().getAsString();
                if ("url".equals(key)) {
                    ((JBFile) object).setUrl(text);
                } else {
                    ((JBFile) object).name = text;
                }
            } else if (object instanceof JBUser && "sessionToken".equals(key)) {
                ((JBUser) object).setSessionToken(entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            } else if (!"__type".equals(key) && !"className".equals(key)) {
                object.data.put(key, decode(entry.getValue()));
            }
        }
        object.dirty.clear();
    }
}
