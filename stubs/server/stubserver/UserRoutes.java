/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Accounts: sign-up, current user, preferences, device installations, password change,
 * password-reset and confirmation e-mails.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.regex.Pattern;

final class UserRoutes {
    private UserRoutes() {}

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final int MIN_PASSWORD = 6;

    static void register(Http.Router r, Store s) {
        r.open("POST", "users.json", req -> signUp(req, s));
        r.authed("PATCH", "users.json", req -> changePassword(req, s));
        r.open("POST", "users/password.json", req -> mail(req, s, "password_reset"));
        r.open("POST", "users/confirmation.json", req -> mail(req, s, "confirmation"));
        r.authed("GET", "api/v1/users/current_user", req -> s.userJson(req.user));
        r.authed("PUT", "api/v1/users/current_user/preferences", req -> preferences(req, s));
        r.authed("PUT", "api/v1/users/installations/{device_token}", req -> installation(req, s));
    }

    private static Object signUp(Http.Req req, Store s) {
        JsonObject u = Json.wrapped(req.body(), "user");
        String email = Json.str(u, "email");
        String password = Json.str(u, "password");
        String confirmation = Json.str(u, "password_confirmation");
        if (email == null || email.trim().isEmpty()) throw Http.ApiError.invalid("email", "can't be blank");
        if (!EMAIL.matcher(email.trim()).matches()) throw Http.ApiError.invalid("email", "is invalid");
        if (s.userByEmail(email) != null) throw Http.ApiError.invalid("email", "has already been taken");
        checkPassword(password);
        if (confirmation != null && !confirmation.equals(password)) {
            throw Http.ApiError.invalid("password_confirmation", "doesn't match Password");
        }
        String whitelabel = u.has("meta") && u.get("meta").isJsonObject()
                ? Json.str(u.getAsJsonObject("meta"), "whitelabel") : null;
        Store.User user = s.createUser(email, password, false, whitelabel);
        s.createBlankTank(user);
        // No confirmation e-mail is sent here; the stub only appends "confirmation:<address>" to
        // sentEmails, where tests can look for it.
        s.sentEmails.add("confirmation:" + user.email);
        return s.userJson(user);
    }

    private static void checkPassword(String password) {
        if (password == null || password.isEmpty()) throw Http.ApiError.invalid("password", "can't be blank");
        if (password.length() < MIN_PASSWORD) {
            throw Http.ApiError.invalid("password", "is too short (minimum is " + MIN_PASSWORD + " characters)");
        }
    }

    private static Object changePassword(Http.Req req, Store s) {
        JsonObject u = Json.wrapped(req.body(), "user");
        String current = Json.str(u, "current_password");
        if (current == null || !current.equals(req.user.password)) {
            throw Http.ApiError.invalid("current_password", current == null ? "can't be blank" : "is invalid");
        }
        String password = Json.str(u, "password");
        checkPassword(password);
        String confirmation = Json.str(u, "password_confirmation");
        if (confirmation != null && !confirmation.equals(password)) {
            throw Http.ApiError.invalid("password_confirmation", "doesn't match Password");
        }
        req.user.password = password;
        return s.userJson(req.user);
    }

    /**
     * Nothing is mailed: for a known address the stub only appends "<kind>:<address>" to
     * sentEmails and answers an empty object, and an address with no account gives an
     * invalid-email error.
     */
    private static Object mail(Http.Req req, Store s, String kind) {
        JsonObject u = Json.wrapped(req.body(), "user");
        Store.User user = s.userByEmail(Json.str(u, "email"));
        if (user == null) throw Http.ApiError.invalid("email", "not found");
        s.sentEmails.add(kind + ":" + user.email);
        return new JsonObject();
    }

    private static Object preferences(Http.Req req, Store s) {
        JsonObject p = Json.wrapped(req.body(), "preferences");
        Json.merge(req.user.preferences, p);
        JsonObject particle = req.user.meta.has("particle_user") && req.user.meta.get("particle_user").isJsonObject()
                ? req.user.meta.getAsJsonObject("particle_user").deepCopy() : null;
        return Json.obj("preferences", req.user.preferences.deepCopy(), "particle_user", particle);
    }

    private static Object installation(Http.Req req, Store s) {
        JsonObject in = Json.wrapped(req.body(), "installation");
        String token = req.param("device_token");
        JsonObject inst = req.user.installations.get(token);
        if (inst == null) {
            // A device token belongs to one account: move it if another user had it.
            for (Store.User other : s.users.values()) other.installations.remove(token);
            inst = Json.obj("device_token", token, "device_id", null, "device_name", null,
                    "device_type", null, "user_agent", null, "created_at", Json.iso(Instant.now()));
            req.user.installations.put(token, inst);
        }
        for (String k : new String[]{"device_id", "device_name", "device_type"}) {
            if (in.has(k)) inst.add(k, in.get(k).deepCopy());
        }
        if (req.userAgent != null) inst.addProperty("user_agent", req.userAgent);
        return inst.deepCopy();
    }
}
