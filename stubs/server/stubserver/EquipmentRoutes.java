/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Equipment per tank: api/v2/tanks/{tank_id}/equipment GET (types[] / exclude_types[] filters),
 * POST (trailing slash), .../equipment/{id} GET, PUT, DELETE (?keep_children=true disbands a group),
 * and .../equipment/{id}/connections/{connection_id} PUT. Each equipment keeps its own fields and
 * state in Store.Equipment.data; new equipment gets its state from a product template (a
 * controller's outlets AC0-AC3 "OFF", a light's colour channels from Catalog.LIGHT_CHANNELS, a
 * gadget's connections from add_connections). A group holds its children (Store.Equipment.parentId)
 * and copies the first child's channels; a connection PUT on a group applies to each child's
 * connection with the same current_mode. A power connection PUT queues the device's answer as a
 * push (PushRoutes). On read the server adds tank_id, each controller outlet's equipment (the
 * gadget whose power connection names that outlet), state.automations / is_scheduled (from the
 * tank's automations whose actions name the equipment), and drops a manual override whose until
 * has passed. The seed gives a tank a controller with outlets AC0-AC3, two gadgets plugged into
 * AC0 and AC1, and a monitor. A monitor answers .../equipment/{id}/calibration and queues each
 * step's result as a push.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class EquipmentRoutes {
    private EquipmentRoutes() {}

    private static final String T = "api/v2/tanks/{tank_id}";

    static void register(Http.Router r, Store s) {
        r.authed("GET", T + "/equipment", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            List<String> types = req.qAll("types[]");
            List<String> excluded = req.qAll("exclude_types[]");
            JsonArray out = new JsonArray();
            for (Store.Equipment e : s.equipment.values()) {
                String type = Json.str(e.data, "type");
                if (!e.tankId.equals(t.id) || e.parentId != null) continue;
                if (!types.isEmpty() && !types.contains(type)) continue;
                if (excluded.contains(type)) continue;
                out.add(json(s, e));
            }
            return out;
        });
        r.authed("GET", T + "/equipment/{id}", req -> json(s, find(req, s)));
        r.authed("POST", T + "/equipment", req -> insert(req, s));
        r.authed("PUT", T + "/equipment/{id}", req -> update(req, s));
        r.authed("DELETE", T + "/equipment/{id}", req -> delete(req, s));
        r.authed("PUT", T + "/equipment/{id}/connections/{connection_id}", req -> updateConnection(req, s));
        r.authed("POST", T + "/equipment/{id}/calibration", req -> calibrate(req, s));
    }

    /**
     * {"equipment":{name, type, product, device_id}, "add_children":[ids]?, "add_connections":[conn]?}.
     * The state comes from the product template; children move under the new group.
     */
    private static Object insert(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        JsonObject body = req.body();
        JsonObject in = Json.wrapped(body, "equipment");
        String name = Json.str(in, "name");
        String type = Json.str(in, "type");
        if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
        if (type == null) throw Http.ApiError.invalid("type", "can't be blank");
        String product = Json.str(in, "product");
        String deviceId = Json.str(in, "device_id");
        Store.Equipment e;
        if ("fishbit_controller".equals(type)) {
            e = createController(s, t.id, name, deviceId);
            if (product != null) e.data.addProperty("product", product);
        } else {
            JsonArray connections = new JsonArray();
            if ("fishbit_light".equals(type)) connections = Catalog.lightConnections(s, product);
            e = create(s, t.id, name, type, product, deviceId, new JsonArray(), connections);
        }
        try {
            addConnections(s, e, body);
            addChildren(req, s, e, body);
        } catch (Http.ApiError err) {
            s.equipment.remove(e.id);
            throw err;
        }
        return json(s, e);
    }

    /** Any of equipment (rename), manual_override, add/remove_children, add/remove_connections. */
    private static Object update(Http.Req req, Store s) {
        Store.Equipment e = find(req, s);
        JsonObject body = req.body();
        if (body.has("equipment") && body.get("equipment").isJsonObject()) {
            String name = Json.str(body.getAsJsonObject("equipment"), "name");
            if (name != null) {
                if (name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
                e.data.addProperty("name", name);
            }
        }
        override(e, body);
        if (body.has("remove_connections") && body.get("remove_connections").isJsonArray()) {
            JsonArray gone = body.getAsJsonArray("remove_connections");
            JsonArray kept = new JsonArray();
            for (JsonElement c : connections(e)) {
                if (!gone.contains(c.getAsJsonObject().get("id"))) kept.add(c);
            }
            state(e).add("connections", kept);
        }
        addConnections(s, e, body);
        if (body.has("remove_children") && body.get("remove_children").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("remove_children")) {
                Store.Equipment c = s.equipment.get(id.getAsString());
                if (c != null && e.id.equals(c.parentId)) c.parentId = null;
            }
        }
        addChildren(req, s, e, body);
        return json(s, e);
    }

    /** Deletes the equipment and its children, or with keep_children=true frees them; returns it. */
    private static Object delete(Http.Req req, Store s) {
        Store.Equipment e = find(req, s);
        JsonObject out = json(s, e);
        boolean keep = "true".equalsIgnoreCase(req.q("keep_children"));
        for (Store.Equipment c : new ArrayList<>(s.equipment.values())) {
            if (!e.id.equals(c.parentId)) continue;
            if (keep) c.parentId = null;
            else s.equipment.remove(c.id);
        }
        s.equipment.remove(e.id);
        return out;
    }

    /**
     * {"connection":{current_value, default_value, ...}, "manual_override":{...}?} → the connection.
     * On a group the change also goes to each child's connection with the same current_mode. A
     * power connection's device answers by push {status, equipment_id, current_value}.
     */
    private static Object updateConnection(Http.Req req, Store s) {
        Store.Equipment e = find(req, s);
        JsonObject body = req.body();
        JsonObject in = Json.wrapped(body, "connection");
        JsonObject conn = connection(e, req.param("connection_id"));
        if (conn == null) throw Http.ApiError.notFound("connection");
        String mode = Json.str(conn, "current_mode");
        applyConnection(conn, in);
        override(e, body);
        for (Store.Equipment c : s.equipment.values()) {
            if (!e.id.equals(c.parentId)) continue;
            for (JsonElement cc : connections(c)) {
                if (mode != null && mode.equals(Json.str(cc.getAsJsonObject(), "current_mode"))) {
                    applyConnection(cc.getAsJsonObject(), in);
                }
            }
            override(c, body);
        }
        if ("power".equals(Json.str(conn, "type"))) {
            PushRoutes.queue(s, req.user, Json.obj("status", "success", "equipment_id", e.id,
                    "current_value", Json.str(conn, "current_value")));
        }
        return conn.deepCopy();
    }

    private static void applyConnection(JsonObject conn, JsonObject in) {
        for (String k : new String[]{"name", "current_mode", "current_value", "default_value", "outlet_ids"}) {
            if (Json.has(in, k)) conn.add(k, in.get(k).deepCopy());
        }
    }

    /** manual_override {"until":iso} sets it, {"cancel":true} clears it. */
    private static void override(Store.Equipment e, JsonObject body) {
        if (!body.has("manual_override") || !body.get("manual_override").isJsonObject()) return;
        JsonObject o = body.getAsJsonObject("manual_override");
        if (Boolean.TRUE.equals(Json.bool(o, "cancel"))) {
            state(e).add("manual_override", Json.el(null));
        } else if (Json.has(o, "until")) {
            if (Json.parseInstant(Json.str(o, "until")) == null) throw Http.ApiError.invalid("until", "is not a date");
            state(e).add("manual_override", Json.obj("until", Json.str(o, "until")));
        }
    }

    /** add_connections: each gets a new id; a power connection's outlet_ids must name the tank's outlets. */
    private static void addConnections(Store s, Store.Equipment e, JsonObject body) {
        if (!body.has("add_connections") || !body.get("add_connections").isJsonArray()) return;
        for (JsonElement el : body.getAsJsonArray("add_connections")) {
            JsonObject in = el.getAsJsonObject();
            JsonArray outletIds = Json.has(in, "outlet_ids") ? in.getAsJsonArray("outlet_ids") : new JsonArray();
            for (JsonElement id : outletIds) {
                if (!outletExists(s, e.tankId, id.getAsString())) throw Http.ApiError.invalid("outlet_ids", "not found");
            }
            String def = Json.str(in, "default_value");
            String cur = Json.has(in, "current_value") ? Json.str(in, "current_value") : def;
            connections(e).add(Json.obj("id", s.nextId("connection"),
                    "type", Json.str(in, "type"), "name", Json.str(in, "name"),
                    "current_mode", Json.has(in, "current_mode") ? Json.str(in, "current_mode") : "switch",
                    "current_value", cur, "default_value", def,
                    "mode_options", Json.has(in, "mode_options") ? in.get("mode_options").deepCopy() : null,
                    "outlet_ids", outletIds.deepCopy()));
        }
    }

    /** add_children: the children move under e; a group without channels copies the first child's. */
    private static void addChildren(Http.Req req, Store s, Store.Equipment e, JsonObject body) {
        if (!body.has("add_children") || !body.get("add_children").isJsonArray()) return;
        for (JsonElement id : body.getAsJsonArray("add_children")) {
            Store.Equipment c = s.equipment.get(id.getAsString());
            if (c == null || !c.tankId.equals(e.tankId) || c == e) throw Http.ApiError.notFound("equipment");
            c.parentId = e.id;
            if (connections(e).size() == 0) {
                for (JsonElement cc : connections(c)) {
                    JsonObject copy = cc.getAsJsonObject().deepCopy();
                    copy.addProperty("id", s.nextId("connection"));
                    connections(e).add(copy);
                }
            }
        }
    }

    private static boolean outletExists(Store s, String tankId, String outletId) {
        for (Store.Equipment c : s.equipment.values()) {
            if (!c.tankId.equals(tankId)) continue;
            for (JsonElement o : state(c).getAsJsonArray("outlets")) {
                if (outletId.equals(Json.str(o.getAsJsonObject(), "id"))) return true;
            }
        }
        return false;
    }

    private static JsonObject state(Store.Equipment e) {
        return e.data.getAsJsonObject("state");
    }

    private static JsonArray connections(Store.Equipment e) {
        return state(e).getAsJsonArray("connections");
    }

    private static JsonObject connection(Store.Equipment e, String id) {
        for (JsonElement c : connections(e)) {
            if (c.getAsJsonObject().has("id") && id.equals(Json.str(c.getAsJsonObject(), "id"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * One calibration step, the server playing the monitor: {"calibration":{solution, end}}. A step
     * is acknowledged ({status:"calibrating", solution}) and its result queued as a push
     * {type:"calibration", solution, status:"success"|"failed"} for the user's device tokens;
     * end=true closes the run at once ({status:"success"}). Only a monitor calibrates (422).
     */
    private static Object calibrate(Http.Req req, Store s) {
        Store.Equipment e = find(req, s);
        if (!"fishbit_monitor".equals(Json.str(e.data, "type"))) {
            throw Http.ApiError.invalid("equipment", "is not a monitor");
        }
        JsonObject c = Json.wrapped(req.body(), "calibration");
        String solution = Json.str(c, "solution");
        if (solution == null) throw Http.ApiError.invalid("solution", "can't be blank");
        if (Boolean.TRUE.equals(Json.bool(c, "end"))) {
            return Json.obj("status", "success", "solution", solution);
        }
        String result = "success";
        if (s.failingCalibrations > 0) {
            s.failingCalibrations--;
            result = "failed";
        }
        PushRoutes.queue(s, req.user, Json.obj("type", "calibration", "solution", solution, "status", result));
        return Json.obj("status", "calibrating", "solution", solution);
    }

    static Store.Equipment find(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        Store.Equipment e = s.equipment.get(req.param("id"));
        if (e == null || !e.tankId.equals(t.id)) throw Http.ApiError.notFound("equipment");
        return e;
    }

    /** EquipmentFB as the app reads it: {id, tank_id, name, type, product, device_id, state, children}. */
    static JsonObject json(Store s, Store.Equipment e) {
        JsonObject o = Json.obj("id", e.id, "tank_id", e.tankId);
        for (String k : new String[]{"name", "type", "product", "device_id"}) {
            o.add(k, e.data.has(k) ? e.data.get(k).deepCopy() : Json.el(null));
        }
        JsonObject state = e.data.getAsJsonObject("state").deepCopy();
        for (JsonElement outlet : state.getAsJsonArray("outlets")) {
            Store.Equipment plugged = pluggedInto(s, e.tankId, Json.str(outlet.getAsJsonObject(), "id"));
            outlet.getAsJsonObject().add("equipment", plugged == null ? Json.el(null)
                    : Json.obj("id", plugged.id, "name", Json.str(plugged.data, "name"),
                    "type", Json.str(plugged.data, "type")));
        }
        JsonArray automations = new JsonArray();
        boolean scheduled = false;
        for (Store.Automation a : s.automations.values()) {
            if (!a.tankId.equals(e.tankId) || !names(a, e.id)) continue;
            automations.add(s.automationJson(a));
            scheduled |= Boolean.TRUE.equals(Json.bool(a.data, "active"));
        }
        if (state.has("manual_override") && state.get("manual_override").isJsonObject()) {
            Instant until = Json.parseInstant(Json.str(state.getAsJsonObject("manual_override"), "until"));
            if (until == null || !until.isAfter(Instant.now())) state.add("manual_override", Json.el(null));
        }
        state.add("automations", automations);
        state.addProperty("is_scheduled", scheduled);
        o.add("state", state);
        JsonArray children = new JsonArray();
        for (Store.Equipment c : s.equipment.values()) {
            if (e.id.equals(c.parentId)) children.add(json(s, c));
        }
        o.add("children", children);
        return o;
    }

    private static boolean names(Store.Automation a, String equipmentId) {
        for (JsonElement action : a.data.getAsJsonArray("actions")) {
            if (equipmentId.equals(Json.str(action.getAsJsonObject(), "equipment_id"))) return true;
        }
        return false;
    }

    /** The tank's equipment whose power connection names this outlet id, or null. */
    private static Store.Equipment pluggedInto(Store s, String tankId, String outletId) {
        for (Store.Equipment g : s.equipment.values()) {
            if (!g.tankId.equals(tankId)) continue;
            for (JsonElement c : g.data.getAsJsonObject("state").getAsJsonArray("connections")) {
                JsonObject conn = c.getAsJsonObject();
                if ("power".equals(Json.str(conn, "type")) && conn.has("outlet_ids")
                        && conn.getAsJsonArray("outlet_ids").contains(Json.el(outletId))) {
                    return g;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ seed

    static Store.Equipment create(Store s, String tankId, String name, String type, String product,
                                  String deviceId, JsonArray outlets, JsonArray connections) {
        Store.Equipment e = new Store.Equipment();
        e.id = s.nextId("equipment");
        e.tankId = tankId;
        e.data = Json.obj("name", name, "type", type, "product", product, "device_id", deviceId,
                "state", Json.obj("is_offline", false,
                        "firmware", deviceId == null ? null : Json.obj("name", product, "version", "1.0.0"),
                        "outlets", outlets, "connections", connections, "manual_override", null));
        s.equipment.put(e.id, e);
        return e;
    }

    /** A controller-v1 template: outlets AC0-AC3, all "OFF". */
    static Store.Equipment createController(Store s, String tankId, String name, String deviceId) {
        JsonArray outlets = new JsonArray();
        for (int i = 0; i < 4; i++) {
            outlets.add(Json.obj("id", s.nextId("outlet"), "number", "AC" + i,
                    "current_mode", "switch", "current_value", "OFF"));
        }
        return create(s, tankId, name, "fishbit_controller", Catalog.CONTROLLER, deviceId, outlets,
                new JsonArray());
    }

    /** A gadget powered from the controller outlet at this index. */
    static Store.Equipment createGadget(Store s, String tankId, String name, Store.Equipment controller,
                                        int outlet, String defaultValue) {
        String outletId = Json.str(controller.data.getAsJsonObject("state").getAsJsonArray("outlets")
                .get(outlet).getAsJsonObject(), "id");
        JsonArray outletIds = new JsonArray();
        outletIds.add(outletId);
        JsonArray connections = new JsonArray();
        connections.add(Json.obj("id", s.nextId("connection"), "type", "power", "name", "Power",
                "current_mode", "switch", "current_value", defaultValue, "default_value", defaultValue,
                "mode_options", null, "outlet_ids", outletIds));
        return create(s, tankId, name, "controllable_equipment", null, null, new JsonArray(), connections);
    }

    /** The demo tank's equipment: a controller, a return pump on AC0, a heater on AC1, a monitor. */
    static void seed(Store s, String tankId) {
        Store.Equipment controller = createController(s, tankId, "Controller", "c0ffee000000000000000001");
        createGadget(s, tankId, "Return Pump", controller, 0, "ON");
        createGadget(s, tankId, "Heater", controller, 1, "OFF");
        create(s, tankId, "Monitor", "fishbit_monitor", "fishbit-monitor-v1", "m0n170r000000000000000001",
                new JsonArray(), new JsonArray());
    }
}
