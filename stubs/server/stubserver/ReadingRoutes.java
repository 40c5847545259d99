/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Reading types and readings per tank (api/v1/tanks/{tank_id}/reading_types and /readings).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReadingRoutes {
    private ReadingRoutes() {}

    private static final String T1 = "api/v1/tanks/{tank_id}";

    static void register(Http.Router r, Store s) {
        r.authed("GET", T1 + "/reading_types", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            JsonArray out = new JsonArray();
            for (Store.ReadingType rt : s.readingTypes.values()) {
                if (rt.tankId.equals(t.id)) out.add(s.readingTypeJson(rt));
            }
            return out;
        });
        r.authed("POST", T1 + "/reading_types", req -> createType(req, s));
        r.authed("PUT", T1 + "/reading_types/{id}", req -> updateType(req, s));
        r.authed("DELETE", T1 + "/reading_types/{id}", req -> {
            Store.ReadingType rt = type(req, s);
            JsonObject out = s.readingTypeJson(rt);
            s.readingTypes.remove(rt.id);
            s.readings.values().removeIf(x -> x.typeId.equals(rt.id));
            return out;
        });
        r.authed("GET", T1 + "/readings", req -> list(req, s));
        r.authed("POST", T1 + "/readings", req -> createReading(req, s));
    }

    private static Store.ReadingType type(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        Store.ReadingType rt = s.readingTypes.get(req.param("id"));
        if (rt == null || !rt.tankId.equals(t.id)) throw Http.ApiError.notFound("reading_type");
        return rt;
    }

    private static Object createType(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        JsonObject in = Json.wrapped(req.body(), "reading_type");
        String name = Json.str(in, "name");
        if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
        if (s.readingTypeByName(t.id, name) != null) throw Http.ApiError.invalid("name", "has already been taken");
        double[] def = Catalog.readingDefault(name);
        Double min = Json.dbl(in, "min");
        Double max = Json.dbl(in, "max");
        double lo = min != null ? min : (def != null ? def[0] : 0);
        double hi = max != null ? max : (def != null ? def[1] : 0);
        checkRange(lo, hi);
        return s.readingTypeJson(s.createReadingType(t.id, name.trim(), lo, hi));
    }

    private static Object updateType(Http.Req req, Store s) {
        Store.ReadingType rt = type(req, s);
        JsonObject in = Json.wrapped(req.body(), "reading_type");
        String name = in.has("name") ? Json.str(in, "name") : rt.name;
        if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
        Store.ReadingType clash = s.readingTypeByName(rt.tankId, name);
        if (clash != null && clash != rt) throw Http.ApiError.invalid("name", "has already been taken");
        Double min = Json.dbl(in, "min");
        Double max = Json.dbl(in, "max");
        double lo = min != null ? min : rt.min;
        double hi = max != null ? max : rt.max;
        checkRange(lo, hi);
        rt.name = name.trim();
        rt.min = lo;
        rt.max = hi;
        return s.readingTypeJson(rt);
    }

    private static void checkRange(double lo, double hi) {
        if (lo > hi) throw Http.ApiError.invalid("max", "must be greater than or equal to min");
    }

    /**
     * {"<type name>":[readings newest first], ...}. Filters: reading_types[] (names), then
     * strictly timestamp > after, then zoom_level: day/week/month keep the last 1/7/30 days, a
     * number N keeps the newest N per type.
     */
    private static Object list(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        List<String> wanted = new ArrayList<>(req.qAll("reading_types[]"));
        wanted.addAll(req.qAll("reading_types"));
        wanted.removeIf(String::isEmpty);

        Instant after = null;
        String afterRaw = req.q("after");
        if (afterRaw != null && !afterRaw.isEmpty()) {
            after = Json.parseInstant(afterRaw);
            if (after == null) throw Http.ApiError.invalid("after", "is not a valid date");
        }

        Instant since = null;
        Integer newest = null;
        String zoom = req.q("zoom_level");
        if (zoom != null && !zoom.isEmpty()) {
            switch (zoom.toLowerCase()) {
                case "day": since = Instant.now().minus(Duration.ofDays(1)); break;
                case "week": since = Instant.now().minus(Duration.ofDays(7)); break;
                case "month": since = Instant.now().minus(Duration.ofDays(30)); break;
                default:
                    try {
                        newest = Integer.parseInt(zoom.trim());
                    } catch (NumberFormatException e) {
                        throw Http.ApiError.invalid("zoom_level", "is not included in the list");
                    }
                    if (newest < 0) throw Http.ApiError.invalid("zoom_level", "is not included in the list");
            }
        }

        JsonObject out = new JsonObject();
        for (Store.ReadingType rt : s.readingTypes.values()) {
            if (!rt.tankId.equals(t.id)) continue;
            if (!wanted.isEmpty() && wanted.stream().noneMatch(w -> w.trim().equalsIgnoreCase(rt.name))) continue;
            List<Store.Reading> rs = new ArrayList<>();
            for (Store.Reading x : s.readings.values()) {
                if (!x.typeId.equals(rt.id)) continue;
                if (after != null && !x.timestamp.isAfter(after)) continue;
                if (since != null && x.timestamp.isBefore(since)) continue;
                rs.add(x);
            }
            rs.sort(Comparator.comparing((Store.Reading x) -> x.timestamp).reversed());
            if (newest != null && rs.size() > newest) rs = rs.subList(0, newest);
            JsonArray arr = new JsonArray();
            for (Store.Reading x : rs) arr.add(s.readingJson(x));
            out.add(rt.name, arr);
        }
        return out;
    }

    private static Object createReading(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        JsonObject in = Json.wrapped(req.body(), "reading");
        String typeName = Json.str(in, "reading_type");
        if (typeName == null || typeName.trim().isEmpty()) throw Http.ApiError.invalid("reading_type", "can't be blank");
        Store.ReadingType rt = s.readingTypeByName(t.id, typeName);
        if (rt == null) throw Http.ApiError.invalid("reading_type", "not found");
        Double value = Json.dbl(in, "value");
        if (value == null) throw Http.ApiError.invalid("value", "can't be blank");
        Instant ts = Instant.now();
        String tsRaw = Json.str(in, "timestamp");
        if (tsRaw != null) {
            ts = Json.parseInstant(tsRaw);
            if (ts == null) throw Http.ApiError.invalid("timestamp", "is not a valid date");
        }
        Boolean monitor = Json.bool(in, "monitor_reading");
        return s.readingJson(s.createReading(rt, value, ts, monitor != null && monitor));
    }
}
