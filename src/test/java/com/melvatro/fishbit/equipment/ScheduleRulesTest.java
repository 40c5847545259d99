/*
 * Robolectric tests of the schedule arithmetic: sorting and rounding in ScheduleUtils, and
 * SegmentFB's conversion between minutes and fractions and the "HH:mm" and percent strings. They
 * also cover AutomationConnectionFB's round trip with a channel's minute-to-brightness map. Two
 * more tests open the suncycle editor directly from intent extras. One lays a server preset onto
 * an overnight period and inserts a row; the other passes a cache key that holds nothing.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static com.melvatro.fishbit.equipment.ScheduleTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleActivity;
import com.melvatro.fishbit.utils.ScheduleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.map.LinkedMap;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The schedule arithmetic the light schedule screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {

    @Test
    public void segmentTimesSortRoundAndConvert() {
        List<Integer> times = new ArrayList<>(Arrays.asList(900, 300, 600));
        // With 500 as the start, times from 500 on come first in order, then the earlier ones wrap
        // to the end: 600, 900, 300.
        ScheduleUtils.sortTimeSegments(times, 500);
        assertEquals(Arrays.asList(600, 900, 300), times);
        // A start of 0 puts every time after it, giving plain ascending order.
        ScheduleUtils.sortTimeSegments(times, 0);
        assertEquals(Arrays.asList(300, 600, 900), times);

        DateTime day = new DateTime(2026, 3, 1, 10, 7, 30);
        // Rounds to the nearest 5-minute mark and drops seconds: 10:07:30 goes to 10:10, 10:58
        // carries into 11:00, and 10:02 goes back to 10:00.
        assertEquals(day.withTime(10, 10, 0, 0), ScheduleUtils.roundDate(day, 5));
        assertEquals(day.withTime(11, 0, 0, 0), ScheduleUtils.roundDate(day.withTime(10, 58, 0, 0), 5));
        assertEquals(day.withTime(10, 0, 0, 0), ScheduleUtils.roundDate(day.withTime(10, 2, 0, 0), 5));
        assertThrows(IllegalArgumentException.class, () -> ScheduleUtils.roundDate(day, 7));
        // Nearest multiple of 5; 58 gives 60, not 0 of the next hour.
        assertEquals(10, ScheduleUtils.roundMinute(12));
        assertEquals(15, ScheduleUtils.roundMinute(13));
        assertEquals(60, ScheduleUtils.roundMinute(58));

        // 1415 minutes is 23 × 60 + 35, so "23:35"; the fraction 0.6 is stored as the percent
        // string "60.0".
        SegmentFB segment = new SegmentFB(0.6, 1415);
        assertEquals("23:35", segment.getTime());
        assertEquals("60.0", segment.getValue());
        assertEquals(1415, segment.getTimeInMinutes());
        assertEquals(0.6, segment.getValueDouble(), 1e-9);
        // "0730" has no colon, so the time does not parse and the minutes come back as -1.
        assertEquals(-1, new SegmentFB("50", "0730").getTimeInMinutes());

        ColorChannelFB channel = new ColorChannelFB();
        channel.setConnectionId("7");
        // LinkedMap keeps insertion order, so 22:00 (1320) stays ahead of 01:30 (90) in the
        // segments, and the map rebuilt from them compares equal.
        LinkedMap<Integer, Double> map = new LinkedMap<>();
        map.put(1320, 0.25);
        map.put(90, 0.5);
        channel.setMinuteAndBrightnessMap(map);
        AutomationConnectionFB connection = AutomationConnectionFB.fromColorChannel(channel);
        assertEquals("[25.0@22:00, 50.0@01:30]", connection.getSegments().toString());
        assertEquals(map, connection.segmentsToMinuteAndBrightnessMap());
    }

    /**
     * A preset (08:00–20:00) laid onto an overnight period (20:00–08:00) keeps its spacing across
     * midnight, and a segment inserted between 23:00 and 05:00 lands a quarter of the way, at 00:30.
     */
    @Test
    public void presetScalesOntoAnOvernightPeriod() {
        // Needed because the preset is fetched from the server's defaults.
        signedInWithUser();
        EquipmentFB light = light("rapidled-corona-v1");
        Intent intent = new Intent().putExtra("equipment", ModelCache.getEquipmentCache().put(light))
                .putExtra("schedule_preset", ModelCache.getSchedulePresetFBCache().put(FishBitApplication.getInstance()
                        .getRetrofit().create(ConfigurationService.class).getDefaults("automations_presets_rapidled-corona-v1")
                        .toBlocking().first().getSchedules().get(0)))
                .putExtra("minimum_in_minutes", 20 * 60).putExtra("maximum_in_minutes", 8 * 60);
        ScheduleSuncycleActivity editor = Robolectric.buildActivity(ScheduleSuncycleActivity.class, intent).setup().get();
        TestBackend.waitFor("the moonlight step", () -> text(editor, R.id.title).contains("Moonlight"));
        tap(editor, R.id.nextButton);
        ViewGroup rows = editor.findViewById(R.id.contentView);
        TestBackend.waitFor("the preset's rows", () -> rows.getChildCount() == 2);
        // Both spans are 12 hours long, so each preset time moves by 12 hours to land at 23:00 and
        // 05:00.
        assertEquals(Arrays.asList("11:00 PM", "05:00 AM"), times(rows));
        assertEquals("85.0%", ((TextView) rows.getChildAt(0).findViewById(R.id.brightnessEditText)).getText().toString());

        // The gap from 23:00 to 05:00 is 360 minutes; a quarter of it is 90 minutes, which puts
        // the new row at 00:30.
        tap(rows.getChildAt(0).findViewById(R.id.insertButton));
        TestBackend.waitFor("the inserted row, in order", () -> times(rows).equals(Arrays.asList("11:00 PM", "12:30 AM", "05:00 AM")));
    }

    /** A light key that the cache no longer holds, as after the process was recreated, closes the editor. */
    @Test
    public void editorClosesWhenItsLightIsGone() {
        signedInWithUser();
        // "gone" is a key the cache does not hold.
        Intent intent = new Intent().putExtra("equipment", "gone");
        assertTrue(Robolectric.buildActivity(ScheduleSuncycleActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * The time labels of the rows in screen order, in the 12-hour form the dropdowns show.
     */
    private static List<String> times(ViewGroup rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.timeDropdown).findViewById(R.id.textView)).getText().toString());
        }
        return out;
    }
}
