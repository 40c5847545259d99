/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Shared automations: api/v2/shared_automations (mine, search, by id or short id, share, update, disable).
 */
package stubserver;

final class SharedAutomationRoutes {
    private SharedAutomationRoutes() {}

    static void register(Http.Router r, Store s) {
    }
}
