/*
 * Stand-in for the app's REST back end and for the push transport's server side, written for this
 * build (in-memory, local only). The back end queues data messages per device token (the tokens a
 * user registered under api/v1/users/installations/{device_token}); the push stand-in in
 * stubs/libs (com.google.firebase.messaging.FirebaseMessaging) drains its token's queue with
 * GET push/{token} (open: the transport has no user session) and delivers each message.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PushRoutes {
    private PushRoutes() {}

    static void register(Http.Router r, Store s) {
        r.open("GET", "push/{token}", req -> {
            List<JsonObject> queue = s.pushQueues.remove(req.param("token"));
            JsonArray out = new JsonArray();
            if (queue != null) queue.forEach(out::add);
            return out;
        });
    }

    /** Queues a copy of the message for each of the user's device tokens. */
    static void queue(Store s, Store.User user, JsonObject message) {
        for (String token : user.installations.keySet()) {
            s.pushQueues.computeIfAbsent(token, k -> new ArrayList<>()).add(message.deepCopy());
        }
    }
}
