/*
 * Drives each automation job through its screens in order and checks the automations the stub
 * server ends up holding. Each next screen is built from the intent the previous one started, and
 * next() checks that intent's target class. setUp gives every test a reset server, the signed-in
 * demo user with its first tank, and Realm filled with equipment and automations. The create tests
 * start at the type picker. The summary and edit tests first post an automation from a JSON
 * template through the app's service, then open the summary from the model cache. Saves run in the
 * background, so each test waits on the screen finishing and on the server state together.
 */
package com.melvatro.fishbit.automations;

import static com.melvatro.fishbit.automations.AutomationsTestSupport.automations;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.gadgetId;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.next;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.pickDevices;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.pickTime;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.post;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.powerConnectionId;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.tap;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.automations.activities.AutomationSummaryActivity;
import com.melvatro.fishbit.automations.activities.EditScriptActivity;
import com.melvatro.fishbit.automations.activities.NameReviewReadingScriptActivity;
import com.melvatro.fishbit.automations.activities.PowercycleEditActivity;
import com.melvatro.fishbit.automations.activities.PowercycleNameReviewActivity;
import com.melvatro.fishbit.automations.activities.SelectActionScriptActivity;
import com.melvatro.fishbit.automations.activities.SelectReadingTypeScriptActivity;
import com.melvatro.fishbit.automations.activities.SelectScriptDevicesActivity;
import com.melvatro.fishbit.automations.activities.SelectScriptTypeActivity;
import com.melvatro.fishbit.automations.activities.SelectThresholdScriptActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ModelCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/** The automation jobs, each driven through the screens as a user would, checked on the server. */
@RunWith(RobolectricTestRunner.class)
public class AutomationJobsTest {

    /**
     * A trigger automation that turns one connection ON when pH goes above 8.4; String.format
     * fills the gadget id first and its power connection id second.
     */
    private static final String THRESHOLD = "{\"name\":\"Cool down\",\"active\":true,\"type\":\"trigger\","
            + "\"triggers\":[{\"type\":\"reading\",\"condition\":{\"reading_type\":\"pH\",\"threshold\":8.4,"
            + "\"threshold_direction\":\"above\"}}],\"actions\":[{\"type\":\"toggle\",\"equipment_id\":\"%s\","
            + "\"parameters\":{\"connections\":[{\"connection_id\":\"%s\",\"value\":\"ON\"}]}}]}";
    /**
     * A schedule that switches one connection ON at 08:00 and OFF at 20:00; the two placeholders
     * are filled in the same order as in THRESHOLD.
     */
    private static final String POWER_CYCLE = "{\"name\":\"Pump cycle\",\"active\":true,\"type\":\"schedule\","
            + "\"actions\":[{\"type\":\"powercycle\",\"equipment_id\":\"%s\",\"parameters\":{\"connections\":"
            + "[{\"connection_id\":\"%s\",\"segments\":[{\"time\":\"08:00\",\"value\":\"ON\"},"
            + "{\"time\":\"20:00\",\"value\":\"OFF\"}]}]}}]}";

    /**
     * Reassigned in every setUp; the test reads the stored automations and the request log from
     * it.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        // This also reloads Realm, so the device lists and the summary find the seeded gadgets by
        // name.
        server = AutomationsTestSupport.signedInWithDashboardData();
    }

    @Test
    public void createsAPowerCycle() {
        SelectScriptTypeActivity type = Robolectric.buildActivity(SelectScriptTypeActivity.class).setup().get();
        // The time-of-day choice leads to the device picker; next() fails if any other screen
        // starts.
        tap(type, R.id.timeOfDayButton);
        Activity devices = Robolectric.buildActivity(SelectScriptDevicesActivity.class,
                next(type, SelectScriptDevicesActivity.class)).setup().get();
        // Both gadgets are picked, and the saved automation later holds one action per gadget, in
        // this order.
        pickDevices(devices, "Heater", "Return Pump");
        tap(devices, R.id.nextButton);

        Activity edit = Robolectric.buildActivity(PowercycleEditActivity.class,
                next(devices, PowercycleEditActivity.class)).setup().get();
        ViewGroup segments = edit.findViewById(R.id.contentView);
        // The first segment gets 08:00; the added second segment first gets the same time, which
        // must be refused with the duplicate-time toast.
        pickTime(segments.getChildAt(0), 8, 0);
        tap(edit, R.id.addSegment);
        pickTime(segments.getChildAt(1), 8, 0);
        assertEquals(edit.getString(R.string.automation_powercycle_error_duplicate_time), ShadowToast.getTextOfLatestToast());
        // The second segment then gets 20:30, stored as "20:30" with the alternating value OFF.
        pickTime(segments.getChildAt(1), 20, 30);
        tap(edit, R.id.nextButton);

        Activity review = Robolectric.buildActivity(PowercycleNameReviewActivity.class,
                next(edit, PowercycleNameReviewActivity.class)).setup().get();
        ((EditText) review.findViewById(R.id.nameEditText)).setText("Pump cycle");
        tap(review, R.id.saveButton);
        // The save is asynchronous: it counts as done only once the review screen is finishing and
        // the server holds exactly one automation.
        TestBackend.waitFor("the power cycle", () -> review.isFinishing() && automations(server).size() == 1);

        JsonObject saved = automations(server).get(0).getAsJsonObject();
        assertEquals("Pump cycle", saved.get("name").getAsString());
        assertEquals("schedule", saved.get("type").getAsString());
        assertTrue(saved.get("active").getAsBoolean());
        JsonArray actions = saved.getAsJsonArray("actions");
        // There are two actions, one per picked gadget, and each carries the same two segments.
        assertEquals(2, actions.size());
        String[] gadgets = {"Heater", "Return Pump"};
        for (int i = 0; i < 2; i++) {
            JsonObject action = actions.get(i).getAsJsonObject();
            assertEquals("powercycle", action.get("type").getAsString());
            assertEquals(gadgetId(server, gadgets[i]), action.get("equipment_id").getAsString());
            JsonObject connection = action.getAsJsonObject("parameters").getAsJsonArray("connections").get(0).getAsJsonObject();
            assertEquals(powerConnectionId(server, gadgets[i]), connection.get("connection_id").getAsString());
            // The picked times come back as 24-hour HH:mm strings, so 20:30 is "20:30", not a
            // 12-hour form.
            assertEquals("[{\"time\":\"08:00\",\"value\":\"ON\"},{\"time\":\"20:30\",\"value\":\"OFF\"}]",
                    connection.get("segments").toString());
        }
        // The review screen reports success to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    @Test
    public void createsAReadingThresholdAutomation() {
        SelectScriptTypeActivity type = Robolectric.buildActivity(SelectScriptTypeActivity.class).setup().get();
        // The water-levels choice leads to the reading-type picker.
        tap(type, R.id.waterLevelsButton);
        Activity picker = Robolectric.buildActivity(SelectReadingTypeScriptActivity.class,
                next(type, SelectReadingTypeScriptActivity.class)).setup().get();
        ListView types = picker.findViewById(R.id.listView);
        TestBackend.waitFor("the reading types", () -> types.getChildCount() == 3);
        tap(types.getChildAt(1).findViewById(R.id.checkbox));
        tap(picker, R.id.nextButton);

        Activity threshold = Robolectric.buildActivity(SelectThresholdScriptActivity.class,
                next(picker, SelectThresholdScriptActivity.class)).setup().get();
        assertEquals("pH", text(threshold, R.id.readingTypeTextView));
        // Above plus 8.4 must become threshold_direction "above" and threshold 8.4 on the server.
        tap(threshold, R.id.aboveCheckBox);
        ((EditText) threshold.findViewById(R.id.readingLevelEditText)).setText("8.4");
        tap(threshold, R.id.nextButton);

        Activity devices = Robolectric.buildActivity(SelectScriptDevicesActivity.class,
                next(threshold, SelectScriptDevicesActivity.class)).setup().get();
        pickDevices(devices, "Heater");
        tap(devices, R.id.nextButton);

        Activity action = Robolectric.buildActivity(SelectActionScriptActivity.class,
                next(devices, SelectActionScriptActivity.class)).setup().get();
        // Turning the switch on makes the action's connection value "ON", checked at the end.
        tap(action, R.id.switchCompat);
        tap(action, R.id.nextButton);

        Activity review = Robolectric.buildActivity(NameReviewReadingScriptActivity.class,
                next(action, NameReviewReadingScriptActivity.class)).setup().get();
        ((EditText) review.findViewById(R.id.nameEditText)).setText("Cool down");
        tap(review, R.id.saveButton);
        TestBackend.waitFor("the automation", () -> review.isFinishing() && automations(server).size() == 1);

        JsonObject saved = automations(server).get(0).getAsJsonObject();
        assertEquals("Cool down", saved.get("name").getAsString());
        assertEquals("trigger", saved.get("type").getAsString());
        assertTrue(saved.get("active").getAsBoolean());
        JsonObject trigger = saved.getAsJsonArray("triggers").get(0).getAsJsonObject();
        assertEquals("reading", trigger.get("type").getAsString());
        JsonObject condition = trigger.getAsJsonObject("condition");
        assertEquals("pH", condition.get("reading_type").getAsString());
        assertEquals("above", condition.get("threshold_direction").getAsString());
        // The threshold is compared with a small tolerance instead of exact equality.
        assertEquals(8.4, condition.get("threshold").getAsDouble(), 1e-6);
        JsonArray actions = saved.getAsJsonArray("actions");
        assertEquals(1, actions.size());
        JsonObject toggle = actions.get(0).getAsJsonObject();
        assertEquals("toggle", toggle.get("type").getAsString());
        assertEquals(gadgetId(server, "Heater"), toggle.get("equipment_id").getAsString());
        JsonObject connection = toggle.getAsJsonObject("parameters").getAsJsonArray("connections").get(0).getAsJsonObject();
        assertEquals(powerConnectionId(server, "Heater"), connection.get("connection_id").getAsString());
        assertEquals("ON", connection.get("value").getAsString());
    }

    @Test
    public void summaryShowsSwitchesAndDeletes() {
        // post() creates the automation through the app's service and reloads Realm, so the
        // summary can resolve the Heater by id.
        AutomationFB automation = post(String.format(THRESHOLD, gadgetId(server, "Heater"), powerConnectionId(server, "Heater")));
        AutomationSummaryActivity summary = openSummary(automation);
        assertEquals("Cool down", text(summary, R.id.nameTextView));
        // The trigger line is built from the condition's reading type, direction and threshold,
        // plus the action's value.
        assertEquals("When pH goes above 8.4, turn ON", text(summary, R.id.triggerTextView));
        TestBackend.waitFor("the devices", () -> text(summary, R.id.equipmentsTextView).equals("Heater"));

        // The switch sends an update that sets active to false; the count staying at one shows it
        // replaced nothing.
        tap(summary, R.id.switchCompat);
        TestBackend.waitFor("inactive", () -> !automations(server).get(0).getAsJsonObject().get("active").getAsBoolean());
        assertEquals(1, automations(server).size());

        tap(summary, R.id.deleteButton);
        // Deleting must both empty the server's list and close the summary.
        TestBackend.waitFor("the delete", () -> automations(server).isEmpty() && summary.isFinishing());
    }

    @Test
    public void editsATriggerAutomation() {
        AutomationFB automation = post(String.format(THRESHOLD, gadgetId(server, "Heater"), powerConnectionId(server, "Heater")));
        AutomationSummaryActivity summary = openSummary(automation);
        tap(summary, R.id.editButton);
        Activity edit = Robolectric.buildActivity(EditScriptActivity.class, next(summary, EditScriptActivity.class))
                .setup().get();
        // The edit screen fills its fields after loading, so the test waits for the threshold to
        // show before reading the other fields.
        TestBackend.waitFor("the trigger", () -> text(edit, R.id.valueTextView).equals("8.4"));
        assertEquals("pH", text(edit, R.id.readingTypeTextView));
        TestBackend.waitFor("the devices", () -> text(edit, R.id.equipmentsTextView).equals("Heater"));

        ((EditText) edit.findViewById(R.id.valueTextView)).setText("8.6");
        // The state switch flips the action from ON to OFF; the save must carry both this and the
        // new 8.6 threshold.
        tap(edit.findViewById(R.id.stateSwitch).findViewById(R.id.switchCompat));
        tap(edit, R.id.saveButton);
        TestBackend.waitFor("the update", edit::isFinishing);

        JsonObject saved = automations(server).get(0).getAsJsonObject();
        // The same id on the server shows the automation was updated in place, not recreated.
        assertEquals(automation.getId(), saved.get("id").getAsString());
        assertEquals(8.6, saved.getAsJsonArray("triggers").get(0).getAsJsonObject().getAsJsonObject("condition")
                .get("threshold").getAsDouble(), 1e-6);
        assertEquals("OFF", saved.getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters")
                .getAsJsonArray("connections").get(0).getAsJsonObject().get("value").getAsString());
        // active is untouched by the edit and must stay true.
        assertTrue(saved.get("active").getAsBoolean());
    }

    @Test
    public void editsAPowerCycle() {
        AutomationFB automation = post(String.format(POWER_CYCLE, gadgetId(server, "Return Pump"),
                powerConnectionId(server, "Return Pump")));
        AutomationSummaryActivity summary = openSummary(automation);
        // The devices line is awaited first, so the edit flow starts only after the summary has
        // loaded the automation's gadget.
        TestBackend.waitFor("the devices", () -> text(summary, R.id.equipmentsTextView).equals("Return Pump"));
        tap(summary, R.id.editButton);

        Activity devices = Robolectric.buildActivity(SelectScriptDevicesActivity.class,
                next(summary, SelectScriptDevicesActivity.class)).setup().get();
        // For an existing automation, the device picker preselects its gadget; the next button
        // turns enabled once that selection appears.
        TestBackend.waitFor("the preselected device", () -> devices.findViewById(R.id.nextButton).isEnabled());
        tap(devices, R.id.nextButton);

        Activity edit = Robolectric.buildActivity(PowercycleEditActivity.class,
                next(devices, PowercycleEditActivity.class)).setup().get();
        ViewGroup segments = edit.findViewById(R.id.contentView);
        // The two stored segments are restored, and 20:00 is shown in 12-hour form as "08:00 PM".
        assertEquals(2, segments.getChildCount());
        assertEquals("08:00 PM", ((android.widget.TextView) segments.getChildAt(1).findViewById(R.id.timeValue)).getText().toString());
        tap(edit, R.id.addSegment);
        // The third segment at 22:00 alternates after OFF and so becomes ON, which matches the
        // three-segment list expected at the end.
        pickTime(segments.getChildAt(2), 22, 0);
        tap(edit, R.id.nextButton);

        Activity review = Robolectric.buildActivity(PowercycleNameReviewActivity.class,
                next(edit, PowercycleNameReviewActivity.class)).setup().get();
        // The review screen is prefilled with the existing name.
        assertEquals("Pump cycle", text(review, R.id.nameEditText));
        tap(review, R.id.saveButton);
        TestBackend.waitFor("the update", review::isFinishing);

        // The request log must show a PUT to this automation's path, and the count staying at one
        // rules out a second automation being created.
        assertTrue(server.requests().contains("PUT /api/v2/tanks/" + AutomationsTestSupport.tankId()
                + "/automations/" + automation.getId()));
        assertEquals(1, automations(server).size());
        JsonObject saved = automations(server).get(0).getAsJsonObject();
        assertEquals("Pump cycle", saved.get("name").getAsString());
        assertEquals("[{\"time\":\"08:00\",\"value\":\"ON\"},{\"time\":\"20:00\",\"value\":\"OFF\"},"
                        + "{\"time\":\"22:00\",\"value\":\"ON\"}]",
                saved.getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters")
                        .getAsJsonArray("connections").get(0).getAsJsonObject().get("segments").toString());
    }

    /** Opens the summary as the dashboard's automations card does. */
    private AutomationSummaryActivity openSummary(AutomationFB automation) {
        // The automation goes into the model cache, and only the returned key travels in the
        // intent.
        Intent intent = new Intent().putExtra("automation", ModelCache.getAutomationCache().put(automation));
        AutomationSummaryActivity summary = Robolectric.buildActivity(AutomationSummaryActivity.class, intent)
                .setup().get();
        // The edit button is enabled once the summary has its automation, so returning before that
        // would leave the screen half-loaded.
        TestBackend.waitFor("the automation", () -> summary.findViewById(R.id.editButton).isEnabled());
        return summary;
    }
}
