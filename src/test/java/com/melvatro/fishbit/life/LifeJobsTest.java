/*
 * Drives the species search and the add/edit screen for tank life under Robolectric, against a
 * stub API server where the demo user is signed in before each test. Each test builds an activity,
 * types or taps through the LifeTestSupport helpers, and polls with TestBackend.waitFor until
 * asynchronous work lands. It then checks both the screen and the server's list of the tank's
 * life. The search test chains two activities: the intent the search screen starts for a result
 * builds the add screen, and is later handed back to the search screen with the result.
 */
package com.melvatro.fishbit.life;

import static com.melvatro.fishbit.life.LifeTestSupport.tankLife;
import static com.melvatro.fishbit.life.LifeTestSupport.tap;
import static com.melvatro.fishbit.life.LifeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.life.activities.AddEditLifeActivity;
import com.melvatro.fishbit.life.activities.SearchLifeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ApiServer;

/** Search the catalogue, add a species to the tank, edit its quantity, remove it. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the demo user signed in; tankLife() and
        // addToTank() reach the server through the application's Retrofit client.
        server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
    }

    /** Typing lists the matches, the clear button empties the field; a picked species goes on the tank. */
    @Test
    public void searchThenAddASpeciesToTheTank() {
        SearchLifeActivity search = Robolectric.buildActivity(SearchLifeActivity.class).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        type(search, R.id.searchEditText, "CLOWN");
        // The adapter is attached asynchronously, so the null check must come before the count;
        // exactly one catalogue entry has to match the upper-case query.
        TestBackend.waitFor("the matches", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);

        // Makes sure the field has been laid out with a real width; otherwise a touch at width - 2
        // would not land near its right edge.
        assertTrue(field.getWidth() > 100);
        // Touches 2 px inside the right edge, where the field's clear button sits; the field and
        // the result list must both end up empty.
        touchUp(field, field.getWidth() - 2);
        assertEquals("", field.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());

        type(search, R.id.searchEditText, "gramma");
        // The child count is also awaited because getChildAt(0) needs the row view to exist, not
        // just the adapter item.
        TestBackend.waitFor("the matches", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1
                && results.getChildCount() == 1);
        View row = results.getChildAt(0);
        assertEquals("Royal Gramma", ((TextView) row.findViewById(R.id.speciesNameTextView)).getText().toString());
        row.performClick();
        // The row click starts the add screen for a result; the same intent builds that screen
        // here and is handed back to the search screen at the end.
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        AddEditLifeActivity add = LifeTestSupport.details(Robolectric.buildActivity(AddEditLifeActivity.class, pick).setup().get());
        assertEquals("Gramma loreto", ((TextView) add.findViewById(R.id.subnameTextView)).getText().toString());

        // A quantity of 0 keeps Add disabled; 3 enables it.
        type(add, R.id.quantityEditText, "0");
        assertFalse(add.findViewById(R.id.addButton).isEnabled());
        type(add, R.id.quantityEditText, "3");
        tap(add, R.id.addButton);
        TestBackend.waitFor("the add screen to close", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        LifeFB added = tankLife().get(0);
        // The added entry carries the picked species' id and the typed quantity, e.g. "102" and 3
        // give "102 x3".
        assertEquals("102 x3", added.getLifeId() + " x" + added.getQuantity());

        // Handing RESULT_OK back to the search screen must make it finish as well.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(search.isFinishing());
    }

    /** The edit screen saves a new quantity. */
    @Test
    public void editTheQuantity() {
        // addToTank puts species "101" with quantity 2 on the server; edit() opens the screen on
        // the server's copy of that entry, matched by id.
        AddEditLifeActivity edit = LifeTestSupport.edit(LifeTestSupport.addToTank("101", 2));
        assertEquals("2", ((EditText) edit.findViewById(R.id.quantityEditText)).getText().toString());
        type(edit, R.id.quantityEditText, "5");
        tap(edit, R.id.saveButton);
        TestBackend.waitFor("the screen to close", edit::isFinishing);
        // Read back from the server, so the save must have reached it, not just the screen.
        assertEquals(5, tankLife().get(0).getQuantity());
    }

    /** Delete takes it off the tank. */
    @Test
    public void removeItFromTheTank() {
        AddEditLifeActivity edit = LifeTestSupport.edit(LifeTestSupport.addToTank("101", 2));
        tap(edit, R.id.deleteButton);
        TestBackend.waitFor("the screen to close", edit::isFinishing);
        assertTrue(tankLife().isEmpty());
    }

    /** Add (or save) stays off unless the quantity is a whole number above 0. */
    @Test
    public void quantityMustBeAWholeNumberAboveZero() {
        // Skips the search screen: the first species the service returns for "tang", fetched
        // blocking, goes straight into the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditLifeActivity.class)
                .putExtra(AddEditLifeActivity.SPECIES, LifeTestSupport.service().searchForLife("tang").toBlocking().first().get(0));
        AddEditLifeActivity add = LifeTestSupport.details(Robolectric.buildActivity(AddEditLifeActivity.class, intent).setup().get());
        View button = add.findViewById(R.id.addButton);
        assertFalse(button.isEnabled());
        // Each refused value fails with itself as the message: zero, negative, decimal, letters, a
        // lone space, and a number above Integer.MAX_VALUE (2147483647).
        for (String refused : new String[]{"0", "-2", "1.5", "abc", " ", "99999999999"}) {
            type(add, R.id.quantityEditText, refused);
            assertFalse(refused, button.isEnabled());
        }
        // Surrounding spaces are accepted, so " 12 " enables the button.
        type(add, R.id.quantityEditText, " 12 ");
        assertTrue(button.isEnabled());
    }

    /**
     * Simulates a tap at horizontal position x and y 5 in the view's own coordinates: a DOWN and
     * an UP sharing one down time, the UP 50 ms later, dispatched straight to the view so its
     * touch handling sees them.
     */
    private static void touchUp(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        TestBackend.waitFor("the field to clear", () -> true);
    }
}
