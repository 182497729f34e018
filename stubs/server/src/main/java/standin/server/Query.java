package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Map;

/**
 * The query rules of the stand-in server. A where is {key: condition, ...}, all of which must hold. A key
 * may be a dotted path that reads through pointers ("user._id" is the pointed id, "user.city" a field of
 * the pointed object). A condition is a value the field must equal (a pointer equals a pointer or an id
 * string with the same id; an array field equals a value it holds) or operators: $ne, $gt, $gte, $lt,
 * $lte, $in (a list), $inQuery ({className, where}: the pointed object matches that query), $nearSphere
 * ([longitude, latitude], with $maxDistanceInKilometers).
 */
public final class Query {

    private Query() {
    }

    public static boolean matches(Store store, JsonObject row, JsonObject where) {
        if (where == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            JsonElement value = path(store, row, condition.getKey());
            JsonElement wanted = condition.getValue();
            if (isOperators(wanted)) {
                for (Map.Entry<String, JsonElement> op : wanted.getAsJsonObject().entrySet()) {
                    if (!holds(store, value, op.getKey(), op.getValue(), wanted.getAsJsonObject())) {
                        return false;
                    }
                }
            } else if (!equal(value, wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(Store store, JsonElement value, String op, JsonElement arg, JsonObject all) {
        switch (op) {
            case "$ne":
                return !equal(value, arg);
            case "$gt":
                return present(value) && compare(value, arg) > 0;
            case "$gte":
                return present(value) && compare(value, arg) >= 0;
            case "$lt":
                return present(value) && compare(value, arg) < 0;
            case "$lte":
                return present(value) && compare(value, arg) <= 0;
            case "$in":
                for (JsonElement item : arg.getAsJsonArray()) {
                    if (equal(value, item)) {
                        return true;
                    }
                }
                return false;
            case "$inQuery": {
                JsonObject sub = arg.getAsJsonObject();
                JsonObject target = store.deref(value);
                return target != null
                        && sub.get("className").getAsString().equals(Store.string(value.getAsJsonObject(), "className"))
                        && matches(store, target, sub.getAsJsonObject("where"));
            }
            case "$nearSphere": {
                double max = all.has("$maxDistanceInKilometers") ? all.get("$maxDistanceInKilometers").getAsDouble()
                        : Double.MAX_VALUE;
                return isGeoPoint(value) && distance(value, arg) <= max;
            }
            case "$maxDistanceInKilometers":
                return true;
            default:
                throw new IllegalArgumentException("unknown operator " + op);
        }
    }

    /** The value at a dotted path; through a pointer, "_id" is its id and other keys the pointed object's. */
    public static JsonElement path(Store store, JsonObject row, String key) {
        JsonElement value = row;
        for (String part : key.split("\\.")) {
            if (value == null || !value.isJsonObject()) {
                return null;
            }
            JsonObject object = value.getAsJsonObject();
            if (Store.isPointer(object) && !"_id".equals(part) && !object.has(part)) {
                object = store.deref(object);
                if (object == null) {
                    return null;
                }
            }
            value = object.get(part);
        }
        return value;
    }

    /** Pointers are equal by id (a bare id string equals a pointer to it); numbers by value. */
    public static boolean equal(JsonElement a, JsonElement b) {
        if (a != null && a.isJsonArray() && (b == null || !b.isJsonArray())) {
            for (JsonElement item : a.getAsJsonArray()) {
                if (equal(item, b)) {
                    return true;
                }
            }
            return false;
        }
        if (!present(a) || !present(b)) {
            return !present(a) && !present(b);
        }
        String idA = Store.isPointer(a) ? Store.string(a.getAsJsonObject(), "_id") : null;
        String idB = Store.isPointer(b) ? Store.string(b.getAsJsonObject(), "_id") : null;
        if (idA != null || idB != null) {
            String plainA = idA != null ? idA : a.isJsonPrimitive() ? a.getAsString() : null;
            String plainB = idB != null ? idB : b.isJsonPrimitive() ? b.getAsString() : null;
            return plainA != null && plainA.equals(plainB);
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive()
                && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsDouble() == b.getAsDouble();
        }
        return a.equals(b);
    }

    /** Missing and null first, then booleans, numbers, strings; others are equal. */
    public static int compare(JsonElement a, JsonElement b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        switch (rankA) {
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return 0;
        }
    }

    private static int rank(JsonElement value) {
        if (!present(value)) {
            return 0;
        } else if (value.isJsonPrimitive()) {
            return value.getAsJsonPrimitive().isBoolean() ? 1 : value.getAsJsonPrimitive().isNumber() ? 2 : 3;
        }
        return 4;
    }

    /** "a,-b": by a ascending, then b descending. */
    public static Comparator<JsonObject> order(final Store store, String order) {
        Comparator<JsonObject> comparator = null;
        for (String part : order.split(",")) {
            final String key = part.trim().startsWith("-") ? part.trim().substring(1) : part.trim();
            if (key.isEmpty()) {
                continue;
            }
            final int sign = part.trim().startsWith("-") ? -1 : 1;
            Comparator<JsonObject> byKey = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject x, JsonObject y) {
                    return sign * Query.compare(path(store, x, key), path(store, y, key));
                }
            };
            comparator = comparator == null ? byKey : comparator.thenComparing(byKey);
        }
        return comparator;
    }

    /** The point a where sorts its results by (the first $nearSphere), or null. */
    public static Map.Entry<String, JsonElement> near(JsonObject where) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            if (isOperators(condition.getValue()) && condition.getValue().getAsJsonObject().has("$nearSphere")) {
                return new java.util.AbstractMap.SimpleEntry<>(condition.getKey(),
                        condition.getValue().getAsJsonObject().get("$nearSphere"));
            }
        }
        return null;
    }

    public static boolean isGeoPoint(JsonElement value) {
        return value != null && value.isJsonArray() && value.getAsJsonArray().size() == 2
                && value.getAsJsonArray().get(0).isJsonPrimitive() && value.getAsJsonArray().get(1).isJsonPrimitive();
    }

    /** Great-circle distance in kilometres between two [longitude, latitude] points. */
    public static double distance(JsonElement a, JsonElement b) {
        JsonArray p = a.getAsJsonArray();
        JsonArray q = b.getAsJsonArray();
        double lat1 = Math.toRadians(p.get(1).getAsDouble());
        double lat2 = Math.toRadians(q.get(1).getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(q.get(0).getAsDouble() - p.get(0).getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean isOperators(JsonElement value) {
        if (value == null || !value.isJsonObject() || value.getAsJsonObject().size() == 0) {
            return false;
        }
        for (String key : value.getAsJsonObject().keySet()) {
            if (!key.startsWith("$")) {
                return false;
            }
        }
        return true;
    }

    private static boolean present(JsonElement value) {
        return value != null && !value.isJsonNull();
    }
}
