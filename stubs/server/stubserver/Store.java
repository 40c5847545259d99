/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * The in-memory state (users, tokens, tanks, reading types, readings, reminders, tank life,
 * automations, equipment) and the seed data. ApiServer serialises every request on this object's monitor,
 * so nothing here locks on its own. reset() clears everything and re-seeds in place.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final String DEMO_EMAIL = "demo@fishbit.test";
    static final String NEW_TANK_EMAIL = "newtank@fishbit.test";
    static final String SEED_PASSWORD = "password1";

    // ------------------------------------------------------------------ entities

    static final class User {
        String id;
        String email;                       // stored lower-case
        String password;
        boolean emailConfirmed;
        String currentSignInAt, currentSignInIp, lastSignInAt, lastSignInIp;
        JsonObject preferences;
        JsonObject meta;
        final Map<String, JsonObject> installations = new LinkedHashMap<>(); // device token -> installation
    }

    static final class Tank {
        String id;
        String userId;
        JsonObject data;                    // name, time_zone, water_type, volume, dimensions
    }

    static final class ReadingType {
        String id, tankId, name;
        double min, max;
    }

    static final class Reading {
        String id, tankId, typeId;
        double value;
        Instant timestamp;
        boolean monitorReading;
    }

    static final class Reminder {
        String id, userId;
        JsonObject data;                    // name, active, time, occurrence, final_date
    }

    static final class LifeEntry {
        String id, tankId, lifeId;
        int quantity;
    }

    static final class Automation {
        String id, tankId;
        JsonObject data;                    // name, active, type, triggers, actions (+ to_share later)
    }

    static final class Equipment {
        String id, tankId;
        String parentId;                    // a group's id when grouped, else null
        JsonObject data;                    // name, type, product, device_id, state (see EquipmentRoutes)
    }

    // ------------------------------------------------------------------ state

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();         // access token -> user id
    final Map<String, String> refreshTokens = new HashMap<>();  // refresh token -> user id
    final Map<String, Tank> tanks = new LinkedHashMap<>();
    final Map<String, ReadingType> readingTypes = new LinkedHashMap<>();
    final Map<String, Reading> readings = new LinkedHashMap<>();
    final Map<String, Reminder> reminders = new LinkedHashMap<>();
    final Map<String, LifeEntry> life = new LinkedHashMap<>();
    final Map<String, Automation> automations = new LinkedHashMap<>();
    final Map<String, Equipment> equipment = new LinkedHashMap<>();
    /** Emails the server "sent": "password_reset:<email>" or "confirmation:<email>". */
    final List<String> sentEmails = new ArrayList<>();
    /** Every webhook POST under slack/. */
    final List<ApiServer.SlackPost> slackPosts = new ArrayList<>();
    /** "METHOD /path?query" of every request, in order. */
    final List<String> requestLog = new ArrayList<>();
    /** Push messages waiting for delivery, per device token (PushRoutes). */
    final Map<String, List<JsonObject>> pushQueues = new HashMap<>();
    /** How many coming calibration steps the monitor fails (a test hook). */
    int failingCalibrations;

    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() {
        seed();
    }

    String nextId(String kind) {
        int n = counters.merge(kind, 1, Integer::sum);
        return String.valueOf(n);
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ lookups

    User userByEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase();
        for (User u : users.values()) if (u.email.equals(e)) return u;
        return null;
    }

    /** The user behind "Bearer <token>", or null. */
    User userForAuthorization(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (!h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String id = tokens.get(h.substring(7).trim());
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) {
        String t = randomToken();
        tokens.put(t, u.id);
        return t;
    }

    List<Tank> tanksOf(User u) {
        List<Tank> out = new ArrayList<>();
        for (Tank t : tanks.values()) if (t.userId.equals(u.id)) out.add(t);
        return out;
    }

    /** The user's tank with this id; 404 otherwise. */
    Tank tankOf(User u, String tankId) {
        Tank t = tanks.get(tankId);
        if (t == null || !t.userId.equals(u.id)) throw Http.ApiError.notFound("tank");
        return t;
    }

    ReadingType readingTypeByName(String tankId, String name) {
        if (name == null) return null;
        for (ReadingType rt : readingTypes.values()) {
            if (rt.tankId.equals(tankId) && rt.name.equalsIgnoreCase(name.trim())) return rt;
        }
        return null;
    }

    // ------------------------------------------------------------------ JSON views

    JsonObject userJson(User u) {
        JsonArray inst = new JsonArray();
        for (JsonObject i : u.installations.values()) inst.add(i.deepCopy());
        return Json.obj(
                "id", u.id,
                "email", u.email,
                "email_confirmed", u.emailConfirmed,
                "current_sign_in_at", u.currentSignInAt,
                "current_sign_in_ip", u.currentSignInIp,
                "last_sign_in_at", u.lastSignInAt,
                "last_sign_in_ip", u.lastSignInIp,
                "installations", inst,
                "preferences", u.preferences.deepCopy(),
                "meta", u.meta.deepCopy());
    }

    JsonObject tankJson(Tank t) {
        JsonObject o = Json.obj("id", t.id);
        for (String k : new String[]{"name", "time_zone", "water_type", "volume", "dimensions"}) {
            o.add(k, t.data.has(k) ? t.data.get(k).deepCopy() : Json.el(null));
        }
        return o;
    }

    JsonObject readingTypeJson(ReadingType rt) {
        return Json.obj("id", rt.id, "name", rt.name, "min", Json.num(rt.min), "max", Json.num(rt.max));
    }

    JsonObject readingJson(Reading r) {
        ReadingType rt = readingTypes.get(r.typeId);
        return Json.obj("id", r.id, "value", Json.num(r.value), "timestamp", Json.iso(r.timestamp),
                "monitor_reading", r.monitorReading, "reading_type", rt == null ? null : rt.name);
    }

    JsonObject reminderJson(Reminder r) {
        JsonObject o = Json.obj("id", r.id);
        for (String k : new String[]{"name", "active", "time", "occurrence", "final_date"}) {
            if (r.data.has(k)) o.add(k, r.data.get(k).deepCopy());
        }
        return o;
    }

    JsonObject lifeJson(LifeEntry e, String baseUrl) {
        Catalog.Species s = Catalog.species(e.lifeId);
        return Json.obj("id", e.id, "life_id", e.lifeId, "quantity", e.quantity,
                "common_name", s == null ? null : s.commonName,
                "scientific_name", s == null ? null : s.scientificName,
                "image", s == null ? null : s.imageUrl(baseUrl));
    }

    JsonObject automationJson(Automation a) {
        JsonObject o = Json.obj("id", a.id);
        for (String k : new String[]{"name", "active", "type", "triggers", "actions", "to_share"}) {
            if (a.data.has(k)) o.add(k, a.data.get(k).deepCopy());
        }
        return o;
    }

    // ------------------------------------------------------------------ shared automations
    // (SharedAutomationRoutes: share/update/disable, and the GET routes)

    static final class SharedAutomation {
        String id, userId, automationId, name;
        String shortenedId;                 // 6 characters, unique
        boolean isPublic;
        int automationsCount;
        JsonObject schedule;                // {name, sunrise, sunset, channels:[{color, segments}]}, as shared
    }

    final Map<String, SharedAutomation> sharedAutomations = new LinkedHashMap<>();

    /** A fresh 6-character short id (upper-case letters and digits) that no share uses. */
    String newShortId() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
            if (sharedAutomationByKey(sb.toString()) == null) return sb.toString();
        }
    }

    /** The share with this id or short id (short id compared case-insensitively), or null. */
    SharedAutomation sharedAutomationByKey(String key) {
        if (key == null) return null;
        SharedAutomation sa = sharedAutomations.get(key);
        if (sa != null) return sa;
        for (SharedAutomation x : sharedAutomations.values()) {
            if (x.shortenedId.equalsIgnoreCase(key.trim())) return x;
        }
        return null;
    }

    JsonObject sharedAutomationJson(SharedAutomation sa) {
        return Json.obj("id", sa.id, "name", sa.name, "automation_id", sa.automationId,
                "shortened_id", sa.shortenedId, "schedule", sa.schedule.deepCopy(),
                "automations_count", sa.automationsCount, "is_public", sa.isPublic);
    }

    // ------------------------------------------------------------------ seed

    /** Clears all state (tokens included) and loads the seed again. */
    void reset() {
        users.clear();
        tokens.clear();
        refreshTokens.clear();
        tanks.clear();
        readingTypes.clear();
        readings.clear();
        reminders.clear();
        life.clear();
        automations.clear();
        equipment.clear();
        sentEmails.clear();
        slackPosts.clear();
        requestLog.clear();
        pushQueues.clear();
        failingCalibrations = 0;
        sharedAutomations.clear();
        counters.clear();
        seed();
    }

    User createUser(String email, String password, boolean confirmed, String whitelabel) {
        User u = new User();
        u.id = nextId("user");
        u.email = email.trim().toLowerCase();
        u.password = password;
        u.emailConfirmed = confirmed;
        u.preferences = defaultPreferences();
        u.meta = Json.obj(
                "particle_user", Json.obj("email", u.email, "access_token", randomToken()),
                "whitelabel", whitelabel);
        users.put(u.id, u);
        return u;
    }

    Tank createTank(User u, JsonObject data) {
        Tank t = new Tank();
        t.id = nextId("tank");
        t.userId = u.id;
        t.data = data;
        tanks.put(t.id, t);
        return t;
    }

    /** What a new account gets: one tank with no water type yet (the app then shows tank set-up). */
    Tank createBlankTank(User u) {
        return createTank(u, Json.obj("name", "My Tank", "time_zone", null, "water_type", null,
                "volume", null, "dimensions", null));
    }

    ReadingType createReadingType(String tankId, String name, double min, double max) {
        ReadingType rt = new ReadingType();
        rt.id = nextId("reading_type");
        rt.tankId = tankId;
        rt.name = name;
        rt.min = min;
        rt.max = max;
        readingTypes.put(rt.id, rt);
        return rt;
    }

    Reading createReading(ReadingType rt, double value, Instant ts, boolean monitor) {
        Reading r = new Reading();
        r.id = nextId("reading");
        r.tankId = rt.tankId;
        r.typeId = rt.id;
        r.value = value;
        r.timestamp = ts.truncatedTo(ChronoUnit.MILLIS); // what the JSON shows is what is compared
        r.monitorReading = monitor;
        readings.put(r.id, r);
        return r;
    }

    static JsonObject defaultPreferences() {
        JsonObject status = Json.obj("push", true, "email", false);
        JsonObject tanksPrefs = Json.obj(
                "alerts", Json.obj("push", true, "email", true),
                "reminders", Json.obj("push", true, "email", false));
        JsonObject notifications = Json.obj(
                "all", "enabled",
                "hardware", Json.obj("status", status),
                "tanks", tanksPrefs);
        JsonObject units = Json.obj("temperature", "fahrenheit", "volume", "gallons", "length", "inches");
        return Json.obj("units", units, "notifications", notifications);
    }

    private void seed() {
        Instant now = Instant.now();

        // Demo user: a set-up salt-water tank, two reading types with readings, one reminder.
        User demo = createUser(DEMO_EMAIL, SEED_PASSWORD, true, null);
        demo.lastSignInAt = Json.iso(now.minus(Duration.ofDays(3)));
        demo.lastSignInIp = "127.0.0.1";
        demo.currentSignInAt = Json.iso(now.minus(Duration.ofDays(1)));
        demo.currentSignInIp = "127.0.0.1";
        Tank reef = createTank(demo, Json.obj(
                "name", "Demo Reef",
                "time_zone", "America/New_York",
                "water_type", "salt",
                "volume", Json.obj("value", 75, "unit", "gallons"),
                "dimensions", Json.obj("length", 48, "width", 18, "height", 21, "unit", "inches")));

        ReadingType temp = createReadingType(reef.id, "Temperature", 76, 82);
        ReadingType ph = createReadingType(reef.id, "pH", 7.8, 8.4);
        double[] temps = {78.1, 78.4, 77.9, 78.6, 79.0};
        double[] phs = {8.1, 8.2, 8.0, 8.3};
        // Oldest first; the newest is 1 hour old, so zoom_level=day always has data.
        for (int i = 0; i < temps.length; i++) {
            createReading(temp, temps[i], now.minus(Duration.ofHours(1 + 24L * (temps.length - 1 - i))), true);
        }
        for (int i = 0; i < phs.length; i++) {
            createReading(ph, phs[i], now.minus(Duration.ofHours(2 + 48L * (phs.length - 1 - i))), false);
        }

        Reminder rem = new Reminder();
        rem.id = nextId("reminder");
        rem.userId = demo.id;
        rem.data = Json.obj("name", "Water change", "active", true, "time", "09:30",
                "occurrence", Json.obj("days_of_week", Json.GSON.toJsonTree(new int[]{1, 4})));
        reminders.put(rem.id, rem);

        EquipmentRoutes.seed(this, reef.id);

        // Second user: a tank without a water type, so sign-in leads to tank set-up.
        User fresh = createUser(NEW_TANK_EMAIL, SEED_PASSWORD, true, null);
        createTank(fresh, Json.obj("name", "New Tank", "time_zone", "America/New_York",
                "water_type", null, "volume", null, "dimensions", null));
    }
}
