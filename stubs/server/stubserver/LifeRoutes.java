/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Life: the read-only species catalogue (api/v1/life, api/v1/life/{id}), each tank's life
 * (api/v1/tanks/{tank_id}/life), and the species images (images/life/{id}.png, public).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class LifeRoutes {
    private LifeRoutes() {}

    private static final String T1 = "api/v1/tanks/{tank_id}";

    static void register(Http.Router r, Store s) {
        r.authed("GET", "api/v1/life", req -> {
            String q = req.q("query");
            String needle = q == null ? "" : q.trim().toLowerCase();
            JsonArray out = new JsonArray();
            for (Catalog.Species sp : Catalog.SPECIES) {
                if (needle.isEmpty()
                        || sp.commonName.toLowerCase().contains(needle)
                        || sp.scientificName.toLowerCase().contains(needle)) {
                    out.add(sp.toJson(req.baseUrl));
                }
            }
            return out;
        });
        r.authed("GET", "api/v1/life/{id}", req -> {
            Catalog.Species sp = Catalog.species(req.param("id"));
            if (sp == null) throw Http.ApiError.notFound("life");
            return sp.toJson(req.baseUrl);
        });
        r.open("GET", "images/life/{file}", req -> {
            String f = req.param("file");
            String id = f.endsWith(".png") ? f.substring(0, f.length() - 4) : f;
            Catalog.Species sp = Catalog.species(id);
            if (sp == null || !sp.hasImage) throw Http.ApiError.notFound("image");
            return new Http.Reply(200, "image/png", Catalog.PNG);
        });

        r.authed("GET", T1 + "/life", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            JsonArray out = new JsonArray();
            for (Store.LifeEntry e : s.life.values()) {
                if (e.tankId.equals(t.id)) out.add(s.lifeJson(e, req.baseUrl));
            }
            return out;
        });
        r.authed("POST", T1 + "/life", req -> {
            Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
            JsonObject in = Json.wrapped(req.body(), "life");
            String lifeId = Json.str(in, "life_id");
            if (lifeId == null || Catalog.species(lifeId) == null) throw Http.ApiError.invalid("life_id", "not found");
            Store.LifeEntry e = new Store.LifeEntry();
            e.tankId = t.id;
            e.lifeId = lifeId;
            e.quantity = quantity(in, 1);
            e.id = s.nextId("life");
            s.life.put(e.id, e);
            return s.lifeJson(e, req.baseUrl);
        });
        r.authed("PUT", T1 + "/life/{id}", req -> {
            Store.LifeEntry e = find(req, s);
            JsonObject in = Json.wrapped(req.body(), "life");
            String lifeId = Json.str(in, "life_id");
            if (lifeId != null && Catalog.species(lifeId) == null) throw Http.ApiError.invalid("life_id", "not found");
            int q = quantity(in, e.quantity);
            if (lifeId != null) e.lifeId = lifeId;
            e.quantity = q;
            return s.lifeJson(e, req.baseUrl);
        });
        r.authed("DELETE", T1 + "/life/{id}", req -> {
            Store.LifeEntry e = find(req, s);
            s.life.remove(e.id);
            return s.lifeJson(e, req.baseUrl);
        });
    }

    private static Store.LifeEntry find(Http.Req req, Store s) {
        Store.Tank t = s.tankOf(req.user, req.param("tank_id"));
        Store.LifeEntry e = s.life.get(req.param("id"));
        if (e == null || !e.tankId.equals(t.id)) throw Http.ApiError.notFound("life");
        return e;
    }

    private static int quantity(JsonObject in, int fallback) {
        Double q = Json.dbl(in, "quantity");
        if (q == null) return fallback;
        if (q != Math.rint(q) || q < 1) throw Http.ApiError.invalid("quantity", "must be greater than 0");
        return (int) Math.round(q);
    }
}
