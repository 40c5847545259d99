/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * OAuth password grant: POST oauth/token. The token it returns is what authorises later calls.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;

final class AuthRoutes {
    private AuthRoutes() {}

    static final int EXPIRES_IN = 7200;

    static void register(Http.Router r, Store s) {
        r.open("POST", "oauth/token", req -> token(req, s));
    }

    private static Object token(Http.Req req, Store s) {
        JsonObject b = req.body();
        if (!Store.CLIENT_ID.equals(Json.str(b, "client_id")) || !Store.CLIENT_SECRET.equals(Json.str(b, "client_secret"))) {
            return oauthError(401, "invalid_client", "client", "is unknown");
        }
        String grant = Json.str(b, "grant_type");
        Store.User u;
        if ("password".equals(grant)) {
            u = s.userByEmail(Json.str(b, "username"));
            String password = Json.str(b, "password");
            if (u == null || password == null || !u.password.equals(password)) {
                return oauthError(401, "invalid_grant", "email or password", "is invalid");
            }
            // Sign-in bookkeeping: the current sign-in becomes the last one.
            u.lastSignInAt = u.currentSignInAt;
            u.lastSignInIp = u.currentSignInIp;
            u.currentSignInAt = Json.iso(Instant.now());
            u.currentSignInIp = req.remoteIp;
        } else if ("refresh_token".equals(grant)) {
            String userId = s.refreshTokens.remove(Json.str(b, "refresh_token"));
            u = userId == null ? null : s.users.get(userId);
            if (u == null) return oauthError(401, "invalid_grant", "refresh_token", "is invalid");
        } else {
            return oauthError(400, "unsupported_grant_type", "grant_type", "is not supported");
        }
        String access = s.issueToken(u);
        String refresh = s.randomToken();
        s.refreshTokens.put(refresh, u.id);
        String scope = Json.str(b, "scopes") != null ? Json.str(b, "scopes")
                : (Json.str(b, "scope") != null ? Json.str(b, "scope") : "public");
        return Json.obj("access_token", access, "token_type", "Bearer", "expires_in", EXPIRES_IN,
                "refresh_token", refresh, "scope", scope, "created_at", Instant.now().getEpochSecond());
    }

    /** OAuth-style error plus the app's {"errors":{...}} shape. */
    private static Http.Reply oauthError(int status, String code, String field, String message) {
        JsonObject body = Json.errors(field, message);
        body.addProperty("error", code);
        body.addProperty("error_description", field + " " + message);
        return Http.Reply.json(status, body);
    }
}
