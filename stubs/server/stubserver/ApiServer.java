/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * A small HTTP server (JDK com.sun.net.httpserver + Gson) bound to 127.0.0.1. Start it with
 * ApiServer.start(port) from a test (0 = a free port) and point Retrofit at url(), or run main().
 * Routes live in one class per area (AuthRoutes, UserRoutes, TankRoutes, ConfigRoutes,
 * ReadingRoutes, ReminderRoutes, LifeRoutes, AutomationRoutes, EquipmentRoutes, SlackRoutes, PushRoutes); add an area by
 * writing a class with register(Router, Store) and listing it in the constructor.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {

    // Seed accounts and the OAuth client the app sends.
    public static final String DEMO_EMAIL = Store.DEMO_EMAIL;
    public static final String NEW_TANK_EMAIL = Store.NEW_TANK_EMAIL;
    public static final String PASSWORD = Store.SEED_PASSWORD;
    public static final String CLIENT_ID = Store.CLIENT_ID;
    public static final String CLIENT_SECRET = Store.CLIENT_SECRET;

    /** One POST received under slack/. */
    public static final class SlackPost {
        public final String path;
        public final String body;

        SlackPost(String path, String body) {
            this.path = path;
            this.body = body;
        }

        /** The body parsed as JSON, or null if it is not JSON. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException ex) {
                return null;
            }
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final Store store = new Store();
    private final Http.Router router = new Http.Router();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    private ApiServer(int port) throws IOException {
        AuthRoutes.register(router, store);
        UserRoutes.register(router, store);
        TankRoutes.register(router, store);
        ConfigRoutes.register(router, store);
        ReadingRoutes.register(router, store);
        ReminderRoutes.register(router, store);
        LifeRoutes.register(router, store);
        AutomationRoutes.register(router, store);
        SharedAutomationRoutes.register(router, store);
        EquipmentRoutes.register(router, store);
        SlackRoutes.register(router, store);
        PushRoutes.register(router, store);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), seeded. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server on port " + port, e);
        }
    }

    /** "http://127.0.0.1:<port>/", with the trailing slash (a Retrofit base URL). */
    public String url() {
        return url;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ test hooks

    /** Drops all state and tokens, and re-seeds. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** A fresh access token for a seeded or signed-up user, as oauth/token would give. */
    public String issueToken(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no user " + email);
            return store.issueToken(u);
        }
    }

    /** The user's tanks, as GET api/v2/tanks returns them. */
    public List<JsonObject> tanksOf(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            List<JsonObject> out = new ArrayList<>();
            if (u != null) for (Store.Tank t : store.tanksOf(u)) out.add(store.tankJson(t));
            return out;
        }
    }

    /** The id of the user's first tank, or null. */
    public String firstTankId(String email) {
        List<JsonObject> tanks = tanksOf(email);
        return tanks.isEmpty() ? null : tanks.get(0).get("id").getAsString();
    }

    /**
     * Runs an authenticated GET as this user through the same routes (no HTTP), e.g.
     * get(DEMO_EMAIL, "api/v1/reminders"). Throws if the route answers an error.
     */
    public JsonElement get(String email, String pathAndQuery) {
        String token = issueToken(email);
        String p = pathAndQuery.startsWith("/") ? pathAndQuery.substring(1) : pathAndQuery;
        int qm = p.indexOf('?');
        Http.Req req = new Http.Req("GET", Http.decodePath(qm < 0 ? p : p.substring(0, qm)),
                qm < 0 ? null : p.substring(qm + 1), "", null, "Bearer " + token, "hook", "127.0.0.1", url);
        Http.Reply reply = dispatch(req, false);
        String text = new String(reply.bytes, StandardCharsets.UTF_8);
        synchronized (store) {
            store.tokens.remove(token);
        }
        if (reply.status != 200) throw new IllegalStateException("GET " + p + " -> " + reply.status + " " + text);
        return JsonParser.parseString(text);
    }

    /** Every POST received under slack/, oldest first. */
    public List<SlackPost> slackPosts() {
        synchronized (store) {
            return new ArrayList<>(store.slackPosts);
        }
    }

    /** E-mails the server would have sent: "confirmation:<email>" or "password_reset:<email>". */
    public List<String> sentEmails() {
        synchronized (store) {
            return new ArrayList<>(store.sentEmails);
        }
    }

    /** "METHOD /path?query" of every HTTP request received since start or reset, oldest first. */
    public List<String> requests() {
        synchronized (store) {
            return new ArrayList<>(store.requestLog);
        }
    }

    /** Queues a push data message for each device token the user registered (as the back end would). */
    public void queuePush(String email, java.util.Map<String, String> data) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no user " + email);
            JsonObject o = new JsonObject();
            data.forEach(o::addProperty);
            PushRoutes.queue(store, u, o);
        }
    }

    /** The device tokens the user registered through PUT api/v1/users/installations/{token}. */
    public List<String> installationTokens(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u == null ? new ArrayList<>() : new ArrayList<>(u.installations.keySet());
        }
    }

    /** The monitor fails the next n calibration steps (their pushed result is "failed"). */
    public void failNextCalibrations(int n) {
        synchronized (store) {
            store.failingCalibrations = n;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            String rawPath = ex.getRequestURI().getRawPath();
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Http.Req req = new Http.Req(ex.getRequestMethod().toUpperCase(), Http.decodePath(rawPath), rawQuery, body,
                    ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("User-Agent"),
                    ex.getRemoteAddress().getAddress().getHostAddress(), url);
            // The push stand-in's delivery polls (push/<token>) are transport, not app requests.
            if (!rawPath.startsWith("/push/")) synchronized (store) {
                store.requestLog.add(req.method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery));
            }
            reply = dispatch(req, true);
        } catch (RuntimeException e) {
            reply = Http.Reply.json(500, Json.errors("server", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        }
        ex.close();
    }

    private Http.Reply dispatch(Http.Req req, boolean log) {
        try {
            synchronized (store) {
                return router.dispatch(req, store);
            }
        } catch (Http.ApiError e) {
            return Http.Reply.json(e.status, e.body);
        } catch (RuntimeException e) {
            if (log) e.printStackTrace();
            return Http.Reply.json(500, Json.errors("server", String.valueOf(e)));
        }
    }

    /** Runs the server until killed: java stubserver.ApiServer [port] (default 0 = a free port). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = start(port);
        System.out.println(s.url());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }
}
