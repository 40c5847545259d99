/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * JSON helpers shared by the route classes: the output Gson, ISO-8601 dates, error bodies and
 * lenient readers for request fields.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

final class Json {
    private Json() {}

    /** Explicit nulls are kept: the server only writes a null where it means one. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static String iso(Instant t) {
        return t == null ? null : ISO.format(t);
    }

    /** Parses ISO-8601 with or without offset (no offset = UTC), or a bare date. Null if not a date. */
    static Instant parseInstant(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.isEmpty()) return null;
        // A '+' in a query string may have been decoded as a space.
        if (s.length() > 19 && s.charAt(s.length() - 6) == ' ') {
            s = s.substring(0, s.length() - 6) + "+" + s.substring(s.length() - 5);
        }
        try { return Instant.parse(s); } catch (DateTimeParseException ignored) { }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (DateTimeParseException ignored) { }
        try { return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC); } catch (DateTimeParseException ignored) { }
        try { return LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC); } catch (DateTimeParseException ignored) { }
        return null;
    }

    /** {"errors":{"field":["message"]}} */
    static JsonObject errors(String field, String message) {
        JsonArray msgs = new JsonArray();
        msgs.add(message);
        JsonObject fields = new JsonObject();
        fields.add(field, msgs);
        JsonObject body = new JsonObject();
        body.add("errors", fields);
        return body;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], el(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Instant) return new JsonPrimitive(iso((Instant) v));
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? null : e.deepCopy();
    }

    /** Deep merge: objects merge key by key, anything else replaces. */
    static void merge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            JsonElement old = target.get(e.getKey());
            JsonElement val = e.getValue();
            if (old != null && old.isJsonObject() && val != null && val.isJsonObject()) {
                merge(old.getAsJsonObject(), val.getAsJsonObject());
            } else {
                target.add(e.getKey(), val == null ? JsonNull.INSTANCE : val.deepCopy());
            }
        }
    }

    // ---- lenient readers (JSON numbers and strings are both accepted) ----

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double dbl(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) throw new Http.ApiError(422, errors(key, "is not a number"));
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            throw new Http.ApiError(422, errors(key, "is not a number"));
        }
    }

    static Boolean bool(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        String s = e.getAsString().trim().toLowerCase();
        if (s.equals("true") || s.equals("1")) return true;
        if (s.equals("false") || s.equals("0")) return false;
        throw new Http.ApiError(422, errors(key, "is not a boolean"));
    }

    /** The wrapped object under key, e.g. {"tank":{...}}; 400 when it is missing. */
    static JsonObject wrapped(JsonObject body, String key) {
        if (body == null || !body.has(key) || !body.get(key).isJsonObject()) {
            throw new Http.ApiError(400, errors(key, "is missing"));
        }
        return body.getAsJsonObject(key);
    }

    /** A number written as an integer when it is one (7.0 -> 7), else as a double. */
    static JsonPrimitive num(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
            return new JsonPrimitive((long) d);
        }
        return new JsonPrimitive(d);
    }
}
