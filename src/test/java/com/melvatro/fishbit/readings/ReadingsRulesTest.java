/*
 * Checks two things. The first is the readings helpers, which order types, fill the card list and
 * join per-type lists. The second is how the readings endpoint on ApiServer answers zoom_level,
 * reading_types[] and after. The helper tests turn each result list into one "type value" string
 * so a whole list is compared at once. The server test counts readings per type in the JSON object
 * the endpoint returns.
 */
package com.melvatro.fishbit.readings;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.utils.ReadingsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** The rules the readings screens rest on: ordering and joining readings, and the period bounds of a readings fetch. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsRulesTest {

    @Test
    public void cardListPutsPhTemperatureSalinityFirstAndFillsMissingTypes() {
        // A LinkedHashMap keeps insertion order: Nitrates, Temperature, Calcium. Any other order
        // in the result therefore comes from buildReadingsCardList, not from the map.
        LinkedHashMap<String, List<SingleReadingFB>> readings = new LinkedHashMap<>();
        readings.put("Nitrates", Arrays.asList(reading("Nitrates", 5)));
        readings.put("Temperature", Arrays.asList(reading("Temperature", 78)));
        readings.put("Calcium", Arrays.asList(reading("Calcium", 420)));
        // pH and Alkalinity are listed here but have no readings. Salinity is in neither the list
        // nor the map, yet the expected card holds it as well.
        List<ReadingTypeFB> types = types("Temperature", "pH", "Calcium", "Alkalinity", "Nitrates");

        List<SingleReadingFB> card = ReadingsUtils.buildReadingsCardList(types, readings);

        // pH, Temperature and Salinity lead, each shown with or without a value. The rest come out
        // as Alkalinity, Calcium, Nitrates, which is not the types list's order. Types without
        // readings show "-".
        assertEquals("pH -, Temperature 78.0, Salinity -, Alkalinity -, Calcium 420.0, Nitrates 5.0", describe(card));
    }

    @Test
    public void joiningTagsEachReadingWithItsTypeAndOrderingKeepsTheThreeFirst() {
        LinkedHashMap<String, List<SingleReadingFB>> readings = new LinkedHashMap<>();
        // These readings have a null type. The expected "pH 8.1" shows that joining sets each
        // reading's type from its map key.
        readings.put("pH", Arrays.asList(reading(null, 8.1), reading(null, 8.2)));
        readings.put("Iron", Arrays.asList(reading(null, 0.1)));
        // Output follows the map's insertion order, with each list's readings kept in sequence.
        assertEquals("pH 8.1, pH 8.2, Iron 0.1", describe(ReadingsUtils.joinReadingsHashMap(readings)));

        List<ReadingTypeFB> ordered = ReadingTypeFB.orderTypes(types("Iron", "Salinity", "Calcium", "pH", "Temperature"));
        // The three fixed types come first whatever their input position. Calcium then comes
        // before Iron.
        assertEquals("[pH, Temperature, Salinity, Calcium, Iron]", ordered.toString());
        // Asking for "PH" finds "pH", so this lookup ignores case.
        assertEquals("pH", ReadingTypeFB.findType(ordered, "PH").getName());
    }

    /** Seeded: Temperature 1, 25, 49, 73, 97 hours old; pH 2, 50, 98, 146 hours old. */
    @Test
    public void periodsKeepTheLastDayWeekMonthOrNewestNAndAfterIsStrict() {
        ApiServer server = TestBackend.start();
        // The path ends in "?", so each query string below is appended directly.
        String readings = "api/v1/tanks/" + server.firstTankId(ApiServer.DEMO_EMAIL) + "/readings?";

        // A day spans the last 24 hours. It holds Temperature at 1 hour old and pH at 2 hours old,
        // while the next ones (25 and 50 hours) fall outside.
        assertEquals("Temperature=1 pH=1", counts(server, readings + "zoom_level=day"));
        // A numeric zoom level keeps the newest N readings of each type, here 3 of each.
        assertEquals("Temperature=3 pH=3", counts(server, readings + "zoom_level=3"));
        // A week is 168 hours, which covers Temperature up to 97 hours and pH up to 146 hours, so
        // every reading is kept.
        assertEquals("Temperature=5 pH=4", counts(server, readings + "zoom_level=week"));
        assertEquals("Temperature=5 pH=4", counts(server, readings + "zoom_level=month"));
        // reading_types[] limits the response to that key, and zoom_level=2 then keeps its newest
        // two.
        assertEquals("Temperature=2", counts(server, readings + "zoom_level=2&reading_types[]=Temperature"));

        JsonArray temperature = server.get(ApiServer.DEMO_EMAIL, readings + "reading_types[]=Temperature")
                .getAsJsonObject().getAsJsonArray("Temperature");
        // Index 0 is taken as the newest, so the array is expected newest first.
        String newest = temperature.get(0).getAsJsonObject().get("timestamp").getAsString();
        String second = temperature.get(1).getAsJsonObject().get("timestamp").getAsString();
        // after is strict: a reading stamped exactly at the given time is left out, so none
        // remain.
        assertEquals("Temperature=0", counts(server, readings + "reading_types[]=Temperature&after=" + newest));
        // Only the newest is later than the second newest.
        assertEquals("Temperature=1", counts(server, readings + "reading_types[]=Temperature&after=" + second));
    }

    /**
     * Builds "key=size" pairs in the JSON object's entry order, so the expected strings also fix
     * Temperature before pH.
     */
    private static String counts(ApiServer server, String pathAndQuery) {
        JsonObject byType = server.get(ApiServer.DEMO_EMAIL, pathAndQuery).getAsJsonObject();
        return byType.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().getAsJsonArray().size())
                .collect(Collectors.joining(" "));
    }

    private static List<ReadingTypeFB> types(String... names) {
        // Makes one ReadingTypeFB per name, in the given order, collected into an ArrayList.
        return Arrays.stream(names).map(ReadingTypeFB::new).collect(Collectors.toCollection(ArrayList::new));
    }

    /** As the server sends them: each reading names its type (null here where joining supplies it). */
    private static SingleReadingFB reading(String type, double value) {
        // The timestamp is fixed, and only type and value reach describe().
        SingleReadingFB reading = new SingleReadingFB();
        reading.setReadingType(type);
        reading.setValue(value);
        reading.setTimestamp("2024-03-05T10:00:00.000Z");
        return reading;
    }

    private static String describe(List<SingleReadingFB> readings) {
        // A reading with no value prints "-". Others print through String.valueOf(double), so 78
        // becomes "78.0".
        return readings.stream().map(r -> r.getReadingType() + " " + (r.isNoValue() ? "-" : String.valueOf(r.getValue())))
                .collect(Collectors.joining(", "));
    }
}
