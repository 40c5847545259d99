/*
 * A single Robolectric test walks a schedule through sharing. It goes from the edit screen to the
 * share screen, shares publicly, copies the short id, renames, turns public off and finally
 * disables sharing. After each action it compares the confirmation text with the app's string
 * resource, formatted with the name and short id. It also reads the automation back from the stub
 * server to check its to_share object. Midway the share screen is rebuilt from the server's reread
 * automation, so the later steps start from the shared state.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EditTestSupport.*;
import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;
import com.melvatro.fishbit.equipment.activities.ShareScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** A light's suncycle schedule shared from its edit screen, its short id copied, updated and un-shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareScheduleTest {

    @Test
    public void shareCopyUpdateAndDisableASchedule() {
        ApiServer server = signedIn();
        EquipmentFB light = light("Reef Light", "11c0a0000000000000000001");
        AutomationFB schedule = suncycle(light);
        // The light is fetched again after the schedule exists, and that later copy is what the
        // edit screen receives.
        light = equipment("Reef Light");
        Intent edit = new Intent().putExtra("equipment", ModelCache.getEquipmentCache().put(light))
                .putExtra("automation", ModelCache.getAutomationCache().put(schedule));
        EditEquipmentActivity editScreen = Robolectric.buildActivity(EditEquipmentActivity.class, edit).setup().get();
        assertTrue(shown(editScreen, R.id.shareScheduleButton));
        tap(editScreen, R.id.shareScheduleButton);
        // The share screen is built from the very intent the edit screen started, so it gets the
        // same extras.
        Intent shareIntent = started(editScreen, ShareScheduleActivity.class);
        ShareScheduleActivity a = Robolectric.buildActivity(ShareScheduleActivity.class, shareIntent).setup().get();

        // Share publicly: the dialog names the schedule and its short id; the server copies the suncycle schedule.
        ((EditText) a.findViewById(R.id.edtNameSchedule)).setText("Coral glow");
        ((SwitchCompat) a.findViewById(R.id.switchCompat)).setChecked(true);
        tap(a, R.id.btnShareSchedule);
        // The text of the confirmation shown after the share is kept for the check below.
        String message = confirm();
        // toShare polls until the server's automation has a to_share object, since the request
        // completes asynchronously.
        JsonObject shared = toShare(server, schedule.getId());
        String shortId = shared.get("shortened_id").getAsString();
        assertEquals(6, shortId.length());
        assertEquals(a.getString(R.string.equipment_share_schedule_share_public_success_message, "Coral glow", shortId), message);
        assertTrue(shared.get("is_public").getAsBoolean());
        JsonObject copied = shared.getAsJsonObject("schedule");
        // The server copied the suncycle's sunset, and the first channel's colour matches the
        // light's first channel mode.
        assertEquals("20:00", copied.get("sunset").getAsString());
        assertEquals(light.getColorChannels().get(0).getCurrentMode(),
                copied.getAsJsonArray("channels").get(0).getAsJsonObject().get("color").getAsString());
        assertTrue(shown(a, R.id.btnDisableSharing));
        assertTrue("the short id shows at once", shown(a, R.id.lytShareIdPublicly));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Feeding the OK result back to the edit screen makes it close.
        shadowOf(editScreen).receiveResult(shareIntent, Activity.RESULT_OK, null);
        assertTrue(editScreen.isFinishing());

        // Opened again for the now shared schedule (as read back from the server): the short id shows and copies.
        AutomationFB reread = automationsService().getSpecificAutomation(tankId(), schedule.getId()).toBlocking().first();
        // A fresh screen for the reread automation, which now carries its sharing data from the
        // server.
        a = Robolectric.buildActivity(ShareScheduleActivity.class, new Intent()
                .putExtra("automation", ModelCache.getAutomationCache().put(reread))).setup().get();
        assertEquals(shortId, text(a, R.id.txtShareId));
        assertTrue(shown(a, R.id.lytShareIdPublicly) && shown(a, R.id.btnDisableSharing));
        // The copy button puts the short id on the system clipboard, read back through
        // ClipboardManager.
        tap(a, R.id.btnCopyShareId);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shortId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Rename: the update button replaces disable; PUT keeps the short id.
        ((EditText) a.findViewById(R.id.edtNameSchedule)).setText("Coral glow II");
        // Editing the name is what brings up the update button in place of disable.
        assertTrue(shown(a, R.id.btnUpdateSchedule));
        tap(a, R.id.btnUpdateSchedule);
        // The message is formatted with the earlier short id, so the rename kept it.
        assertEquals(a.getString(R.string.equipment_share_schedule_public_update_success_message, "Coral glow II", shortId), confirm());
        assertEquals("Coral glow II", toShare(server, schedule.getId()).get("name").getAsString());

        // Switching public off updates at once.
        ((SwitchCompat) a.findViewById(R.id.switchCompat)).setChecked(false);
        // Turning the switch off sends the update with no button tap.
        assertEquals(a.getString(R.string.equipment_share_schedule_private_update_success_message), confirm());
        assertFalse(toShare(server, schedule.getId()).get("is_public").getAsBoolean());

        // Disable: DELETE, then the screen closes with OK.
        tap(a, R.id.btnDisableSharing);
        assertEquals(a.getString(R.string.equipment_share_schedule_delete_success_message), confirm());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Read directly rather than through toShare, which would wait for a to_share that should
        // now be absent.
        assertFalse(automation(server, schedule.getId()).has("to_share"));
    }

    /**
     * One automation of the tank as the server holds it, as JSON.
     */
    private static JsonObject automation(ApiServer server, String id) {
        return server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/automations/" + id).getAsJsonObject();
    }

    /**
     * Polls until to_share appears, then reads the automation again to return that object.
     */
    private static JsonObject toShare(ApiServer server, String automationId) {
        TestBackend.waitFor("the share", () -> automation(server, automationId).has("to_share"));
        return automation(server, automationId).getAsJsonObject("to_share");
    }
}
