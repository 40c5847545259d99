/*
 * Parses server-style reminder JSON with the app's own Gson and checks the occurrence text and
 * type it yields, including the empty "never" case.
 */
package com.melvatro.fishbit.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvatro.fishbit.commons.models.OccurenceTypesFB;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The occurrence text and type of a reminder as the server returns it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    @Test
    public void occurrenceTextNamesTheWeekdaysOrMonthDays() {
        ReminderFB weekly = parse("{\"id\":\"1\",\"name\":\"Feed\",\"time\":\"14:05\",\"occurrence\":{\"days_of_week\":[1,4,7]}}");
        // Day numbers 1, 4 and 7 read Sun, Wed, Sat, so 1 is Sunday.
        assertEquals("Days of week: Sun, Wed, Sat", weekly.getOccurrenceFormatted());
        assertEquals(OccurenceTypesFB.DAYS_OF_WEEK, weekly.getOccurenceTypeObj());

        ReminderFB monthly = parse("{\"id\":\"2\",\"name\":\"Test\",\"time\":\"08:00\",\"occurrence\":{\"days_of_month\":[1,15,31]}}");
        // Days of the month are listed as plain numbers in the given order.
        assertEquals("Days of month: 1, 15, 31", monthly.getOccurrenceFormatted());
    }

    /** "Never" goes up as {"never":null}; the server answers {}, which has no text and no type. */
    @Test
    public void neverHasNoOccurrenceTextOrType() {
        ReminderFB never = parse("{\"id\":\"3\",\"name\":\"Glass\",\"time\":\"12:05\",\"occurrence\":{}}");
        assertNull(never.getOccurrenceFormatted());
        assertNull(never.getOccurenceTypeObj());
        // toString gives "name @ time" in 12-hour form with AM/PM. The missing occurrence text is
        // appended as "null".
        assertEquals("Glass @ 12:05 PM null", never.toString());
    }

    private static ReminderFB parse(String json) {
        // Uses the same Gson setup as the app's Retrofit client, so field naming matches real
        // responses.
        return RetrofitBuilder.buildGson().fromJson(json, ReminderFB.class);
    }
}
