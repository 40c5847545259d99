/*
 * Creates light schedules end to end from the light's dimmer summary. Add schedule opens the type
 * screen, and the chosen kind leads through its own period, preset, editor or location screens.
 * Each test ends by reading the automation the stub server holds. setUp signs in with a user
 * before every test, and typeScreen is the shared starting point. Suncycle and daylight set
 * sunrise and sunset, 24-hour skips the period screen, and geolocation goes through location, high
 * noon and a brightness limit.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static com.melvatro.fishbit.equipment.ScheduleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithDimmerActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLimitBrightnessActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLocationActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationSelectPeriodActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSelectTypeActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncyclePresetActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleSelectPeriodActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** A light scheduled from its summary's "Add schedule", each kind ending with the automation on the server. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateTest {

    /**
     * Set in setUp before each test.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = signedInWithUser();
    }

    /** The type screen from the light's summary, with the given kind checked. */
    private ScheduleSelectTypeActivity typeScreen(EquipmentFB light, int kind) {
        // The summary gets the light under the "device" key and is usable once its slider list has
        // an adapter.
        EquipmentSummaryWithDimmerActivity summary = openWith(EquipmentSummaryWithDimmerActivity.class, light, "device");
        TestBackend.waitFor("the sliders", () -> ((RecyclerView) summary.findViewById(R.id.recyclerView)).getAdapter() != null);
        tap(summary, R.id.addScheduleButton);
        ScheduleSelectTypeActivity type = open(summary, ScheduleSelectTypeActivity.class);
        // kind is the view id of the type to check, such as R.id.suncycle.
        tap(type, kind);
        return type;
    }

    @Test
    public void suncycle() {
        EquipmentFB light = light("rapidled-corona-v1");
        ScheduleSelectTypeActivity type = typeScreen(light, R.id.suncycle);
        tap(type, R.id.nextButton);
        Activity period = open(type, ScheduleSuncycleSelectPeriodActivity.class);
        // pickTime sets the dropdown to the given hour and minute, so this period runs from 09:00
        // to 21:00.
        pickTime(period.findViewById(R.id.sunriseTimeDropdown), 9, 0);
        pickTime(period.findViewById(R.id.sunsetTimeDropdown), 21, 0);
        tap(period, R.id.nextButton);

        ScheduleSuncycleActivity editor = open(period, ScheduleSuncycleActivity.class);
        // The editor goes through the channels in turn, with the title naming the one being
        // edited; Moonlight comes first.
        TestBackend.waitFor("the channels", () -> text(editor, R.id.title).contains("Moonlight"));
        ((EditText) editor.findViewById(R.id.nightTimeBrightnessEditText)).setText("20");
        tap(editor, R.id.nextButton);
        TestBackend.waitFor("royal blue", () -> text(editor, R.id.title).contains("Royal Blue"));
        // Royal Blue starts with no rows, and the one row added here is set to 60.
        tap(editor, R.id.addSegment);
        ViewGroup rows = editor.findViewById(R.id.contentView);
        TestBackend.waitFor("the new row", () -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.brightnessEditText)).setText("60");
        // The remaining Next taps step through the later screens to the save.
        for (int i = 0; i < 4; i++) tap(editor, R.id.nextButton);
        // Done once the server holds the single automation and the editor is finishing.
        TestBackend.waitFor("the schedule", () -> automations(server).size() == 1 && editor.isFinishing());

        JsonObject action = automations(server).get(0).getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals("suncycle", action.get("type").getAsString());
        assertEquals(light.getId(), action.get("equipment_id").getAsString());
        JsonObject p = action.getAsJsonObject("parameters");
        assertEquals("09:00", p.get("sunrise").getAsString());
        assertEquals("21:00", p.get("sunset").getAsString());
        JsonArray connections = p.getAsJsonArray("connections");
        // One connection per channel, five for this light.
        assertEquals(5, connections.size());
        // Index 1 is Royal Blue, the second channel. Moonlight's 15 % works out as 12 h = 720 min
        // × 0.15 = 108 min = 1:48, so the segments read 09:00 + 1:48 = 10:48 and 21:00 − 1:48 =
        // 19:12.
        assertEquals(light.getColorChannels().get(1).getId(), connections.get(1).getAsJsonObject().get("connection_id").getAsString());
        // Moonlight at 20 % on both ends, dark from 15 % of the day in; the added segment at 12:00.
        assertEquals("[{\"time\":\"09:00\",\"value\":\"20.0\"},{\"time\":\"10:48\",\"value\":\"0.0\"},"
                + "{\"time\":\"19:12\",\"value\":\"0.0\"},{\"time\":\"21:00\",\"value\":\"20.0\"}]",
                connections.get(0).getAsJsonObject().get("segments").toString());
        assertEquals("[{\"time\":\"09:00\",\"value\":\"0.0\"},{\"time\":\"12:00\",\"value\":\"60.0\"},"
                + "{\"time\":\"21:00\",\"value\":\"0.0\"}]", connections.get(1).getAsJsonObject().get("segments").toString());
        // Saving also marks the light as scheduled on the server.
        assertTrue(server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment/" + light.getId())
                .getAsJsonObject().getAsJsonObject("state").get("is_scheduled").getAsBoolean());
        // The editor then starts the suncycle summary and ends with RESULT_OK.
        assertEquals(EquipmentSummaryWithSuncycleActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /** Daylight: each preset tab lists its schedules; an unknown code keeps the list; a typed share code's schedule fills the editor, scaled to the period. */
    @Test
    public void daylightFromEachPresetTab() {
        EquipmentFB light = light("reefbreeders-light-v1");
        // Creates two shared schedules for this light, and the code returned for the second is
        // typed later. Only the one made with true shows on the community tab.
        sharedSchedule(light, "Coral glow", true);
        String code = sharedSchedule(light, "Night reef", false);
        ScheduleSelectTypeActivity type = typeScreen(light, R.id.daylight);
        tap(type, R.id.nextButton);
        Activity period = open(type, ScheduleSuncycleSelectPeriodActivity.class);
        pickTime(period.findViewById(R.id.sunriseTimeDropdown), 6, 0);
        pickTime(period.findViewById(R.id.sunsetTimeDropdown), 21, 0);
        tap(period, R.id.nextButton);

        ScheduleSuncyclePresetActivity presets = open(period, ScheduleSuncyclePresetActivity.class);
        RecyclerView list = presets.findViewById(R.id.recyclerView);
        TabLayout tabs = presets.findViewById(R.id.tabSchedules);
        // Tab 0 holds the defaults, tab 1 the user's own schedules and tab 2 the community's.
        TestBackend.waitFor("the defaults", () -> names(list).equals(Arrays.asList("No preset", "Reef Day")));
        tabs.getTabAt(1).select();
        TestBackend.waitFor("my schedules", () -> names(list).equals(Arrays.asList("Coral glow", "Night reef")));
        tabs.getTabAt(2).select();
        TestBackend.waitFor("the community", () -> names(list).equals(Arrays.asList("Coral glow")));
        // A 6-character search that is no share code closes the spinner and keeps the list.
        ((EditText) presets.findViewById(R.id.edtSearchSchedule)).setText("NOCODE");
        // The search spinner is a dialog, and its closing marks the server's answer.
        TestBackend.waitFor("the unknown code's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Coral glow"), names(list));
        ((EditText) presets.findViewById(R.id.edtSearchSchedule)).setText(code);
        // A valid code replaces the list with the one schedule it shares.
        TestBackend.waitFor("the shared code", () -> names(list).equals(Arrays.asList("Night reef")));
        tap(list.getChildAt(0));

        ScheduleSuncycleActivity editor = open(presets, ScheduleSuncycleActivity.class);
        TestBackend.waitFor("the moonlight step", () -> text(editor, R.id.title).contains("Moonlight"));
        for (int i = 0; i < 6; i++) tap(editor, R.id.nextButton);
        // Three automations: the two shared schedules plus the new one, which comes last.
        TestBackend.waitFor("the schedule", () -> automations(server).size() == 3 && editor.isFinishing());

        JsonObject p = automations(server).get(2).getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters");
        assertEquals("06:00", p.get("sunrise").getAsString());
        assertEquals("21:00", p.get("sunset").getAsString());
        // 14:00 is 6 of the preset's 12 hours in, the half-way point. Half of the 15 hours from
        // 06:00 to 21:00 is 7:30, and 06:00 + 7:30 = 13:30.
        assertEquals(5, p.getAsJsonArray("connections").size());
        // 08:00–20:00 stretched onto 06:00–21:00: the 14:00 peak lands at 13:30.
        assertEquals("[{\"time\":\"06:00\",\"value\":\"0.0\"},{\"time\":\"13:30\",\"value\":\"80.0\"},"
                + "{\"time\":\"21:00\",\"value\":\"0.0\"}]",
                p.getAsJsonArray("connections").get(0).getAsJsonObject().get("segments").toString());
    }

    /** 24-hour: the preset screen in advanced mode, "No preset", then 16 segments over the whole day. */
    @Test
    public void twentyFourHour() {
        EquipmentFB light = light("reefbreeders-light-v1");
        ScheduleSelectTypeActivity type = typeScreen(light, R.id.twentyfourhour);
        tap(type, R.id.nextButton);
        // 24-hour goes straight from the type screen to the presets, with no period screen.
        ScheduleSuncyclePresetActivity presets = open(type, ScheduleSuncyclePresetActivity.class);
        RecyclerView list = presets.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the defaults", () -> names(list).size() == 2);
        // The first row is "No preset".
        tap(list.getChildAt(0));

        ScheduleSuncycleActivity editor = open(presets, ScheduleSuncycleActivity.class);
        ViewGroup rows = editor.findViewById(R.id.contentView);
        // The editor starts the first channel with one row.
        TestBackend.waitFor("the first channel", () -> rows.getChildCount() == 1);
        for (int i = 0; i < 15; i++) tap(editor, R.id.addSegment);
        TestBackend.waitFor("16 segments", () -> rows.getChildCount() == 16);
        // At 16 rows the add button hides and the maximum notice shows.
        assertEquals(View.GONE, editor.findViewById(R.id.addSegment).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.maxSegments).getVisibility());
        for (int i = 0; i < 5; i++) tap(editor, R.id.nextButton);
        TestBackend.waitFor("the schedule", () -> automations(server).size() == 1 && editor.isFinishing());

        JsonObject p = automations(server).get(0).getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters");
        // A 24-hour schedule has no sunrise parameter, and its 16 segments run from 08:00 to
        // 23:35.
        assertFalse(p.has("sunrise"));
        JsonArray segments = p.getAsJsonArray("connections").get(0).getAsJsonObject().getAsJsonArray("segments");
        assertEquals(16, segments.size());
        assertEquals("08:00", segments.get(0).getAsJsonObject().get("time").getAsString());
        assertEquals("23:35", segments.get(15).getAsJsonObject().get("time").getAsString());
    }

    /** Geolocation: a recommended location, high noon (12:58 rounds to 13:00) and moon phases, the default brightness limit, then OK down the chain. */
    @Test
    public void geolocation() {
        EquipmentFB light = light("rapidled-corona-v1");
        ScheduleSelectTypeActivity type = typeScreen(light, R.id.geolocation);
        tap(type, R.id.nextButton);
        ScheduleGeolocationLocationActivity location = open(type, ScheduleGeolocationLocationActivity.class);
        RecyclerView places = location.findViewById(R.id.recyclerView);
        // Three location rows; the one at index 1 is saved as "Red Sea, Egypt".
        TestBackend.waitFor("the locations", () -> places.getChildCount() == 3);
        tap(places.getChildAt(1));
        ScheduleGeolocationSelectPeriodActivity period = open(location, ScheduleGeolocationSelectPeriodActivity.class);
        // 12:58 is saved as 13:00.
        pickTime(period.findViewById(R.id.timeDropdown), 12, 58);
        tap(period.findViewById(R.id.moonPhasesSwitch).findViewById(R.id.switchCompat));
        tap(period, R.id.nextButton);
        ScheduleGeolocationLimitBrightnessActivity limit = open(period, ScheduleGeolocationLimitBrightnessActivity.class);
        RecyclerView sliders = limit.findViewById(R.id.recyclerView);
        // Five sliders, one per channel, left at their defaults.
        TestBackend.waitFor("the sliders", () -> sliders.getAdapter() != null && sliders.getAdapter().getItemCount() == 5);
        tap(limit, R.id.doneButton);
        TestBackend.waitFor("the schedule", () -> automations(server).size() == 1 && limit.isFinishing());

        JsonObject p = automations(server).get(0).getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters");
        assertEquals("Red Sea, Egypt", p.getAsJsonObject("location").get("name").getAsString());
        assertEquals("13:00", p.get("high_noon").getAsString());
        assertTrue(p.get("moon_phases").getAsBoolean());
        assertEquals(5, p.getAsJsonArray("connections").size());
        // The default limit reads 80 on the fifth connection.
        assertEquals("80", p.getAsJsonArray("connections").get(4).getAsJsonObject().get("max_value").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(limit).getResultCode());
        // Plays the results coming back down the chain; each earlier screen finishes on RESULT_OK.
        shadowOf(period).receiveResult(limit.getIntent(), Activity.RESULT_OK, null);
        shadowOf(location).receiveResult(period.getIntent(), Activity.RESULT_OK, null);
        assertTrue(period.isFinishing() && location.isFinishing());
    }

    /**
     * Reads only the rows the RecyclerView currently holds as children, not every item in its
     * adapter.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.presetNameTextView)).getText().toString());
        }
        return out;
    }
}
