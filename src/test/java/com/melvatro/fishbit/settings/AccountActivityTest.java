/*
 * Checks the account screen against ApiServer with the demo user signed in. The test waits for the
 * account to load, then edits three tank fields: water type through a list dialog, volume through
 * a number picker dialog, and time zone through a started activity's result. After each edit it
 * waits until both the server's stored tank and the screen's text show the new value.
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.settings.activities.AccountActivity;
import com.melvatro.fishbit.settings.activities.SelectTimeZoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** The account screen shows the user and tank; water type, volume and time zone each reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
    }

    @Test
    public void showsAccountAndEditsTank() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The account loads asynchronously, so the test waits until the email appears.
        TestBackend.waitFor("the account", () -> text(activity, R.id.emailTextView).equals(ApiServer.DEMO_EMAIL));
        assertEquals("salt water", text(activity, R.id.tankTypeTextView));
        // The volume and its unit are separate views, shown as "75.0" and "Gallons".
        assertEquals("75.0 Gallons", text(activity, R.id.tankVolumeTextView) + " " + text(activity, R.id.tankVolUnitTextView));
        assertEquals("America/New_York", text(activity, R.id.timezoneTextview));

        tap(activity, R.id.tankTypeView);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The list's first item is fresh water: the server stores "fresh" and the screen shows
        // "fresh water".
        types.performItemClick(null, 0, 0);
        TestBackend.waitFor("fresh water", () -> tank().get("water_type").getAsString().equals("fresh")
                && text(activity, R.id.tankTypeTextView).equals("fresh water"));

        tap(activity, R.id.tankGallonsView);
        Dialog volume = ShadowDialog.getLatestDialog();
        // The picker opens at the tank's current 75 gallons.
        assertEquals("the picker starts at the tank's volume", 75, ((NumberPicker) volume.findViewById(R.id.numberPicker)).getValue());
        ((NumberPicker) volume.findViewById(R.id.numberPicker)).setValue(120);
        volume.findViewById(R.id.doneButton).performClick();
        // Both conditions must hold, since the server update and the screen refresh happen
        // separately.
        TestBackend.waitFor("120 gallons", () -> tank().getAsJsonObject("volume").get("value").getAsDouble() == 120
                && text(activity, R.id.tankVolumeTextView).equals("120.0"));

        tap(activity, R.id.timezoneView);
        // Returns the intent the tap started, once there is one.
        Intent pick = TestBackend.waitForStarted(activity);
        assertEquals(SelectTimeZoneActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers a result as SelectTimeZoneActivity would, with the chosen zone under
        // "timezone".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("timezone", "Asia/Tokyo"));
        TestBackend.waitFor("Tokyo", () -> tank().get("time_zone").getAsString().equals("Asia/Tokyo")
                && text(activity, R.id.timezoneTextview).equals("Asia/Tokyo"));
    }

    private JsonObject tank() {
        // The demo user's first tank as ApiServer currently stores it.
        return server.tanksOf(ApiServer.DEMO_EMAIL).get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
