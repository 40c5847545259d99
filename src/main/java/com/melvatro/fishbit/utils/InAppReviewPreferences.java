/*
 * Decides when to show the app-rating prompt from two values in a private shared-preferences file:
 * the last prompt time and whether a prompt was ever recorded. Before the first prompt is
 * recorded, it waits 7 days counted from the first check; after that, it waits 91 days from the
 * last recorded time.
 */
package com.melvatro.fishbit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class InAppReviewPreferences {

    private static final String PREF_IN_APP_REVIEW = "in_app_review";

    private static final String KEY_LAST_APP_RATING_PROMPT_SHOWN_TIME = "last_rating_prompt_shown_time";
    private static final String KEY_IS_APP_RATING_SHOWN_ONCE = "is_app_rating_shown_once";

    private static final long TIME_INITIAL_PROMPT = TimeUnit.DAYS.toMillis(7);
    private static final long TIME_REPEAT_PROMPT = TimeUnit.DAYS.toMillis(91);

    SharedPreferences prefs;

    public InAppReviewPreferences(Context context) {
        prefs = context.getSharedPreferences(PREF_IN_APP_REVIEW, Activity.MODE_PRIVATE);
    }

    /**
     * The comparison is strict, so the result turns true exactly at the interval boundary. For
     * example, if a prompt was recorded at day 0, the result is false through day 90 and true from
     * day 91 on.
     */
    public boolean shouldShowAppRating() {
        long lastRatingTime = getLastAppRatingTime();
        long currentTime = System.currentTimeMillis();
        if (isAppRatingShownOnce()) {
            if (lastRatingTime + TIME_REPEAT_PROMPT > currentTime) {
                return false;
            } else {
                return true;
            }
        } else {
            if (lastRatingTime + TIME_INITIAL_PROMPT > currentTime) {
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean isAppRatingShownOnce() {
        return prefs.getBoolean(KEY_IS_APP_RATING_SHOWN_ONCE, false);
    }

    private void setAppRatingShownOnce() {
        prefs.edit().putBoolean(KEY_IS_APP_RATING_SHOWN_ONCE, true).apply();
    }

    /**
     * An absent value (0) is replaced with the current time and saved, so the first check starts
     * the 7-day clock and returns false.
     */
    private long getLastAppRatingTime() {
        long lastRatingShownTime = prefs.getLong(KEY_LAST_APP_RATING_PROMPT_SHOWN_TIME, 0);
        if (lastRatingShownTime == 0) {
            lastRatingShownTime = System.currentTimeMillis();
            prefs.edit().putLong(KEY_LAST_APP_RATING_PROMPT_SHOWN_TIME, lastRatingShownTime).apply();
        }

        return lastRatingShownTime;
    }

    /**
     * This also sets the shown-once flag, which permanently switches later checks to the 91-day
     * interval.
     */
    public void setLastAppRatingShownTime(long date) {
        prefs.edit().putLong(KEY_LAST_APP_RATING_PROMPT_SHOWN_TIME, date).apply();
        setAppRatingShownOnce();
    }
}
