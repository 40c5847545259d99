/*
 * Exercises the tank set-up screen against the test API server. The form opens with the name "New
 * Tank" and save disabled. The test fills in name, water type, unit and volume, and answers the
 * time-zone picker's result itself. It then saves and checks both the tank the server stored and
 * the tank the application holds. A second test saves on the demo account, rebuilds the screen
 * after process death and expects the save to finish. pick is shared with the sign-up test.
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.settings.activities.SelectTimeZoneActivity;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Name, water type, volume and time zone are saved to the tank. */
@RunWith(RobolectricTestRunner.class)
public class SetupTankActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Most tests use the new-tank account; saveGoesOnAfterAProcessRestart replaces this server
        // with one signed in as the demo account.
        server = TestBackend.startSignedIn(ApiServer.NEW_TANK_EMAIL);
    }

    @Test
    public void savesTheTankSetUp() {
        SetupTankActivity activity = Robolectric.buildActivity(SetupTankActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.nameEditText);
        assertEquals("New Tank", name.getText().toString());
        // Save stays disabled until the form is complete. The checks below show that a lone "." in
        // the volume does not count as a value, while "40" does.
        assertFalse(activity.findViewById(R.id.saveButton).isEnabled());

        name.setText("Reef 40");
        // Water-type position 1 is stored as "salt" and measurement position 0 as "gallons", as
        // the server assertions below show.
        pick(activity, R.id.waterTypeDropdown, 1);
        pick(activity, R.id.measurementDropdown, 0);
        ((EditText) activity.findViewById(R.id.volumeEditText)).setText(".");
        assertFalse("a lone point is no volume", activity.findViewById(R.id.saveButton).isEnabled());
        ((EditText) activity.findViewById(R.id.volumeEditText)).setText("40");
        tap(activity, R.id.timezoneDropdown);
        Intent pick = TestBackend.waitForStarted(activity);
        assertEquals(SelectTimeZoneActivity.class.getName(), pick.getComponent().getClassName());
        // The picker activity is never run. The result it would return is delivered straight to
        // the set-up screen, under the "timezone" key.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("timezone", "Europe/Paris"));

        tap(activity, R.id.saveButton);
        TestBackend.waitFor("the save", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject tank = server.tanksOf(ApiServer.NEW_TANK_EMAIL).get(0);
        assertEquals("Reef 40", tank.get("name").getAsString());
        assertEquals("salt", tank.get("water_type").getAsString());
        assertEquals("Europe/Paris", tank.get("time_zone").getAsString());
        // The volume is stored as the number 40 (compared with delta 0), and dimensions is JSON
        // null when only a volume is entered.
        assertEquals(40, tank.getAsJsonObject("volume").get("value").getAsDouble(), 0);
        assertEquals("gallons", tank.getAsJsonObject("volume").get("unit").getAsString());
        assertTrue(tank.get("dimensions").isJsonNull());
        // The saved water type must also be on the application's tank, not only on the server.
        assertEquals("salt", FishBitApplication.getInstance().getTank().getWaterType());
    }

    /** A save under way when the process was killed is sent again by the restored screen, which then closes. */
    @Test
    public void saveGoesOnAfterAProcessRestart() {
        // This test renames the demo account's first tank, so it replaces the new-tank server from
        // setUp.
        server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
        ActivityController<SetupTankActivity> controller = Robolectric.buildActivity(SetupTankActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.nameEditText)).setText("Reef 90");
        tap(controller.get(), R.id.saveButton);

        SetupTankActivity restored = TestBackend.reopenAfterProcessDeath(controller);
        TestBackend.waitFor("the restored screen to close", restored::isFinishing);
        // Only the name was typed before the restart, so only the name is checked on the demo
        // account's first tank.
        assertEquals("Reef 90", server.tanksOf(ApiServer.DEMO_EMAIL).get(0).get("name").getAsString());
    }

    /** Opens a set-up dropdown and picks the item at this position (also used by the sign-up test). */
    public static void pick(SetupTankActivity activity, int dropdown, int position) {
        tap(activity, dropdown);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, position, position);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets posted work, such as showing a dialog or starting an
        // activity, happen before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
