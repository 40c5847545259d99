/*
 * Builds the JSON payload for a Slack incoming-webhook post: channel, bot username, icon emoji
 * (sent as icon_emoji) and message text. The field defaults apply unless a constructor overrides
 * them. URL is fixed at class load from the fishbit.slack.url system property, or its default
 * base, plus PATH.
 */
package com.melvatro.fishbit.commons.models;

import com.google.gson.annotations.SerializedName;

public class SlackBotFB {

    public static final String BASE_URL = System.getProperty("fishbit.slack.url", "https://hooks.slack.com/services/");
    public static final String PATH = "<SLACK_WEBHOOK_PATH>";
    public static final String URL = BASE_URL + PATH;

    private static final String MSG_SUCCESS = " has reached 16 suncycle segments on Android :whoa:";
    private static final String MSG_CANCELED = " has reached 16 suncycle segments on Android and gave up creating" +
            " the schedule :whyhands:";

    private String channel = "#eng-debug";
    private String username = "derpbot9002";
    @SerializedName("icon_emoji")
    private String iconEmoji = ":straight:";

    private String text;

    /**
     * Replaces only the username; text stays null until setText.
     */
    public SlackBotFB(String username) {
        this.username = username;
    }

    public SlackBotFB() {
    }

    public SlackBotFB(String userEmail, String message) {
        this.text = userEmail + " " + message;
    }

    /**
     * The text is the email followed directly by one of two fixed messages chosen by canceled;
     * each message begins with a space.
     */
    public SlackBotFB(String userEmail, boolean canceled) {
        text = userEmail;

        if (canceled)
            text += MSG_CANCELED;
        else
            text += MSG_SUCCESS;
    }

    public void setText(String text) {
        this.text = text;
    }
}
