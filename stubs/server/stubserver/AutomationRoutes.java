/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Automations per tank: api/v2/tanks/{tank_id}/automations GET/POST and .../{id} GET/PUT/DELETE.
 * Trigger conditions and action parameters (suncycle sunrise/sunset/segments, geolocation location,
 * high_noon, max values) are stored as sent (opaque); the server assigns the automation, trigger and
 * action ids. PUT replaces the fields it is sent; DELETE answers with the deleted automation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AutomationRoutes {
    private AutomationRoutes() {}

    private static final String T = "api/v2/tanks/{tank_id}";

    static void register(Http.Router r, Store s) {
        r.authed("GET", T + "/automations", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            JsonArray out = new JsonArray();
            for (Store.Automation a : s.automations.values()) {
                if (a.tankId.equals(t.id)) out.add(s.automationJson(a));
            }
            return out;
        });
        r.authed("GET", T + "/automations/{id}", req -> s.automationJson(find(req, s)));
        r.authed("POST", T + "/automations", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            JsonObject in = Json.wrapped(req.body(), "automation");
            JsonObject data = Json.obj("name", null, "active", true, "type", null,
                    "triggers", new JsonArray(), "actions", new JsonArray());
            apply(data, in, true, s);
            Store.Automation a = new Store.Automation();
            a.id = s.nextId("automation");
            a.tankId = t.id;
            a.data = data;
            s.automations.put(a.id, a);
            return s.automationJson(a);
        });
        r.authed("PUT", T + "/automations/{id}", req -> {
            Store.Automation a = find(req, s);
            JsonObject in = Json.wrapped(req.body(), "automation");
            JsonObject next = a.data.deepCopy();
            apply(next, in, false, s);
            a.data = next;
            return s.automationJson(a);
        });
        r.authed("DELETE", T + "/automations/{id}", req -> {
            Store.Automation a = find(req, s);
            s.automations.remove(a.id);
            return s.automationJson(a);
        });
    }

    private static Store.Automation find(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        Store.Automation a = s.automations.get(req.param("id"));
        if (a == null || !a.tankId.equals(t.id)) throw Http.ApiError.notFound("automation");
        return a;
    }

    /** Replaces name, active, type, triggers and actions when present; new trigger and action ids each time. */
    private static void apply(JsonObject data, JsonObject in, boolean creating, Store s) {
        // A light's schedule (suncycle, geolocation) is saved without a name.
        if (in.has("name")) {
            String name = Json.str(in, "name");
            if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
            data.addProperty("name", name.trim());
        }
        if (Json.has(in, "active")) data.addProperty("active", Json.bool(in, "active"));
        if (Json.has(in, "triggers")) data.add("triggers", items(in, "triggers", "trigger", s));
        if (Json.has(in, "actions")) data.add("actions", items(in, "actions", "action", s));
        // A light's schedule has no on/off switch in the app (which always sends active:false for
        // it): a suncycle or geolocation schedule runs, and so marks its light as scheduled.
        for (JsonElement a : data.getAsJsonArray("actions")) {
            String t = Json.str(a.getAsJsonObject(), "type");
            if ("suncycle".equals(t) || "geolocation".equals(t)) data.addProperty("active", true);
        }
        String type = Json.str(in, "type");
        if (type != null) {
            if (!type.equals("schedule") && !type.equals("trigger")) {
                throw Http.ApiError.invalid("type", "is not included in the list");
            }
            data.addProperty("type", type);
        } else if (creating) {
            // No type sent: a reading trigger makes it a "trigger", anything else a "schedule".
            boolean reading = false;
            for (JsonElement t : data.getAsJsonArray("triggers")) {
                reading |= "reading".equals(Json.str(t.getAsJsonObject(), "type"));
            }
            data.addProperty("type", reading ? "trigger" : "schedule");
        }
    }

    private static JsonArray items(JsonObject in, String key, String kind, Store s) {
        if (!in.get(key).isJsonArray()) throw Http.ApiError.invalid(key, "is invalid");
        JsonArray out = new JsonArray();
        for (JsonElement e : in.getAsJsonArray(key)) {
            if (!e.isJsonObject()) throw Http.ApiError.invalid(key, "is invalid");
            JsonObject src = e.getAsJsonObject();
            if (Json.str(src, "type") == null) throw Http.ApiError.invalid(key, "type can't be blank");
            JsonObject o = Json.obj("id", s.nextId(kind));
            for (Map.Entry<String, JsonElement> f : src.entrySet()) {
                if (!f.getKey().equals("id")) o.add(f.getKey(), f.getValue().deepCopy());
            }
            out.add(o);
        }
        return out;
    }
}
