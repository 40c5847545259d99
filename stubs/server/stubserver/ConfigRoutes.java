/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Configuration: GET api/v1/configuration, plus ?name=automations_presets_<product> and
 * ?name=automations_geolocation.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class ConfigRoutes {
    private ConfigRoutes() {}

    static final String PRESETS_PREFIX = "automations_presets_";

    static void register(Http.Router r, Store s) {
        r.authed("GET", "api/v1/configuration", ConfigRoutes::configuration);
    }

    private static Object configuration(Http.Req req) {
        String name = req.q("name");
        if (name == null || name.isEmpty()) {
            JsonObject readings = new JsonObject();
            for (Map.Entry<String, double[]> e : Catalog.READING_DEFAULTS.entrySet()) {
                readings.add(e.getKey(), Json.obj("name", e.getKey(),
                        "min", Json.num(e.getValue()[0]), "max", Json.num(e.getValue()[1])));
            }
            return Json.obj("app_content", Json.obj("defaults", Json.obj("readings", readings)));
        }
        if (name.startsWith(PRESETS_PREFIX)) {
            return Catalog.presetsFor(name.substring(PRESETS_PREFIX.length()));
        }
        if (name.equals("automations_geolocation")) {
            return Catalog.geolocation();
        }
        throw Http.ApiError.notFound("name");
    }
}
