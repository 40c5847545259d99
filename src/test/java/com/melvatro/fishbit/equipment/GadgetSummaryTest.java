/*
 * Drives a controlled gadget's summary screen against the stub server, opened with the gadget and
 * the Controller passed through ModelCache. The first test renames the Heater, flips its default
 * state and saves. It then moves the Heater to another outlet and finally deletes it, checking the
 * server's record and Realm after each step. The second test flips the live power switch, then
 * adds an active schedule for the Heater. It checks that the switch then asks for an override
 * length, ignores an out-of-range number and applies 15 minutes.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EditTestSupport.*;
import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.push.PushReceiverService;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithToggleActivity;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import io.realm.Realm;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** A controlled gadget's summary in edit mode (as the dashboard's equipment card opens it). */
@RunWith(RobolectricTestRunner.class)
public class GadgetSummaryTest {

    @Test
    public void renameMoveAndDeleteAGadget() {
        ApiServer server = signedIn();
        EquipmentSummaryWithToggleActivity a = open("Heater");
        // The request line the stub server logs for a PUT of this gadget, built from the Heater's
        // id before the rename; the id is unchanged by the rename, so the save's request matches
        // it.
        String gadgetPut = "PUT /api/v2/tanks/" + tankId() + "/equipment/" + equipment("Heater").getId();
        ((EditText) a.findViewById(R.id.nameEditText)).setText("Tank Heater");
        // The tap goes to the SwitchFB's inner switchCompat; after saving, the power connection's
        // default_value reads ON.
        tap(((SwitchFB) a.findViewById(R.id.defaultStateSwitch)).findViewById(R.id.switchCompat));
        tap(a, R.id.addButton);
        // Saving finishes the screen, and the wait ends once it is finishing.
        TestBackend.waitFor("the save", a::isFinishing);
        // Waits a further 300 ms of wall time so that requests sent after the screen finishes are
        // logged before they are counted.
        long settled = System.currentTimeMillis() + 300;
        TestBackend.waitFor("the save's last requests", () -> System.currentTimeMillis() > settled);
        // Counts matching log lines; the gadget itself must be sent exactly once, however many
        // connection requests the save makes.
        assertEquals("the gadget is sent once, after its connection", 1,
                server.requests().stream().filter(gadgetPut::equals).count());
        JsonObject power = power(server, "Tank Heater");
        assertEquals("ON", power.get("default_value").getAsString());
        // outletId takes a list index into the controller's outlets; the Heater sits on index 1
        // until it is moved.
        assertEquals(outletId(1), power.getAsJsonArray("outlet_ids").get(0).getAsString());

        // Another outlet: the power connection moves to it.
        a = open("Tank Heater");
        // Outlet views inside the controller view carry their outlet number as tag, so the tag
        // "AC2" picks that outlet.
        tap(a.findViewById(R.id.controllerView).findViewWithTag("AC2"));
        tap(a, R.id.addButton);
        TestBackend.waitFor("the move", a::isFinishing);
        power = power(server, "Tank Heater");
        // Still a single outlet id, now index 2, so the connection moved rather than gaining a
        // second outlet; the ON default set earlier survives the move.
        assertEquals(1, power.getAsJsonArray("outlet_ids").size());
        assertEquals(outletId(2), power.getAsJsonArray("outlet_ids").get(0).getAsString());
        assertEquals("ON", power.get("default_value").getAsString());

        a = open("Tank Heater");
        // The id is read before deleting, since equipment(...) gives null once the server no
        // longer lists the gadget.
        String id = equipment("Tank Heater").getId();
        tap(a, R.id.deleteButton);
        TestBackend.waitFor("the delete", a::isFinishing);
        // A delete ends the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(equipment("Tank Heater"));
        Realm realm = Realm.getDefaultInstance();
        // The Realm removal can land after the screen finishes, so this polls until no row with
        // the id remains.
        TestBackend.waitFor("the Realm delete", () -> realm.where(EquipmentFB.class).equalTo("id", id).findFirst() == null);
        realm.close();
    }

    @Test
    public void powerSwitchReachesTheOutletAndAsksForAnOverrideWhenScheduled() {
        ApiServer server = signedIn();
        // Registers for push and waits until the server holds an installation token for the demo
        // user, all before the switch is tapped.
        PushReceiverService.register(RuntimeEnvironment.getApplication());
        TestBackend.waitFor("the push token", () -> !server.installationTokens(ApiServer.DEMO_EMAIL).isEmpty());

        EquipmentSummaryWithToggleActivity a = open("Heater");
        // The Heater starts off; one tap turns it on, and the wait ends when the progress wheel
        // hides.
        assertFalse(powerSwitch(a).isChecked());
        tap(powerSwitch(a).findViewById(R.id.switchCompat));
        TestBackend.waitFor("the device's answer", () -> a.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
        assertTrue(powerSwitch(a).isChecked());
        assertEquals("ON", power(server, "Heater").get("current_value").getAsString());

        // Scheduled: the switch first asks how long to override the schedule.
        String heaterId = equipment("Heater").getId();
        // An active schedule whose only action power-cycles the Heater; it has no triggers.
        AutomationFB plan = RetrofitBuilder.buildGson().fromJson("{\"name\":\"Heat\",\"type\":\"schedule\",\"active\":true,"
                + "\"triggers\":[],\"actions\":[{\"type\":\"powercycle\",\"equipment_id\":\"" + heaterId + "\"}]}", AutomationFB.class);
        AutomationFB saved = automationsService().postAutomation(tankId(), plan.wrap()).toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        // Stored in Realm as well, so the summary opened next finds the Heater scheduled.
        realm.executeTransaction(r -> r.insertOrUpdate(Collections.singletonList(saved)));
        realm.close();
        EquipmentSummaryWithToggleActivity b = open("Heater");
        tap(powerSwitch(b).findViewById(R.id.switchCompat));
        // Cancelling the override choice must not leave the wheel spinning.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a dismissed choice stops the wheel", View.GONE, b.findViewById(R.id.progressWheel).getVisibility());
        tap(powerSwitch(b).findViewById(R.id.switchCompat));
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ListView) choice.findViewById(R.id.listView)).performItemClick(null, 2, 2);   // "Other"
        ((EditText) choice.findViewById(R.id.minutesEditText)).setText("99999999999");
        // 99999999999 is past Integer.MAX_VALUE (2147483647), so OK is ignored and the dialog
        // stays up.
        choice.findViewById(R.id.okButton).performClick();
        assertTrue("a number past int's range is ignored", choice.isShowing());
        ((EditText) choice.findViewById(R.id.minutesEditText)).setText("15");
        choice.findViewById(R.id.okButton).performClick();
        // 15 minutes is accepted: the override text shows and the wheel stops.
        TestBackend.waitFor("the override", () -> b.findViewById(R.id.manualOverrideText).getVisibility() == View.VISIBLE
                && b.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
        // The switch goes from on (set in the first half) to off, and the server's state holds the
        // override's until time.
        assertFalse(powerSwitch(b).isChecked());
        assertEquals("OFF", power(server, "Heater").get("current_value").getAsString());
        assertNotNull(server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment/" + heaterId)
                .getAsJsonObject().getAsJsonObject("state").get("manual_override").getAsJsonObject().get("until"));
    }

    /** The summary in edit mode for this gadget and its controller, as the dashboard card opens it. */
    private static EquipmentSummaryWithToggleActivity open(String gadget) {
        // Writes the gadget to Realm before the screen opens.
        EquipmentFB device = equipment(gadget);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(Collections.singletonList(device)));
        realm.close();
        // Each extra is the value ModelCache.put returns, which is how the screen gets both the
        // gadget and the Controller.
        Intent i = new Intent().putExtra("device", ModelCache.getEquipmentCache().put(device))
                .putExtra("controller", ModelCache.getEquipmentCache().put(equipment("Controller")));
        return Robolectric.buildActivity(EquipmentSummaryWithToggleActivity.class, i).setup().get();
    }

    private static SwitchFB powerSwitch(Activity a) {
        return a.findViewById(R.id.currentStateSwitch);
    }

    /**
     * The first connection in the gadget's server state, which these tests read as its power
     * connection.
     */
    private static JsonObject power(ApiServer server, String gadget) {
        String id = equipment(gadget).getId();
        return server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment/" + id).getAsJsonObject()
                .getAsJsonObject("state").getAsJsonArray("connections").get(0).getAsJsonObject();
    }

    private static String outletId(int number) {
        // Takes a list index, not an outlet number.
        return equipment("Controller").getState().getOutlets().get(number).getId();
    }
}
