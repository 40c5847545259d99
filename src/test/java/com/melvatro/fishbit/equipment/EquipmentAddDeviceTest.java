/*
 * Drives the add-equipment flow from the type chooser against a stub API server and checks what
 * the server stored. The single test runs three set-ups from one chooser activity: a monitor and
 * then a controller, each fed a device id, named on the name screen and awaited until that screen
 * finishes, then read back by name. The third set-up, a cancelled monitor, must leave the chooser
 * open and report the failure by toast and Slack post. Only an OK result from the name screen
 * finishes the chooser.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentChooseTypeActivity;
import com.melvatro.fishbit.equipment.activities.NameEquipmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/** A monitor and a controller set up, named and stored with their device ids; a cancelled set-up is reported. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentAddDeviceTest {

    @Test
    public void setUpDevicesEndOnTheServerAndACancelIsReported() {
        ApiServer server = signedIn();
        CreateEquipmentChooseTypeActivity chooser =
                Robolectric.buildActivity(CreateEquipmentChooseTypeActivity.class).setup().get();

        tap(chooser, R.id.monitorButton);
        playDevice(chooser, "mon-42", "");
        NameEquipmentActivity name = open(chooser, NameEquipmentActivity.class);
        type(name, R.id.nameEditText, "Sump monitor");
        tap(name, R.id.saveButton);
        TestBackend.waitFor("the monitor saved", name::isFinishing);
        // The stored record is looked up by the name typed just before, so each set-up needs a
        // distinct name.
        JsonObject monitor = onServer(server, "Sump monitor");
        assertEquals("fishbit_monitor", monitor.get("type").getAsString());
        // Type and product come from the chooser button tapped, not from anything typed.
        assertEquals("fishbit-monitor-v1", monitor.get("product").getAsString());
        assertEquals("mon-42", monitor.get("device_id").getAsString());

        tap(chooser, R.id.controllerButton);
        playDevice(chooser, "ctl-7", "");
        name = open(chooser, NameEquipmentActivity.class);
        type(name, R.id.nameEditText, "Cabinet");
        tap(name, R.id.saveButton);
        TestBackend.waitFor("the controller saved", name::isFinishing);
        JsonObject controller = onServer(server, "Cabinet");
        assertEquals("ctl-7", controller.get("device_id").getAsString());
        // The controller record carries its outlet list; the entry at index 3 is numbered "AC3".
        assertEquals("AC3", controller.getAsJsonObject("state").getAsJsonArray("outlets").get(3)
                .getAsJsonObject().get("number").getAsString());

        tap(chooser, R.id.monitorButton);
        cancelDevice(chooser);
        assertEquals(chooser.getString(R.string.commons_error_setting_up_device), ShadowToast.getTextOfLatestToast());
        // Only the end of the post is matched, since this test does not fix how the text begins.
        String notice = " failed to connect: " + chooser.getString(R.string.particle_fishbit_monitor) + " :fuu:";
        TestBackend.waitFor("the Slack notice", () -> server.slackPosts().stream()
                .anyMatch(p -> p.json().get("text").getAsString().endsWith(notice)));
        // A cancelled set-up leaves the chooser open for another try.
        assertFalse(chooser.isFinishing());

        // An OK result from the name screen is what makes the chooser finish.
        shadowOf(chooser).receiveResult(new Intent(chooser, NameEquipmentActivity.class), Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
    }
}
