/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Tanks: GET api/v2/tanks, PUT api/v2/tanks/{id} (merges the fields present).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.ZoneId;

final class TankRoutes {
    private TankRoutes() {}

    static void register(Http.Router r, Store s) {
        r.authed("GET", "api/v2/tanks", req -> {
            JsonArray out = new JsonArray();
            for (Store.Tank t : s.tanksOf(req.user)) out.add(s.tankJson(t));
            return out;
        });
        r.authed("PUT", "api/v2/tanks/{tank_id}", req -> update(req, s));
    }

    private static Object update(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        JsonObject in = Json.wrapped(req.body(), "tank");
        // Validate everything before changing anything.
        if (in.has("name") && (Json.str(in, "name") == null || Json.str(in, "name").trim().isEmpty())) {
            throw Http.ApiError.invalid("name", "can't be blank");
        }
        String water = Json.str(in, "water_type");
        if (water != null && !water.equals("salt") && !water.equals("fresh")) {
            throw Http.ApiError.invalid("water_type", "is not included in the list");
        }
        String tz = Json.str(in, "time_zone");
        if (tz != null) {
            try {
                ZoneId.of(tz);
            } catch (DateTimeException e) {
                throw Http.ApiError.invalid("time_zone", "is not included in the list");
            }
        }
        checkNumbers(in, "volume", "value");
        checkNumbers(in, "dimensions", "length", "width", "height");

        for (String k : new String[]{"name", "time_zone", "water_type"}) {
            if (in.has(k)) t.data.add(k, in.get(k).deepCopy());
        }
        for (String k : new String[]{"volume", "dimensions"}) {
            if (!in.has(k)) continue;
            JsonElement v = in.get(k);
            JsonElement old = t.data.get(k);
            if (v.isJsonObject() && old != null && old.isJsonObject()) {
                Json.merge(old.getAsJsonObject(), v.getAsJsonObject());
            } else {
                t.data.add(k, v.deepCopy());
            }
        }
        return s.tankJson(t);
    }

    private static void checkNumbers(JsonObject in, String key, String... fields) {
        if (!Json.has(in, key)) return;
        if (!in.get(key).isJsonObject()) throw Http.ApiError.invalid(key, "is invalid");
        JsonObject o = in.getAsJsonObject(key);
        for (String f : fields) {
            Double d;
            try {
                d = Json.dbl(o, f);
            } catch (Http.ApiError e) {
                throw Http.ApiError.invalid(key, f + " is not a number");
            }
            if (d != null && d < 0) throw Http.ApiError.invalid(key, f + " must be greater than or equal to 0");
        }
    }
}
