package com.melvatro.fishbit.utils;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class ScheduleUtils {

    private static final int ROUND_MINUTES = 5;


    /**
     * Sorts the given scheduling time segments considering the starting time.
     *
     * @param timeSegments Time segments to be sorted.
     * @param startTime    Starting time.
     */
    public static void sortTimeSegments(List<Integer> timeSegments, Integer startTime) {
        // Sorts ascending, then rotates so times at or after startTime come first and earlier ones
        // wrap to the end. For example, [900, 300, 600] with start 500 gives [600, 900, 300]. The
        // list must be mutable. A null startTime throws only when the list is non-empty.
        Collections.sort(timeSegments);
        int moves = 0;
        if (timeSegments.size() > 0 && startTime > timeSegments.get(0)) {
            for (Integer time : timeSegments) {
                if (startTime > time) {
                    moves++;
                }
            }
            Collections.rotate(timeSegments, -moves);
        }
    }


    /**
     * @return A rounded DateTime to the desired minutes
     */
    public static DateTime roundDate(final DateTime input, final int minutes) {
        // Rounds to the nearest multiple of minutes within the hour, rounding halves up and
        // dropping seconds. With 5, 10:07:30 gives 10:10 and 10:58 gives 11:00.
        if (minutes < 1 || 60 % minutes != 0)
            throw new IllegalArgumentException("minutes must be a factor of 60");

        DateTime date0 = input.hourOfDay().roundFloorCopy();
        long millisSinceHour = new Duration(date0, input).getMillis();
        int roundedMinutes =
                ((int)Math.round(millisSinceHour / 60000.0 / minutes) * minutes);
        return date0.plusMinutes(roundedMinutes);
    }


    /**
     * Rounds scheduling minutes
     */
    public static int roundMinute(final int value) {

        // Rounds to the nearest multiple of 5, halves up: 12 gives 10, 13 gives 15.
        float realValue = (float)value / ROUND_MINUTES;

        return Math.round(realValue) * ROUND_MINUTES;
    }
}
