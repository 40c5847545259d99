/*
 * Checks the chart screen for one reading type. Before each test the demo user is signed in with
 * configuration loaded. The chart is opened the way the dashboard card opens it, and the tests
 * wait for its first data. Period buttons are tapped, and each time the test waits for the
 * data-set point count to change. It then checks the value and date text, the add button's intent,
 * the button labels and the left-axis limit lines.
 */
package com.melvatro.fishbit.readings;

import static com.melvatro.fishbit.readings.ReadingsTestSupport.chart;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.chartOf;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.limits;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.points;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.tap;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.text;
import static com.melvatro.fishbit.readings.ReadingsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.data.Entry;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.readings.activities.AddReadingActivity;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A type's chart; the period buttons change what it holds; a tapped point shows its reading; "+" adds one. */
@RunWith(RobolectricTestRunner.class)
public class ViewReadingActivityTest {

    @Before
    public void setUp() {
        // Also loads the configurations, which the splash screen would otherwise load.
        ReadingsTestSupport.signIn();
    }

    /** Seeded pH: 8.1, 8.2, 8.0, 8.3 at 146, 98, 50, 2 hours old; the last day holds one, the last week all four. */
    @Test
    public void periodButtonsChangeTheChartAndATapShowsThatReading() {
        // chart() returns once data is shown. Day is the starting period, so only the 2-hour-old
        // 8.3 is plotted.
        ViewReadingActivity activity = chart(type("pH"));
        assertEquals(1, points(activity));
        // The value text starts on the newest reading.
        assertEquals("8.3", text(activity, R.id.value));

        tap(activity, R.id.radioWeek);
        // tap() only idles the main looper. The new period's fetch finishes later, hence the wait.
        TestBackend.waitFor("the week's readings", () -> points(activity) == 4);
        // Entry 0 is the oldest plotted point, the 146-hour-old 8.1.
        Entry oldest = chartOf(activity).getData().getDataSets().get(0).getEntryForIndex(0);
        // Calls the chart's selection callback directly with data-set index 0 and no highlight, in
        // place of a touch on the view.
        activity.onValueSelected(oldest, 0, null);
        assertEquals("8.1", text(activity, R.id.value));
        // Only the " on MM/dd" ending is checked, with the date 146 hours back.
        assertTrue(text(activity, R.id.date).endsWith(" on " + DateTime.now().minusHours(146).toString("MM/dd")));

        tap(activity, R.id.addButton);
        // The add button starts AddReadingActivity and passes the chart's type on under the same
        // extra key.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddReadingActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("pH", ((ReadingTypeFB) add.getParcelableExtra(ViewReadingActivity.READING_TYPE)).getName());
    }

    /**
     * Time spans for pH, Temperature and Salinity (1D/1W/1M keep the last 1, 7, 30 days), the newest 10/25/50
     * for the other types; the type's max and min are the chart's limit lines.
     */
    @Test
    public void periodsKeepTheirSpanOrSampleCountAndLimitLinesAreTheBounds() {
        // The seeded Temperature readings are 1 to 97 hours old. Adding one at 10 days gives the
        // week 5 and the month 6, because the 40-day one stays outside.
        ReadingsTestSupport.post("Temperature", 80.5, DateTime.now().minusDays(10));
        ReadingsTestSupport.post("Temperature", 70.5, DateTime.now().minusDays(40));
        ViewReadingActivity temperature = chart(type("Temperature"));
        assertEquals("1D 1W 1M", labels(temperature));
        assertEquals(1, points(temperature));
        tap(temperature, R.id.radioWeek);
        TestBackend.waitFor("the week's 5 readings", () -> points(temperature) == 5);
        tap(temperature, R.id.radioMonth);
        TestBackend.waitFor("the month's 6 readings", () -> points(temperature) == 6);
        // The limit lines read max then min, here 82 and 76 for Temperature as the server lists
        // it.
        assertEquals("82.0 76.0", limits(temperature));

        // Calcium is none of pH, Temperature or Salinity, so its buttons count samples, not days.
        ReadingsTestSupport.newType("Calcium", 380, 450);
        DateTime start = DateTime.now().minusDays(60);
        // Sixty hourly readings from 60 days ago, with values 361 to 420. The newest (i = 60) is
        // 420.
        for (int i = 1; i <= 60; i++) ReadingsTestSupport.post("Calcium", 360 + i, start.plusHours(i));
        ViewReadingActivity calcium = chart(type("Calcium"));
        assertEquals("10 25 50", labels(calcium));
        assertEquals(10, points(calcium));
        // The newest 10 are 411 to 420, and the leftmost point is the oldest of them, 411.
        assertEquals(411, chartOf(calcium).getData().getDataSets().get(0).getEntryForIndex(0).getVal(), 0);
        assertEquals("420.0", text(calcium, R.id.value));
        tap(calcium, R.id.radioWeek);
        // All Calcium readings are about 57 to 60 days old. A time span, even a month, would hold
        // none, so 25 and then 50 show the count is applied regardless of age.
        TestBackend.waitFor("the newest 25", () -> points(calcium) == 25);
        tap(calcium, R.id.radioMonth);
        TestBackend.waitFor("the newest 50", () -> points(calcium) == 50);
        assertEquals("450.0 380.0", limits(calcium));
    }

    /**
     * Reads the three period buttons' texts, joined by spaces.
     */
    private static String labels(ViewReadingActivity activity) {
        return text(activity, R.id.radioDay) + " " + text(activity, R.id.radioWeek) + " " + text(activity, R.id.radioMonth);
    }
}
