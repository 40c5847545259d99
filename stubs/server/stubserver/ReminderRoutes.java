/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Reminders per user: api/v1/reminders GET/POST, api/v1/reminders/{id} PUT/DELETE.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

final class ReminderRoutes {
    private ReminderRoutes() {}

    private static final Pattern TIME = Pattern.compile("^([01]?\\d|2[0-3]):[0-5]\\d$");

    static void register(Http.Router r, Store s) {
        r.authed("GET", "api/v1/reminders", req -> {
            JsonArray out = new JsonArray();
            for (Store.Reminder x : s.reminders.values()) {
                if (x.userId.equals(req.user.id)) out.add(s.reminderJson(x));
            }
            return out;
        });
        r.authed("POST", "api/v1/reminders", req -> {
            JsonObject in = Json.wrapped(req.body(), "reminder");
            Store.Reminder x = new Store.Reminder();
            x.userId = req.user.id;
            x.data = Json.obj("name", null, "active", true, "time", null, "occurrence", new JsonObject());
            apply(x.data, in, true);
            x.id = s.nextId("reminder");
            s.reminders.put(x.id, x);
            return s.reminderJson(x);
        });
        r.authed("PUT", "api/v1/reminders/{id}", req -> {
            Store.Reminder x = find(req, s);
            JsonObject in = Json.wrapped(req.body(), "reminder");
            JsonObject next = x.data.deepCopy();
            apply(next, in, false);
            x.data = next;
            return s.reminderJson(x);
        });
        r.authed("DELETE", "api/v1/reminders/{id}", req -> {
            Store.Reminder x = find(req, s);
            s.reminders.remove(x.id);
            return s.reminderJson(x);
        });
    }

    private static Store.Reminder find(Http.Req req, Store s) {
        Store.Reminder x = s.reminders.get(req.param("id"));
        if (x == null || !x.userId.equals(req.user.id)) throw Http.ApiError.notFound("reminder");
        return x;
    }

    /** Copies the fields present in the request into data, validating them. */
    private static void apply(JsonObject data, JsonObject in, boolean creating) {
        if (creating || in.has("name")) {
            String name = Json.str(in, "name");
            if (name == null || name.trim().isEmpty()) throw Http.ApiError.invalid("name", "can't be blank");
            data.addProperty("name", name.trim());
        }
        if (Json.has(in, "active")) data.addProperty("active", Json.bool(in, "active"));
        if (creating || in.has("time")) {
            String time = Json.str(in, "time");
            if (time == null || !TIME.matcher(time.trim()).matches()) throw Http.ApiError.invalid("time", "is invalid");
            String[] hm = time.trim().split(":");
            data.addProperty("time", String.format("%02d:%s", Integer.parseInt(hm[0]), hm[1]));
        }
        if (in.has("occurrence")) data.add("occurrence", occurrence(in.get("occurrence")));
        if (in.has("final_date")) {
            // Accepts ISO-8601, or Gson's default US date text; anything else is left unchanged.
            Instant d = parseDate(Json.str(in, "final_date"));
            if (d != null) data.addProperty("final_date", Json.iso(d));
            else if (in.get("final_date").isJsonNull()) data.remove("final_date");
        }
    }

    /** Keeps days_of_week (1..7) / days_of_month (1..31); null-valued entries such as {"never":null} are dropped. */
    private static JsonObject occurrence(JsonElement e) {
        JsonObject out = new JsonObject();
        if (e == null || e.isJsonNull()) return out;
        if (!e.isJsonObject()) throw Http.ApiError.invalid("occurrence", "is invalid");
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getValue() == null || en.getValue().isJsonNull()) continue;
            int max;
            if (en.getKey().equals("days_of_week")) max = 7;
            else if (en.getKey().equals("days_of_month")) max = 31;
            else throw Http.ApiError.invalid("occurrence", en.getKey() + " is not included in the list");
            if (!en.getValue().isJsonArray()) throw Http.ApiError.invalid("occurrence", "is invalid");
            JsonArray days = new JsonArray();
            for (JsonElement d : en.getValue().getAsJsonArray()) {
                int n;
                try {
                    n = Integer.parseInt(d.getAsString().trim());
                } catch (RuntimeException ex) {
                    throw Http.ApiError.invalid("occurrence", "is invalid");
                }
                if (n < 1 || n > max) throw Http.ApiError.invalid("occurrence", en.getKey() + " must be between 1 and " + max);
                days.add(n);
            }
            out.add(en.getKey(), days);
        }
        return out;
    }

    private static Instant parseDate(String s) {
        if (s == null) return null;
        Instant i = Json.parseInstant(s);
        if (i != null) return i;
        // Gson's default Date text, e.g. "Jan 5, 2027 3:04:05 PM" or "Jan 5, 2027, 3:04:05 PM" (taken as UTC).
        String norm = s.replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        for (String pattern : new String[]{"MMM d, yyyy h:mm:ss a", "MMM d, yyyy, h:mm:ss a"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            try {
                return f.parse(norm).toInstant();
            } catch (ParseException ignored) { }
        }
        return null;
    }
}
