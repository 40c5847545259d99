/*
 * Robolectric tests of the edit screen for a light that already has a schedule. Each test posts a
 * schedule through the app's service and reads the light back. It then opens EditEquipmentActivity
 * with both models stored in ModelCache, keyed by intent extras. The tests tap through the
 * schedule screens as a user would, then check the server's automations and the next screen
 * started. setUp signs in and adds a light before each test. editScreen must run before
 * parameters(), which reads the first automation the server holds.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static com.melvatro.fishbit.equipment.ScheduleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithDimmerActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLimitBrightnessActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLocationActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationSelectPeriodActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleSelectPeriodActivity;

import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** A light's schedule edited or removed from its edit screen ("Edit schedule", "Remove schedule"). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEditTest {

    /**
     * Stub API server the tests sign in to; automations(server) reads back what the app sent to
     * it.
     */
    private ApiServer server;
    /**
     * Set in setUp, replaced by one test with a light of another product, and swapped by
     * editScreen for the server's current copy.
     */
    private EquipmentFB light;
    /**
     * The schedule as the server answered the post; the remove test also writes it into Realm.
     */
    private AutomationFB automation;

    @Before
    public void setUp() {
        // Besides starting the signed-in server, this sets the current user on the application.
        server = signedInWithUser();
        // Read back from the server, so the light carries the colour channels that everyChannel
        // builds connections from.
        light = light("rapidled-corona-v1");
    }

    /** The edit screen as a scheduled light's summary opens it, with the schedule posted first. */
    private EditEquipmentActivity editScreen(String scheduleJson) {
        // Posted first, then the light is fetched again, so the screen gets the server's copy
        // after the schedule exists.
        automation = post(scheduleJson);
        light = FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class)
                .getSpecificEquipment(tankId(), light.getId()).toBlocking().first();
        // Each put returns a key that goes into the intent; the screens look their models up by
        // these keys.
        Intent intent = new Intent().putExtra("equipment", ModelCache.getEquipmentCache().put(light))
                .putExtra("automation", ModelCache.getAutomationCache().put(automation));
        EditEquipmentActivity edit = Robolectric.buildActivity(EditEquipmentActivity.class, intent).setup().get();
        // The edit-schedule button showing confirms the screen took the automation as a schedule
        // it can edit.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editScheduleButton).getVisibility());
        return edit;
    }

    private JsonObject parameters() {
        // Index 0 twice: these tests hold a single automation with a single action.
        return automations(server).get(0).getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("parameters");
    }

    /** Daylight (a reef-breeders light): the period screen, then the editor with the saved segments; the change is PUT. */
    @Test
    public void daylightEditIsSaved() {
        // Replaced before editScreen, so the schedule's connections are built from this light's
        // channels.
        light = light("reefbreeders-light-v1");
        EditEquipmentActivity edit = editScreen(suncycleJson(light.getId(), everyChannel(light, "segments",
                "[{\"time\":\"08:00\",\"value\":\"0\"},{\"time\":\"14:00\",\"value\":\"80\"},{\"time\":\"20:00\",\"value\":\"0\"}]")));
        // Kept to prove later that the edit updated this automation rather than adding one.
        String id = automations(server).get(0).get("id").getAsString();
        tap(edit, R.id.editScheduleButton);
        Activity period = open(edit, ScheduleSuncycleSelectPeriodActivity.class);
        tap(period, R.id.nextButton);
        ScheduleSuncycleActivity editor = open(period, ScheduleSuncycleActivity.class);
        // The editor opens on a moonlight step before the channel steps.
        TestBackend.waitFor("the moonlight step", () -> text(editor, R.id.title).contains("Moonlight"));
        tap(editor, R.id.nextButton);
        ViewGroup rows = editor.findViewById(R.id.contentView);
        // Of the three saved segments only the 14:00 one is listed as a row on this step.
        TestBackend.waitFor("the 14:00 row", () -> text(editor, R.id.title).contains("Cool White") && rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.brightnessEditText)).setText("50");
        // Five more steps lead to the save; the count depends on how many steps this light's
        // editor shows.
        for (int i = 0; i < 5; i++) tap(editor, R.id.nextButton);
        TestBackend.waitFor("the update", editor::isFinishing);

        assertEquals(id, automations(server).get(0).get("id").getAsString());
        // Values come back as decimal strings: 0 becomes "0.0", the edited 50 becomes "50.0", and
        // the times are unchanged.
        assertEquals("[{\"time\":\"08:00\",\"value\":\"0.0\"},{\"time\":\"14:00\",\"value\":\"50.0\"},{\"time\":\"20:00\",\"value\":\"0.0\"}]",
                parameters().getAsJsonArray("connections").get(0).getAsJsonObject().get("segments").toString());
        assertEquals(EquipmentSummaryWithSuncycleActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geolocationEditGoesThroughTheGeolocationScreens() {
        EditEquipmentActivity edit = editScreen(geolocationJson(light.getId(), everyChannel(light, "max_value", "\"80\"")));
        tap(edit, R.id.editScheduleButton);
        ScheduleGeolocationLocationActivity location = open(edit, ScheduleGeolocationLocationActivity.class);
        RecyclerView places = location.findViewById(R.id.recyclerView);
        // Three locations; the checked one at index 1 is the saved place.
        TestBackend.waitFor("the locations", () -> places.getChildCount() == 3);
        assertTrue(((CheckedTextView) places.getChildAt(1)).isChecked());
        // Picking the third place, which the server later records as Fiji, moves on to the period
        // screen.
        tap(places.getChildAt(2));
        ScheduleGeolocationSelectPeriodActivity period = open(location, ScheduleGeolocationSelectPeriodActivity.class);
        // The saved high noon of 13:00 shows in 12-hour form.
        assertEquals("01:00 PM", ((TextView) period.findViewById(R.id.timeDropdown).findViewById(R.id.textView)).getText().toString());
        pickTime(period.findViewById(R.id.timeDropdown), 12, 0);
        tap(period, R.id.nextButton);
        ScheduleGeolocationLimitBrightnessActivity limit = open(period, ScheduleGeolocationLimitBrightnessActivity.class);
        RecyclerView sliders = limit.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the sliders", () -> sliders.getChildCount() > 0);
        SeekBar first = sliders.getChildAt(0).findViewById(R.id.seekBar);
        // The slider starts at the saved max_value of 80.
        assertEquals(80, first.getProgress());
        first.setProgress(40);
        tap(limit, R.id.doneButton);
        TestBackend.waitFor("the update", limit::isFinishing);

        JsonObject p = parameters();
        // Still one automation, so the edit replaced the schedule rather than adding another.
        assertEquals(1, automations(server).size());
        assertEquals("Fiji", p.getAsJsonObject("location").get("name").getAsString());
        assertEquals("12:00", p.get("high_noon").getAsString());
        assertEquals("40", p.getAsJsonArray("connections").get(0).getAsJsonObject().get("max_value").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(limit).getResultCode());
    }

    @Test
    public void removeDeletesAndOpensTheDimmer() {
        // Empty segments are enough, since this test only removes the schedule.
        EditEquipmentActivity edit = editScreen(suncycleJson(light.getId(), everyChannel(light, "segments", "[]")));
        Realm realm = Realm.getDefaultInstance();
        // Stored locally as well, so the test can see the remove clear the Realm copy.
        realm.executeTransaction(r -> r.insertOrUpdate(java.util.Collections.singletonList(automation)));
        tap(edit, R.id.removeScheduleButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes on the server and closes the edit screen.
        TestBackend.waitFor("the delete", () -> automations(server).isEmpty() && edit.isFinishing());
        TestBackend.waitFor("the local copy gone", () -> realm.where(AutomationFB.class).findAll().isEmpty());
        realm.close();
        // With the schedule gone, the dimmer summary opens rather than the suncycle one.
        assertEquals(EquipmentSummaryWithDimmerActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
