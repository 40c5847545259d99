/*
 * Tests the preferences screen against the test API server. Turning off the readings-card switch
 * must be written to the app's shared preferences when the screen pauses. Each notification
 * checkbox must change its matching flag in the current user's preferences on the server, and a
 * second test expects a save cut off by process death to still reach the server. All server reads
 * go through notifications().
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.settings.activities.PreferencesActivity;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.ApiServer;

/** Card switches are stored on leaving; each notification box reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
        // The application's user is set from the server's current_user JSON, parsed with the app's
        // own Gson, before any activity is built.
        FishBitApplication.getInstance().setUser(RetrofitBuilder.buildGson()
                .fromJson(server.get(ApiServer.DEMO_EMAIL, "api/v1/users/current_user"), UserFB.class));
    }

    @Test
    public void cardSwitchIsStoredAndNotificationBoxesReachServer() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity activity = controller.get();
        activity.findViewById(R.id.switchReadings).performClick();
        activity.findViewById(R.id.cbEmailHardware).performClick();
        // The hardware e-mail box must turn hardware.status.email on at the server. The test waits
        // until the change has landed.
        TestBackend.waitFor("hardware e-mails on", () -> notifications().getAsJsonObject("hardware")
                .getAsJsonObject("status").get("email").getAsBoolean());
        activity.findViewById(R.id.cbEmailTank).performClick();
        // The tank e-mail box maps to tanks.alerts.email, which this click turns off, so the wait
        // checks for false.
        TestBackend.waitFor("tank alert e-mails off", () -> !notifications().getAsJsonObject("tanks")
                .getAsJsonObject("alerts").get("email").getAsBoolean());

        // The switch is stored on pausing. Because the read defaults to true, a false value proves
        // the click both turned the card off and wrote it.
        controller.pause();
        assertFalse(activity.getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("show_readings_card", true));
    }

    /** A save under way when the process was killed is sent again by the restored screen. */
    @Test
    public void saveGoesOnAfterAProcessRestart() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        controller.get().findViewById(R.id.cbEmailHardware).performClick();

        // The save started by the click before the restart must still reach the server once the
        // screen is rebuilt.
        TestBackend.reopenAfterProcessDeath(controller);
        TestBackend.waitFor("hardware e-mails on", () -> notifications().getAsJsonObject("hardware")
                .getAsJsonObject("status").get("email").getAsBoolean());
    }

    /**
     * Fetches the demo account's current_user afresh on each call, so the waits above see the
     * newest server state.
     */
    private JsonObject notifications() {
        return server.get(ApiServer.DEMO_EMAIL, "api/v1/users/current_user").getAsJsonObject()
                .getAsJsonObject("preferences").getAsJsonObject("notifications");
    }
}
