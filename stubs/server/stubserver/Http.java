/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Request/response plumbing: the parsed request, replies, API errors and the path router.
 * Routes are registered per area (AuthRoutes, UserRoutes, ...) with patterns such as
 * "api/v1/tanks/{tank_id}/readings"; a pattern ending in "**" matches any deeper path.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {}

    /** A parsed request. The body is parsed as JSON (or a form) on demand. */
    static final class Req {
        final String method;
        final String path;                                   // decoded, no leading/trailing '/'
        final Map<String, List<String>> query;               // decoded keys and values, repeats kept
        final Map<String, String> params = new LinkedHashMap<>(); // {captures} from the pattern
        final String rawBody;
        final String contentType;
        final String authorization;
        final String userAgent;
        final String remoteIp;
        final String baseUrl;                                // http://127.0.0.1:<port>/
        Store.User user;                                     // set on authenticated routes

        Req(String method, String path, String rawQuery, String rawBody, String contentType,
            String authorization, String userAgent, String remoteIp, String baseUrl) {
            this.method = method;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.rawBody = rawBody == null ? "" : rawBody;
            this.contentType = contentType;
            this.authorization = authorization;
            this.userAgent = userAgent;
            this.remoteIp = remoteIp;
            this.baseUrl = baseUrl;
        }

        String param(String name) {
            return params.get(name);
        }

        /** First value of a query key, or null. */
        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** All values of a query key (e.g. "reading_types[]"), possibly empty. */
        List<String> qAll(String key) {
            List<String> v = query.get(key);
            return v == null ? Collections.emptyList() : v;
        }

        /** The body as a JSON object; {} when empty; form bodies become flat objects. 400 if unparsable. */
        JsonObject body() {
            String b = rawBody.trim();
            if (b.isEmpty()) return new JsonObject();
            if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, List<String>> e : parseQuery(b).entrySet()) {
                    o.addProperty(e.getKey(), e.getValue().get(0));
                }
                return o;
            }
            try {
                JsonElement e = com.google.gson.JsonParser.parseString(b);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            throw new ApiError(400, Json.errors("body", "is not a valid JSON object"));
        }
    }

    /** What a handler returns when it needs more than "200 + JSON". */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8",
                    Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by handlers; becomes a JSON error response. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(status + " " + body);
            this.status = status;
            this.body = body;
        }

        static ApiError notFound(String what) {
            return new ApiError(404, Json.errors(what, "not found"));
        }

        static ApiError invalid(String field, String message) {
            return new ApiError(422, Json.errors(field, message));
        }
    }

    /** A route handler: returns a JsonElement (sent as 200) or a Reply. */
    interface Handler {
        Object handle(Req req);
    }

    /** Matches method + path patterns; optionally requires a bearer token. */
    static final class Router {
        private static final class Route {
            final String method;
            final String[] parts;
            final boolean auth;
            final Handler handler;

            Route(String method, String pattern, boolean auth, Handler handler) {
                this.method = method;
                this.parts = split(pattern);
                this.auth = auth;
                this.handler = handler;
            }

            boolean matches(String[] path, Map<String, String> out) {
                for (int i = 0; i < parts.length; i++) {
                    String p = parts[i];
                    if (p.equals("**")) return i == parts.length - 1 && path.length > i;
                    if (i >= path.length) return false;
                    if (p.startsWith("{") && p.endsWith("}")) {
                        out.put(p.substring(1, p.length() - 1), path[i]);
                    } else if (!p.equals(path[i])) {
                        return false;
                    }
                }
                return parts.length == path.length;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        /** Public route (no token). */
        void open(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, false, h));
        }

        /** Route that needs "Authorization: Bearer <token>". */
        void authed(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, true, h));
        }

        Reply dispatch(Req req, Store store) {
            String[] path = split(req.path);
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> captures = new LinkedHashMap<>();
                if (!r.matches(path, captures)) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                req.params.putAll(captures);
                if (r.auth) {
                    req.user = store.userForAuthorization(req.authorization);
                    if (req.user == null) {
                        return Reply.json(401, Json.errors("token", "is missing or invalid"));
                    }
                }
                Object out = r.handler.handle(req);
                if (out instanceof Reply) return (Reply) out;
                return Reply.json(200, (JsonElement) out);
            }
            if (pathKnown) return Reply.json(405, Json.errors("method", req.method + " is not allowed here"));
            return Reply.json(404, Json.errors("path", "not found"));
        }

        private static String[] split(String path) {
            String p = path;
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            return p.isEmpty() ? new String[0] : p.split("/+");
        }
    }

    /** Decodes a raw query: percent-escapes (so "reading_types%5B%5D" is "reading_types[]"), '+' as space, repeated keys kept. */
    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Decodes each path segment (not '+'), and trims the slashes at both ends. */
    static String decodePath(String rawPath) {
        if (rawPath == null) return "";
        List<String> segs = new ArrayList<>();
        for (String seg : rawPath.split("/")) {
            if (!seg.isEmpty()) segs.add(decode(seg.replace("+", "%2B")));
        }
        return String.join("/", segs);
    }
}
