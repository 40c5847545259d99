/*
 * Checks the time-zone picker. Unfiltered, it holds one row per ID from
 * TimeZone.getAvailableIDs(). Typing "tokyo" must leave a single row, and tapping it must finish
 * the activity with RESULT_OK and "Asia/Tokyo" under the TIMEZONE extra.
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.settings.activities.SelectTimeZoneActivity;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing filters the zones; tapping one returns it. */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeZoneActivityTest {

    @Test
    public void typingFiltersAndTapReturnsTheZone() {
        SelectTimeZoneActivity activity = Robolectric.buildActivity(SelectTimeZoneActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(TimeZone.getAvailableIDs().length, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("tokyo");
        // A lowercase query matches "Asia/Tokyo", so matching ignores case. The wait needs both
        // the adapter count and the laid-out child count at one; otherwise getChildAt(0) below may
        // not exist yet.
        TestBackend.waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Asia/Tokyo", shadowOf(activity).getResultIntent().getStringExtra(SelectTimeZoneActivity.TIMEZONE));
    }
}
