/*
 * Checks the readings log for one type. Set-up signs the demo user in on ApiServer and selects the
 * first tank. The test creates Calcium, posts three readings out of order and opens the log. It
 * waits for three rows, then lays out the list so its rows can be read. It then checks row values
 * and day headers. It also checks, from the server's request record, that a first fetch is
 * followed by a second one with after set to the newest reading's time.
 */
package com.melvatro.fishbit.readings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.readings.activities.ViewLogActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ApiServer;

/** The log lists a type's readings under day headers, then asks only for readings newer than its newest. */
@RunWith(RobolectricTestRunner.class)
public class ViewLogActivityTest {

    private ApiServer server;
    /**
     * Used both to post readings and to filter the request record in logRequests().
     */
    private String tankId;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
        tankId = TestBackend.useFirstTank(ApiServer.DEMO_EMAIL);
    }

    @Test
    public void groupsByDayAndFetchesOnlyNewerReadings() {
        // This is the same Retrofit client the app itself uses, so these calls are made as the
        // signed-in user.
        ReadingsServiceFB service = FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
        ReadingTypeFB calcium = new ReadingTypeFB("Calcium");
        calcium.setMin(380);
        calcium.setMax(450);
        // The type is created on the server with bounds 380 to 450 before any readings are posted
        // for it.
        service.submitNewReadingType(tankId, calcium.wrap()).toBlocking().first();
        // Built in the default time zone: 18:00 on 5 March. It is the newest of the three
        // readings.
        DateTime newest = new DateTime(2024, 3, 5, 18, 0);
        // The readings are posted out of time order, so the row order asserted below comes from
        // the screen, not from posting.
        post(service, 410, new DateTime(2024, 3, 4, 10, 0));
        post(service, 420, newest);
        post(service, 415, new DateTime(2024, 3, 5, 9, 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewLogActivity.class)
                .putExtra(ViewLogActivity.READING_TYPE, calcium);
        ViewLogActivity activity = Robolectric.buildActivity(ViewLogActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the adapter to exist and to hold exactly the three readings, since loading
        // happens asynchronously.
        TestBackend.waitFor("three rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Rows get view holders only once laid out. Without this measure and layout, row() would
        // get null from findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // Newest first. The first row of each day carries the header: weekday name and MM/dd.
        assertEquals("420.0 " + newest.dayOfWeek().getAsText() + " 03/05", row(list, 0));
        // This reading falls on the same day as the row above, so it has no header.
        assertEquals("415.0", row(list, 1));
        // 4 March starts a new day, so its row shows a header again.
        assertEquals("410.0 " + newest.minusDays(1).dayOfWeek().getAsText() + " 03/04", row(list, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.errorTextView).getVisibility());

        // The UTC form of newest with ':' written as %3A, as it appears in the recorded request.
        // With a UTC default zone it reads 2024-03-05T18%3A00%3A00.000Z.
        String after = "after=" + newest.withZone(DateTimeZone.UTC).toString().replace(":", "%3A");
        // The second request comes asynchronously after the first load, so the test waits for it.
        TestBackend.waitFor("the newer-than request", () -> logRequests().stream().anyMatch(r -> r.contains(after)));
        List<String> requests = logRequests();
        // Exactly the first load and the newer-than request.
        assertEquals(2, requests.size());
        // The first load asks for the newest 100 with no lower time bound.
        assertEquals(true, requests.get(0).contains("zoom_level=100") && !requests.get(0).contains("after="));
    }

    private List<String> logRequests() {
        // Request records start with the method, so only GETs to this tank's readings are kept.
        return server.requests().stream().filter(r -> r.startsWith("GET /api/v1/tanks/" + tankId + "/readings"))
                .collect(Collectors.toList());
    }

    private void post(ReadingsServiceFB service, double value, DateTime at) {
        SingleReadingFB reading = new SingleReadingFB();
        reading.setValue(value);
        reading.setTimestamp(at);
        reading.setReadingType("Calcium");
        service.submitManualReading(tankId, reading.wrap()).toBlocking().first();
    }

    /** The row's value, then its day header when that is shown. */
    private static String row(RecyclerView list, int position) {
        // Needs the list laid out beforehand (see the test), or this holder is null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        String text = ((TextView) row.findViewById(R.id.value)).getText().toString();
        // A visible dateView marks the row that starts a day. Its date text is then appended.
        if (row.findViewById(R.id.dateView).getVisibility() == View.VISIBLE) {
            text += " " + ((TextView) row.findViewById(R.id.date)).getText();
        }
        return text;
    }
}
