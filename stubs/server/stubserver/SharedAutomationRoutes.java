/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Shared automations: api/v2/shared_automations (mine, search, by id or short id, share, update, disable).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class SharedAutomationRoutes {
    private SharedAutomationRoutes() {}

    static void register(Http.Router r, Store s) {
        registerReads(r, s);
        registerWrites(r, s);
    }

    // ------------------------------------------------------------------ mine, search, by id

    /**
     * GET …/mine lists the user's own shares; GET …?query= lists public shares whose name contains
     * the query (case-insensitive; empty or absent = all); GET …/{id} finds any share, public or not,
     * by id or by its 6-character short id, and answers null when none matches (the app's preset
     * search takes a null result as no match).
     */
    private static void registerReads(Http.Router r, Store s) {
        r.authed("GET", SA + "/mine", req -> {
            JsonArray out = new JsonArray();
            for (Store.SharedAutomation sa : s.sharedAutomations.values()) {
                if (sa.userId.equals(req.user.id)) out.add(s.sharedAutomationJson(sa));
            }
            return out;
        });
        r.authed("GET", SA, req -> {
            String query = req.q("query") == null ? "" : req.q("query").trim().toLowerCase();
            JsonArray out = new JsonArray();
            for (Store.SharedAutomation sa : s.sharedAutomations.values()) {
                if (sa.isPublic && sa.name.toLowerCase().contains(query)) out.add(s.sharedAutomationJson(sa));
            }
            return out;
        });
        r.authed("GET", SA + "/{id}", req -> {
            Store.SharedAutomation sa = s.sharedAutomationByKey(req.param("id"));
            return sa == null ? JsonNull.INSTANCE : s.sharedAutomationJson(sa);
        });
    }

    // ------------------------------------------------------------------ share, update, disable

    private static final String SA = "api/v2/shared_automations";

    /**
     * POST shares one of the user's automations ({"shared_automation":{automation_id, name, is_public}}):
     * a new share with a fresh short id and a copy of the automation's suncycle schedule; the automation
     * then reads back with it under to_share. PUT …/{id} changes name and is_public and copies the
     * schedule again; DELETE …/{id} ends the share. Only the owner may change a share (404 otherwise).
     */
    private static void registerWrites(Http.Router r, Store s) {
        r.authed("POST", SA, req -> {
            JsonObject in = Json.wrapped(req.body(), "shared_automation");
            Store.Automation a = s.automations.get(Json.str(in, "automation_id"));
            if (a == null || !s.tanks.get(a.tankId).userId.equals(req.user.id)) {
                throw Http.ApiError.notFound("automation");
            }
            if (Json.has(a.data, "to_share")) throw Http.ApiError.invalid("automation_id", "is already shared");
            Store.SharedAutomation sa = new Store.SharedAutomation();
            sa.userId = req.user.id;
            sa.automationId = a.id;
            sa.name = name(in);
            sa.isPublic = Boolean.TRUE.equals(Json.bool(in, "is_public"));
            sa.schedule = schedule(s, a, sa.name);
            sa.id = s.nextId("shared_automation");
            sa.shortenedId = s.newShortId();
            s.sharedAutomations.put(sa.id, sa);
            a.data.add("to_share", s.sharedAutomationJson(sa));
            return s.sharedAutomationJson(sa);
        });
        r.authed("PUT", SA + "/{id}", req -> {
            Store.SharedAutomation sa = owned(req, s);
            JsonObject in = Json.wrapped(req.body(), "shared_automation");
            if (in.has("name")) sa.name = name(in);
            if (Json.has(in, "is_public")) sa.isPublic = Json.bool(in, "is_public");
            Store.Automation a = s.automations.get(sa.automationId);
            if (a != null) {
                sa.schedule = schedule(s, a, sa.name);
                a.data.add("to_share", s.sharedAutomationJson(sa));
            } else {
                sa.schedule.addProperty("name", sa.name);
            }
            return s.sharedAutomationJson(sa);
        });
        r.authed("DELETE", SA + "/{id}", req -> {
            Store.SharedAutomation sa = owned(req, s);
            s.sharedAutomations.remove(sa.id);
            Store.Automation a = s.automations.get(sa.automationId);
            if (a != null) a.data.remove("to_share");
            return s.sharedAutomationJson(sa);
        });
    }

    private static Store.SharedAutomation owned(Http.Req req, Store s) {
        Store.SharedAutomation sa = s.sharedAutomations.get(req.param("id"));
        if (sa == null || !sa.userId.equals(req.user.id)) throw Http.ApiError.notFound("shared_automation");
        return sa;
    }

    private static String name(JsonObject in) {
        String name = Json.str(in, "name");
        if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
        return name.trim();
    }

    /**
     * {name, sunrise, sunset, channels:[{color, segments}]} from the automation's suncycle action; a
     * channel's color is the current_mode of the equipment connection it drives. 422 without one.
     */
    private static JsonObject schedule(Store s, Store.Automation a, String name) {
        for (JsonElement el : a.data.getAsJsonArray("actions")) {
            JsonObject action = el.getAsJsonObject();
            if (!"suncycle".equals(Json.str(action, "type"))) continue;
            JsonObject p = Json.has(action, "parameters") ? action.getAsJsonObject("parameters") : new JsonObject();
            Store.Equipment e = s.equipment.get(Json.str(action, "equipment_id"));
            JsonArray channels = new JsonArray();
            if (Json.has(p, "connections")) {
                for (JsonElement c : p.getAsJsonArray("connections")) {
                    JsonObject conn = c.getAsJsonObject();
                    channels.add(Json.obj("color", color(e, Json.str(conn, "connection_id")),
                            "segments", Json.has(conn, "segments") ? conn.get("segments").deepCopy() : new JsonArray()));
                }
            }
            return Json.obj("name", name, "sunrise", Json.str(p, "sunrise"), "sunset", Json.str(p, "sunset"),
                    "channels", channels);
        }
        throw Http.ApiError.invalid("automation_id", "has no suncycle schedule");
    }

    private static String color(Store.Equipment e, String connectionId) {
        if (e == null || connectionId == null) return null;
        for (JsonElement c : e.data.getAsJsonObject("state").getAsJsonArray("connections")) {
            if (connectionId.equals(Json.str(c.getAsJsonObject(), "id"))) {
                return Json.str(c.getAsJsonObject(), "current_mode");
            }
        }
        return null;
    }
}
