/*
 * Checks the threshold screen opened from a reading chart, after ReadingsTestSupport signs in and
 * returns the stub server. The first test keeps the chart's controller, so the chart can be
 * stopped while the threshold screen is in front and restarted after its result arrives. It checks
 * the min/max validation, the Default button, the save and the new limit lines. The second test
 * deletes a type after a confirmation. It checks that the dashboard comes next and that its
 * readings card lists only the remaining types.
 */
package com.melvatro.fishbit.readings;

import static com.melvatro.fishbit.readings.ReadingsTestSupport.chart;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.limits;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.tap;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.text;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.readings.activities.EditThresholdActivity;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;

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

/** The chart's threshold screen edits the bounds (with the configuration's defaults); it deletes the type. */
@RunWith(RobolectricTestRunner.class)
public class EditThresholdActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = ReadingsTestSupport.signIn();
    }

    @Test
    public void savedBoundsReturnToTheChartAsItsLimitLines() {
        // The controller is kept so the chart's lifecycle can be driven around the threshold
        // screen.
        ActivityController<ViewReadingActivity> controller = ReadingsTestSupport.chartController(type("pH"));
        ViewReadingActivity chart = controller.get();
        EditThresholdActivity edit = openThreshold(chart);
        controller.pause().stop();
        // The field opens on pH's current minimum, 7.8.
        assertEquals("7.8", text(edit, R.id.minEditText));

        setText(edit, R.id.minEditText, "8.4");
        setText(edit, R.id.maxEditText, "8.4");
        tap(edit, R.id.saveButton);
        // Equal bounds are refused with a toast.
        assertEquals("The maximum value should be greater than the minimum.", ShadowToast.getTextOfLatestToast());
        // A lone "-" doesn't count as a number, so the fill-all message shows.
        setText(edit, R.id.minEditText, "-");
        tap(edit, R.id.saveButton);
        assertEquals("a lone sign is no number", edit.getString(R.string.readings_threshold_error_fill_all),
                ShadowToast.getTextOfLatestToast());
        tap(edit, R.id.defaultButton);
        // Default restores the configuration's pH bounds, 7.8 and 8.4; none of the refused saves
        // sent a PUT.
        assertEquals("7.8 8.4", text(edit, R.id.minEditText) + " " + text(edit, R.id.maxEditText));
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("PUT")));

        // Only the max changes; the min stays 7.8.
        setText(edit, R.id.maxEditText, "8.6");
        tap(edit, R.id.saveButton);
        TestBackend.waitFor("the screen to close", edit::isFinishing);
        assertEquals(8.6, type("pH").getMax(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        // The updated type comes back in the result under "readingType".
        assertEquals(8.6, ((ReadingTypeFB) result.getParcelableExtra("readingType")).getMax(), 0);

        // Delivers the result as the chart's threshold request and restarts it; its limits then
        // read max first, "8.6 7.8".
        shadowOf(chart).receiveResult(edit.getIntent(), Activity.RESULT_OK, result);
        controller.restart().start().resume();
        TestBackend.waitFor("the new limit lines", () -> "8.6 7.8".equals(limits(chart)));
    }

    @Test
    public void deleteAfterConfirmationReturnsToTheDashboardWithoutTheType() {
        // Calcium gets a type and one reading an hour old, so its chart has data.
        ReadingsTestSupport.newType("Calcium", 380, 450);
        ReadingsTestSupport.post("Calcium", 420, DateTime.now().minusHours(1));
        EditThresholdActivity edit = openThreshold(chart(type("Calcium")));

        tap(edit, R.id.deleteButton);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's title names the type.
        assertEquals("Delete Calcium?", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = TestBackend.waitForStarted(edit);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ReadingsTestSupport.service().getReadingTypes(ReadingsTestSupport.tankId()).toBlocking().first()
                .stream().anyMatch(t -> t.getName().equals("Calcium")));

        // Only the readings card is switched on; commit() writes synchronously, before the
        // dashboard reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("show_readings_card", true).putBoolean("show_equipments_card", false)
                .putBoolean("show_scripts_card", false).commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        RecyclerView card = dashboard.getFragmentManager().findFragmentByTag("ReadingsFragment").getView()
                .findViewById(R.id.recyclerView);
        // Waits for the last expected row, then checks the order; Calcium must be gone.
        TestBackend.waitFor("the card's rows", () -> titles(card).contains("Salinity"));
        assertEquals("[pH, Temperature, Salinity]", titles(card).toString());
    }

    /**
     * Taps the chart's threshold button and builds the threshold screen from the intent that was
     * started.
     */
    private static EditThresholdActivity openThreshold(ViewReadingActivity chart) {
        tap(chart, R.id.thresholdButton);
        Intent intent = shadowOf(chart).getNextStartedActivity();
        return Robolectric.buildActivity(EditThresholdActivity.class, intent).setup().get();
    }

    /**
     * Measures at a fixed width of 1080 and unbounded height, then lays the list out, so rows
     * exist as children before their titles are read.
     */
    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Sets the text without idling the looper.
     */
    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
