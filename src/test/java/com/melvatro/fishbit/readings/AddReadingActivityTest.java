/*
 * Checks the add-reading screen against the stub server, signed in as the demo user on the first
 * tank. Readings are checked on the server side: readings() fetches a type's JSON through
 * server.get, and find() picks an entry by key and value. find() fails the test if nothing
 * matches. The tests cover an existing type at a picked date and time, a submit that survives
 * process death, a new type from the defaults list with a min/max check, and an "Other" type with
 * a typed name.
 */
package com.melvatro.fishbit.readings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.readings.activities.AddReadingActivity;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/** A reading of an existing type, or of a new type made from the dialog, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AddReadingActivityTest {

    private ApiServer server;
    /**
     * The demo user's first tank, used to build the REST paths in readings() and the reading-type
     * lookup.
     */
    private String tankId;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
        tankId = TestBackend.useFirstTank(ApiServer.DEMO_EMAIL);
    }

    /** "+" from the pH chart opens on pH; the value goes up at the picked date and time. */
    @Test
    public void addsAValueOfAnExistingTypeAtAChosenDateAndTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReadingActivity.class)
                .putExtra(AddReadingActivity.READING_TYPE, new ReadingTypeFB("pH"));
        AddReadingActivity activity = Robolectric.buildActivity(AddReadingActivity.class, intent).setup().get();
        // The carousel gets its adapter only after the reading types load.
        TestBackend.waitFor("the reading types", () -> activity.findViewById(R.id.carouselViewPager) != null
                && ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.carouselViewPager)).getAdapter() != null);
        // With an existing type the new-type form stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.newView).getVisibility());

        tap(activity, R.id.dateView);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 2, 5) is 5 March 2024; Joda months are
        // one-based, hence DateTime(2024, 3, 5, 14, 30) below.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(activity, R.id.timeDropdown);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) activity.findViewById(R.id.valueEditText)).setText("8.35");
        tap(activity, R.id.addButton);

        TestBackend.waitFor("the screen to close", activity::isFinishing);
        JsonObject reading = find(readings("pH"), "value", 8.35);
        // The Joda time is in the default zone and the server stores an ISO-8601 instant;
        // comparing epoch milliseconds checks the same moment whatever the zone.
        assertEquals(new DateTime(2024, 3, 5, 14, 30).getMillis(),
                Instant.parse(reading.get("timestamp").getAsString()).toEpochMilli());
        // A value entered by hand is not a monitor reading.
        assertFalse(reading.get("monitor_reading").getAsBoolean());
    }

    /** A submit under way when the process was killed is sent again by the restored screen, which then closes. */
    @Test
    public void submitGoesOnAfterAProcessRestart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReadingActivity.class)
                .putExtra(AddReadingActivity.READING_TYPE, new ReadingTypeFB("pH"));
        ActivityController<AddReadingActivity> controller = Robolectric.buildActivity(AddReadingActivity.class, intent).setup();
        TestBackend.waitFor("the reading types", () -> ((androidx.viewpager.widget.ViewPager) controller.get()
                .findViewById(R.id.carouselViewPager)).getAdapter() != null);
        // setText does not idle the looper; only tap does.
        setText(controller.get(), R.id.valueEditText, "8.1");
        tap(controller.get(), R.id.addButton);

        // The screen is rebuilt from its saved state; the restored one must send the pending value
        // again and then close.
        AddReadingActivity restored = TestBackend.reopenAfterProcessDeath(controller);
        TestBackend.waitFor("the restored screen to close", restored::isFinishing);
        // Its result isn't needed: find throws if 8.1 is missing, so the call is the assertion.
        find(readings("pH"), "value", 8.1);
    }

    /** "New" offers the defaults not on the tank; min must be below max; the type, then its reading, are posted. */
    @Test
    public void addsAReadingWithANewTypeFromTheDefaults() {
        // With no type extra the screen opens on the new-type form once types load.
        AddReadingActivity activity = Robolectric.buildActivity(AddReadingActivity.class).setup().get();
        TestBackend.waitFor("the new-type form", () -> activity.findViewById(R.id.newView).getVisibility() == View.VISIBLE);

        tap(activity, R.id.readingTypeDropdown);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) offered.add(list.getAdapter().getItem(i).toString());
        // pH is already on the demo tank, so it is not offered; "Other" is always last.
        assertFalse(offered.contains("pH"));
        assertEquals("Other", offered.get(offered.size() - 1));
        // Clicks the "Salinity" row by index; idling lets the selection apply.
        list.performItemClick(null, offered.indexOf("Salinity"), 0);
        shadowOf(Looper.getMainLooper()).idle();

        setText(activity, R.id.minEditText, "35");
        setText(activity, R.id.maxEditText, "35");
        setText(activity, R.id.valueEditText, "34.5");
        tap(activity, R.id.addButton);
        // Equal bounds (35 and 35) are refused with a toast, and no POST reaches the server.
        assertEquals("The maximum value should be greater than the minimum.", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST")));

        // Min 33 is below max 35, so now the type and then its reading are posted.
        setText(activity, R.id.minEditText, "33");
        tap(activity, R.id.addButton);
        TestBackend.waitFor("the screen to close", activity::isFinishing);
        JsonObject type = find(server.get(ApiServer.DEMO_EMAIL, "api/v1/tanks/" + tankId + "/reading_types").getAsJsonArray(),
                "name", "Salinity");
        // A delta of 0 means the bounds must match exactly.
        assertEquals(33, type.get("min").getAsDouble(), 0);
        assertEquals(35, type.get("max").getAsDouble(), 0);
        find(readings("Salinity"), "value", 34.5);
    }

    /** A new type with "Other": Add stays off until a name is typed, and the type is created under that name. */
    @Test
    public void otherTypeNeedsATypedName() {
        AddReadingActivity activity = Robolectric.buildActivity(AddReadingActivity.class).setup().get();
        TestBackend.waitFor("the new-type form", () -> activity.findViewById(R.id.newView).getVisibility() == View.VISIBLE);
        tap(activity, R.id.readingTypeDropdown);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The last row is "Other".
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        setText(activity, R.id.minEditText, "0");
        setText(activity, R.id.maxEditText, "2.5");
        setText(activity, R.id.valueEditText, "1.2");
        // Min, max and value are valid, yet Add stays off until a name is typed.
        assertFalse(activity.findViewById(R.id.addButton).isEnabled());
        setText(activity, R.id.nameEditText, "Potassium");
        assertTrue(activity.findViewById(R.id.addButton).isEnabled());
        tap(activity, R.id.addButton);

        TestBackend.waitFor("the screen to close", activity::isFinishing);
        find(readings("Potassium"), "value", 1.2);
    }

    /**
     * The server answers with an object keyed by type name; a missing key gives an empty array, so
     * find fails with its own message.
     */
    private JsonArray readings(String type) {
        JsonObject byType = server.get(ApiServer.DEMO_EMAIL,
                "api/v1/tanks/" + tankId + "/readings?reading_types[]=" + type).getAsJsonObject();
        return byType.has(type) ? byType.getAsJsonArray(type) : new JsonArray();
    }

    /**
     * Compares numerically when value is a Double, so 8.35 matches the JSON number 8.35; any other
     * value is compared as a string.
     */
    private static JsonObject find(JsonArray items, String key, Object value) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value instanceof Double ? v.getAsDouble() == (Double) value : v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + " = " + value + " in " + items);
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper so work posted by the click runs before the test goes on.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
