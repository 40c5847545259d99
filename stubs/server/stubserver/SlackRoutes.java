/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Chat webhooks: any POST under slack/ (and the app's relative YOUR_SLACK_WEBHOOK_PATH) is
 * recorded for tests to read and answered 200 "ok", as a webhook does.
 */
package stubserver;

final class SlackRoutes {
    private SlackRoutes() {}

    static void register(Http.Router r, Store s) {
        Http.Handler record = req -> {
            s.slackPosts.add(new ApiServer.SlackPost(req.path, req.rawBody));
            return Http.Reply.text(200, "ok");
        };
        r.open("POST", "slack/**", record);
        r.open("POST", "YOUR_SLACK_WEBHOOK_PATH", record);
    }
}
