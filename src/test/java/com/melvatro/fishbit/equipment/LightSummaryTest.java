/*
 * Opens a light's summary screens with a posted automation and checks the manual override against
 * the stub server. summary() signs in, fetches the light, posts the automation and opens the
 * screen. It also sets the server and light fields that serverLight, channelValue and override
 * read, so it must run first in each test that uses them. startOverride picks a duration and
 * follows on to the dimmer screen. countdownThenCancel then checks the countdown after returning
 * and that cancelling clears the override. The last test drives the presenter's timer directly
 * while no view is attached.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static com.melvatro.fishbit.equipment.ScheduleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.ColorsChartFB;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithDimmerActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithGeolocationActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;
import com.melvatro.fishbit.equipment.presenters.EditLightWithGeolocationPresenter;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** A scheduled light's summary, opened as the dashboard's equipment card opens it: override, live dimming, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LightSummaryTest {

    /**
     * Set by summary() and null until it runs.
     */
    private ApiServer server;
    private EquipmentFB light;

    /** The summary opened with the "device" and "automation" keys, once it has loaded. */
    private <T extends AppCompatActivity> ActivityController<T> summary(Class<T> screen, String automationJson) {
        server = signedInWithUser();
        light = light("rapidled-corona-v1");
        // LIGHT and CHANNEL in the JSON are replaced with the light's id and its first colour
        // channel's id.
        AutomationFB automation = post(automationJson.replace("LIGHT", light.getId())
                .replace("CHANNEL", light.getColorChannels().get(0).getId()));
        Intent intent = new Intent().putExtra("device", ModelCache.getEquipmentCache().put(light))
                .putExtra("automation", ModelCache.getAutomationCache().put(automation));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The action bar title turns to "Reef Light" once the light has loaded; the controller is
        // returned only after that.
        TestBackend.waitFor("the light", () -> "Reef Light".contentEquals(controller.get().getSupportActionBar().getTitle()));
        return controller;
    }

    /** Picks a duration in the override dialog; the dimmer screen it opens is returned. */
    private EquipmentSummaryWithDimmerActivity startOverride(Activity summary, int option) {
        // The same button starts and cancels an override. Here it opens the duration list, where
        // option 0 gives about 15 minutes and option 1 about 60.
        tap(summary, R.id.manualOverrideButton);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, option, 0);
        return open(summary, EquipmentSummaryWithDimmerActivity.class);
    }

    private JsonObject serverLight() {
        return server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment/" + light.getId()).getAsJsonObject();
    }

    /**
     * current_value of the connection at this index in the server's state, read as a string.
     */
    private String channelValue(int index) {
        return serverLight().getAsJsonObject("state").getAsJsonArray("connections").get(index).getAsJsonObject()
                .get("current_value").getAsString();
    }

    private JsonElement override() {
        // JSON null when no override is set, or an object with "until" when one is.
        return serverLight().getAsJsonObject("state").get("manual_override");
    }

    /** Back on the summary after the override: the countdown shows; cancel clears it on the server and the screen. */
    private void countdownThenCancel(ActivityController<? extends Activity> controller) {
        Activity summary = controller.get();
        // A pause and resume plays the return from the dimmer screen, which brings up the
        // countdown.
        controller.pause().resume();
        // The countdown shows two two-digit pairs, such as 14:59.
        TestBackend.waitFor("the countdown", () -> summary.findViewById(R.id.manualOverride).getVisibility() == View.VISIBLE
                && text(summary, R.id.overrideTimeTextView).matches("\\d\\d:\\d\\d"));
        assertEquals(summary.getString(R.string.equipment_button_cancel_override), text(summary, R.id.manualOverrideButton));
        tap(summary, R.id.manualOverrideButton);
        // Cancel needs both: the server's override back to JSON null and the countdown row hidden.
        TestBackend.waitFor("the cancel", () -> override().isJsonNull()
                && summary.findViewById(R.id.manualOverride).getVisibility() == View.GONE);
        assertEquals(summary.getString(R.string.equipment_button_manual_override), text(summary, R.id.manualOverrideButton));
    }

    @Test
    public void suncycleOverrideDimsLiveAndCancels() {
        ActivityController<EquipmentSummaryWithSuncycleActivity> controller = summary(EquipmentSummaryWithSuncycleActivity.class,
                suncycleJson("LIGHT", "{\"connection_id\":\"CHANNEL\",\"segments\":[{\"time\":\"08:00\",\"value\":\"0\"},{\"time\":\"14:00\",\"value\":\"80\"}]}"));
        EquipmentSummaryWithSuncycleActivity summary = controller.get();
        ColorsChartFB chart = summary.findViewById(R.id.chart);
        // One data set, for the single scheduled channel's curve.
        TestBackend.waitFor("the schedule's curve", () -> chart.getData() != null && chart.getData().getDataSets().size() == 1);

        EquipmentSummaryWithDimmerActivity dimmer = startOverride(summary, 0);
        Instant until = Instant.parse(override().getAsJsonObject().get("until").getAsString());
        // Allows one minute of slack around 15 for the time that passes between the request and
        // this check.
        assertTrue(Math.abs(Duration.between(Instant.now(), until).toMinutes() - 15) <= 1);
        assertEquals(View.VISIBLE, dimmer.findViewById(R.id.doneButton).getVisibility());
        RecyclerView sliders = dimmer.findViewById(R.id.recyclerView);
        // Waits for at least two slider rows; the first two drive connections 0 and 1.
        TestBackend.waitFor("the sliders", () -> sliders.getChildCount() > 1);
        ((SeekBar) sliders.getChildAt(0).findViewById(R.id.seekBar)).setProgress(55);
        ((SeekBar) sliders.getChildAt(1).findViewById(R.id.seekBar)).setProgress(35);
        // Each seek bar change reaches the server live, before Done: 55 on connection 0 and 35 on
        // connection 1.
        TestBackend.waitFor("both dimmed channels", () -> "55 35".equals(channelValue(0) + " " + channelValue(1)));
        tap(dimmer, R.id.doneButton);
        assertTrue(dimmer.isFinishing());

        countdownThenCancel(controller);
    }

    @Test
    public void geolocationShowsPlaceAndOverride() {
        ActivityController<EquipmentSummaryWithGeolocationActivity> controller = summary(EquipmentSummaryWithGeolocationActivity.class,
                geolocationJson("LIGHT", "{\"connection_id\":\"CHANNEL\",\"max_value\":\"80\"}"));
        EquipmentSummaryWithGeolocationActivity summary = controller.get();
        // The info line formats the location and the time into the string resource: "Red Sea,
        // Egypt" and "1:00pm".
        assertEquals(summary.getString(R.string.equipment_text_info_geolocation, "Red Sea, Egypt", "1:00pm"), text(summary, R.id.info));

        // Option 1 sets an override of about 60 minutes.
        startOverride(summary, 1);
        Instant until = Instant.parse(override().getAsJsonObject().get("until").getAsString());
        assertTrue(Math.abs(Duration.between(Instant.now(), until).toMinutes() - 60) <= 1);
        countdownThenCancel(controller);
    }

    /** While the summary is away, as in a rotation, its countdown keeps only the latest beat for the new one. */
    @Test
    public void countdownRedeliversOnlyItsLatestBeat() throws InterruptedException {
        signedInWithUser();
        EditLightWithGeolocationPresenter presenter = new EditLightWithGeolocationPresenter();
        // With no view attached, the timer runs for 2.5 s and the main looper is idled, so its
        // beats are posted with nothing to receive them.
        presenter.create(null);
        presenter.startTimer();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array so that the anonymous subclass can change the count.
        int[] beats = {0};
        // Attaching a view hands over what was held while no view was attached.
        presenter.takeView(new EquipmentSummaryWithGeolocationActivity() {
            @Override
            public void tick() {
                beats[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        presenter.destroy();
        // A single tick, not one per beat that fired while no view was attached.
        assertEquals(1, beats[0]);
    }
}
