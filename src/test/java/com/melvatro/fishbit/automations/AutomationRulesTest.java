/*
 * Checks the rules beneath the automation screens: the HTML text that AutomationUtils builds for a
 * schedule, how PowercycleEditActivity orders and limits its segments, and how
 * SelectThresholdScriptActivity validates its inputs and builds a new trigger automation. Each
 * screen is built directly from a hand-made intent whose objects travel as ModelCache keys, not
 * reached through earlier screens. setUp provides the session, the app's tank and the Realm data
 * that the screens need.
 */
package com.melvatro.fishbit.automations;

import static com.melvatro.fishbit.automations.AutomationsTestSupport.next;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.pickTime;
import static com.melvatro.fishbit.automations.AutomationsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.activities.PowercycleEditActivity;
import com.melvatro.fishbit.automations.activities.SelectScriptDevicesActivity;
import com.melvatro.fishbit.automations.activities.SelectThresholdScriptActivity;
import com.melvatro.fishbit.automations.util.AutomationUtils;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.views.PowercycleSegmentViewFB;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the automation screens rest on: the schedule description, the segment rules, the threshold script. */
@RunWith(RobolectricTestRunner.class)
public class AutomationRulesTest {

    @Before
    public void setUp() {
        // The returned server is not kept, since these tests check screens and objects rather than
        // server state.
        AutomationsTestSupport.signedInWithDashboardData();
    }

    @Test
    public void scheduleDescriptionNamesDevicesAndSegments() {
        // The actions carry no device ids; the description takes device names only from the list
        // passed in.
        AutomationFB cycle = RetrofitBuilder.buildGson().fromJson("{\"type\":\"schedule\",\"actions\":[{\"type\":"
                + "\"powercycle\",\"parameters\":{\"connections\":[{\"segments\":[{\"time\":\"08:00\",\"value\":\"ON\"},"
                + "{\"time\":\"20:00\",\"value\":\"OFF\"}]}]}}]}", AutomationFB.class);
        // The names are bolded and comma-joined after "Your", then each segment gets one line: the
        // first starts "will turn" and later ones start "then turn".
        assertEquals("Your <b>Pump</b>, <b>Heater</b><br>will turn <b>ON</b> at <b>08:00</b><br>"
                        + "then turn <b>OFF</b> at <b>20:00</b><br>",
                AutomationUtils.buildScheduleDescription(Arrays.asList(named("Pump"), named("Heater")), cycle));
        // A null device list drops the "Your" line and keeps only the segment lines.
        assertEquals("will turn <b>ON</b> at <b>08:00</b><br>then turn <b>OFF</b> at <b>20:00</b><br>",
                AutomationUtils.buildScheduleDescription(null, cycle));
        // An automation without actions yields only the device line.
        assertEquals("Your <b>Pump</b><br>",
                AutomationUtils.buildScheduleDescription(Collections.singletonList(named("Pump")), new AutomationFB()));
    }

    @Test
    public void segmentsAlternateUpToFourAndRefuseADuplicateTime() {
        Activity edit = openPowercycleEdit();
        ViewGroup segments = edit.findViewById(R.id.contentView);
        View add = edit.findViewById(R.id.addSegment);

        // The screen opens with one segment that has no time, so adding another is refused with
        // the choose-time toast.
        tap(add);
        assertEquals("a segment without a time blocks a new one", 1, segments.getChildCount());
        assertEquals(edit.getString(R.string.automation_powercycle_error_choose_time), ShadowToast.getTextOfLatestToast());

        // The times rise, so each added segment lands last and values alternate ON, OFF, ON, OFF;
        // a fourth segment hides the add button.
        int[] hours = {6, 9, 12, 18};
        pickTime(segments.getChildAt(0), hours[0], 0);
        for (int i = 1; i < 4; i++) {
            tap(add);
            pickTime(segments.getChildAt(i), hours[i], 0);
        }
        assertEquals(Arrays.asList("ON", "OFF", "ON", "OFF"), values(segments));
        assertEquals(View.GONE, add.getVisibility());

        // 09:00 already belongs to segment 1, so the change is refused and segment 3 keeps 18:00,
        // shown as "06:00 PM".
        pickTime(segments.getChildAt(3), 9, 0);
        assertEquals(edit.getString(R.string.automation_powercycle_error_duplicate_time), ShadowToast.getTextOfLatestToast());
        assertEquals("06:00 PM", ((TextView) segments.getChildAt(3).findViewById(R.id.timeValue)).getText().toString());

        // 07:00 sorts the list to 06, 07, 09, 12, which moves this segment to index 1, as the next
        // assert checks.
        pickTime(segments.getChildAt(3), 7, 0);
        assertEquals("a moved segment keeps its value, the rest alternate around it",
                Arrays.asList("ON", "OFF", "ON", "OFF"), values(segments));
        assertEquals("07:00 AM", ((TextView) segments.getChildAt(1).findViewById(R.id.timeValue)).getText().toString());

        // Removing 07:00 leaves 06, 09 and 12 re-alternated as ON, OFF, ON; with fewer than four
        // segments, add shows again.
        tap(segments.getChildAt(1).findViewById(R.id.removeButton));
        assertEquals(Arrays.asList("ON", "OFF", "ON"), values(segments));
        assertEquals(View.VISIBLE, add.getVisibility());

        // The new timeless segment sits at index 3; setting segment 0 to 05:00 re-sorts only the
        // timed ones, and the count stays at four.
        tap(add);
        pickTime(segments.getChildAt(0), 5, 0);
        assertEquals("a new segment without a time stays last while the others are sorted",
                "05:00 AM", ((TextView) segments.getChildAt(0).findViewById(R.id.timeValue)).getText().toString());
        assertEquals(4, segments.getChildCount());
    }

    @Test
    public void thresholdScriptIsBuiltFromTheInputs() {
        // The intent supplies the automation type and reading type directly, so the test skips the
        // earlier pickers.
        Intent intent = new Intent()
                .putExtra("automation_type", AutomationTypeFB.WATER_LEVELS)
                .putExtra("reading_type", new ReadingTypeFB("Temperature"));
        Activity threshold = Robolectric.buildActivity(SelectThresholdScriptActivity.class, intent).setup().get();
        CheckBox above = threshold.findViewById(R.id.aboveCheckBox);
        CheckBox below = threshold.findViewById(R.id.belowCheckBox);
        View nextButton = threshold.findViewById(R.id.nextButton);

        tap(above);
        assertFalse("no level yet", nextButton.isEnabled());
        ((EditText) threshold.findViewById(R.id.readingLevelEditText)).setText(".");
        tap(nextButton);
        assertNull("a lone point is no level", shadowOf(threshold).getNextStartedActivity());
        ((EditText) threshold.findViewById(R.id.readingLevelEditText)).setText("75.5");
        assertTrue(nextButton.isEnabled());
        // Checking below unchecks above; a second tap leaves no direction and disables next; a
        // third tap picks below again.
        tap(below);
        assertFalse("one direction at a time", above.isChecked());
        tap(below);
        assertFalse("no direction", nextButton.isEnabled());
        tap(below);
        tap(nextButton);

        Intent devices = next(threshold, SelectScriptDevicesActivity.class);
        assertEquals(AutomationTypeFB.WATER_LEVELS, devices.getSerializableExtra("automation_type"));
        // The new script arrives as a cache key; it is active, has no id yet and holds one reading
        // trigger.
        AutomationFB script = ModelCache.getAutomationCache().mustGet(devices.getStringExtra("automation"));
        assertEquals("trigger", script.getType());
        assertTrue(script.isActive());
        assertNull(script.getId());
        AutomationTriggerFB trigger = script.getTriggers().first();
        assertEquals("reading", trigger.getType());
        Map<String, Object> condition = trigger.getCondition();
        assertEquals("Temperature", condition.get("reading_type"));
        assertEquals("below", condition.get("threshold_direction"));
        // The threshold is stored as a Float, so the expected value must be 75.5f; a Double would
        // not be equal.
        assertEquals(75.5f, condition.get("threshold"));
    }

    private static Activity openPowercycleEdit() {
        // The one device goes into the equipment cache, and the screen gets its key as
        // selected_devices.
        Intent intent = new Intent().putExtra("selected_devices",
                ModelCache.getEquipmentsCache().put(Collections.singletonList(named("Pump"))));
        return Robolectric.buildActivity(PowercycleEditActivity.class, intent).setup().get();
    }

    /**
     * Collects each segment view's ON or OFF value in on-screen order.
     */
    private static java.util.List<String> values(ViewGroup segments) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < segments.getChildCount(); i++) {
            out.add(((PowercycleSegmentViewFB) segments.getChildAt(i)).getValue());
        }
        return out;
    }

    private static EquipmentFB named(String name) {
        // Only the name is set, since the description and the segment screen use nothing else from
        // the device.
        EquipmentFB equipment = new EquipmentFB("controllable_equipment");
        equipment.setName(name);
        return equipment;
    }
}
