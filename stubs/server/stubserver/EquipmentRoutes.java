/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Equipment per tank, so far only read: api/v2/tanks/{tank_id}/equipment GET (with the types[] and
 * exclude_types[] filters) and .../equipment/{id} GET. Each equipment keeps its own fields and state
 * in Store.Equipment.data; on read the server adds tank_id, each controller outlet's equipment (the
 * gadget whose power connection names that outlet), and state.automations / is_scheduled (from the
 * tank's automations whose actions name the equipment). The seed gives a tank a controller with
 * outlets AC0-AC3, two gadgets plugged into AC0 and AC1, and a monitor. A monitor answers
 * .../equipment/{id}/calibration and queues each step's result as a push (PushRoutes).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        r.authed("POST", T + "/equipment/{id}/calibration", req -> calibrate(req, s));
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
        return create(s, tankId, name, "fishbit_controller", "fishbit-controller-v1", deviceId, outlets,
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
