/*
 * Drives the reminder screen against ApiServer with the demo user signed in. New reminders go
 * through the name field, the time dialog, the repeat dialog and the day grid. Seeded reminders
 * are opened through REMINDER_TAG to edit, disable or delete them. Each save or delete is
 * asynchronous, so tests wait for the screen to finish before reading reminders back from the
 * server. The grid has cells only after layOut(), so cells are clicked only after it.
 */
package com.melvatro.fishbit.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.services.RemindersServiceFB;
import com.melvatro.fishbit.reminders.activities.AddReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Add a reminder (days of week, days of month, never), edit and disable one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AddReminderActivityTest {

    // RepeatDialog lists OccurenceTypesFB in declaration order.
    private static final int DAYS_OF_MONTH = 0, DAYS_OF_WEEK = 1, NEVER = 2;

    /**
     * Set by startSignedIn, and read here to check what each save stored.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
    }

    @Test
    public void addsRemindersByWeekdaysMonthDaysOrNever() {
        // Cells 0 and 2 become days_of_week [1,3], because a cell's position plus one is the
        // stored day.
        add("Feed", 7, 45, DAYS_OF_WEEK, 0, 2);
        // Cells 0 and 14 become days_of_month [1,15].
        add("Test water", 20, 0, DAYS_OF_MONTH, 0, 14);
        // No cells are clicked for "never".
        add("Clean glass", 12, 5, NEVER);

        JsonObject feed = reminder("Feed");
        // The hour is zero-padded: 7:45 is stored as "07:45".
        assertEquals("07:45", feed.get("time").getAsString());
        assertTrue(feed.get("active").getAsBoolean());
        assertEquals("{\"days_of_week\":[1,3]}", feed.get("occurrence").toString());
        assertEquals("{\"days_of_month\":[1,15]}", reminder("Test water").get("occurrence").toString());
        assertEquals("20:00", reminder("Test water").get("time").getAsString());
        // "Never" is stored as an empty occurrence object.
        assertEquals("{}", reminder("Clean glass").get("occurrence").toString());
    }

    @Test
    public void editsAndDisablesAReminder() {
        // The seeded reminder is the first one the server lists. Its cells 0 and 3 are checked,
        // that is, days 1 and 4.
        AddReminderActivity activity = open(seeded());
        assertEquals("Water change", ((EditText) activity.findViewById(R.id.nameEditText)).getText().toString());
        assertTrue(cell(activity, 0).isChecked());
        assertTrue(cell(activity, 3).isChecked());

        ((EditText) activity.findViewById(R.id.nameEditText)).setText("Big water change");
        // Unchecking cell 3 and checking cell 6 leaves days 1 and 7.
        cell(activity, 3).performClick();
        cell(activity, 6).performClick();
        // Toggling the switch turns the active reminder off, which the saved active=false
        // confirms.
        activity.findViewById(R.id.switchCompat).performClick();
        tap(activity, R.id.saveButton);

        // Finishing happens after the save completes, so the server is read only afterwards.
        TestBackend.waitFor("the screen to close", activity::isFinishing);
        JsonObject saved = reminder("Big water change");
        assertFalse(saved.get("active").getAsBoolean());
        // The time was not touched, so the seeded 09:30 survives the edit.
        assertEquals("09:30", saved.get("time").getAsString());
        assertEquals("{\"days_of_week\":[1,7]}", saved.get("occurrence").toString());
    }

    /** An edit under way when the process was killed is sent again by the restored screen, which then closes. */
    @Test
    public void editGoesOnAfterAProcessRestart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReminderActivity.class)
                .putExtra(AddReminderActivity.REMINDER_TAG, seeded());
        ActivityController<AddReminderActivity> controller = Robolectric.buildActivity(AddReminderActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.nameEditText)).setText("Top off");
        // The save is tapped, and the process is then recreated from the screen's saved state.
        tap(controller.get(), R.id.saveButton);

        AddReminderActivity restored = TestBackend.reopenAfterProcessDeath(controller);
        TestBackend.waitFor("the restored screen to close", restored::isFinishing);
        // reminder() throws if the name is missing, so finding "Top off" is the check that the
        // edit was sent.
        reminder("Top off");
    }

    @Test
    public void deletesAReminder() {
        AddReminderActivity activity = open(seeded());
        tap(activity, R.id.deleteButton);
        TestBackend.waitFor("the screen to close", activity::isFinishing);
        // The demo user's list is empty after the delete, so the seeded reminder was its only one.
        assertEquals(0, server.get(ApiServer.DEMO_EMAIL, "api/v1/reminders").getAsJsonArray().size());
    }

    private void add(String name, int hour, int minute, int repeat, int... cells) {
        AddReminderActivity activity = Robolectric.buildActivity(AddReminderActivity.class).setup().get();
        // A screen opened without a reminder hides the delete button.
        assertEquals(View.GONE, activity.findViewById(R.id.deleteButton).getVisibility());
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(name);
        tap(activity, R.id.timeDropdown);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker, then presses OK so the screen receives the time.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(activity, R.id.repeatDropdown);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, repeat, repeat);
        // GridView.getChildAt returns only laid-out children, so cells can be clicked only after
        // this.
        layOut(activity);
        for (int c : cells) cell(activity, c).performClick();
        tap(activity, R.id.saveButton);
        // Waits for the save to finish before the next add or any read of the server.
        TestBackend.waitFor(name + " to be saved", activity::isFinishing);
    }

    private ReminderFB seeded() {
        // Reads reminders over the app's own Retrofit client as the signed-in user, and takes the
        // first.
        return FishBitApplication.getInstance().getRetrofit().create(RemindersServiceFB.class)
                .getReminders().toBlocking().first().get(0);
    }

    private static AddReminderActivity open(ReminderFB reminder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReminderActivity.class)
                .putExtra(AddReminderActivity.REMINDER_TAG, reminder);
        AddReminderActivity activity = Robolectric.buildActivity(AddReminderActivity.class, intent).setup().get();
        layOut(activity);
        return activity;
    }

    private JsonObject reminder(String name) {
        JsonArray all = server.get(ApiServer.DEMO_EMAIL, "api/v1/reminders").getAsJsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        // The failure message lists every stored reminder to show what was there instead.
        throw new AssertionError("no reminder " + name + " in " + all);
    }

    private static CheckBox cell(Activity activity, int position) {
        // A cell is the grid's child at that position. This holds while every cell fits in the
        // laid-out 480×1600 window.
        return (CheckBox) ((GridView) activity.findViewById(R.id.gridView)).getChildAt(position);
    }

    private static void layOut(Activity activity) {
        // Runs pending main-looper work first, so the views are current before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
