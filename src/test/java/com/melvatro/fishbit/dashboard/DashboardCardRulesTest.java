/*
 * Checks how the readings card adapter colours values, with no server involved. Five temperature
 * readings are bound one by one into fresh rows against a type with min 76 and max 82, and each
 * row's text is recorded with its colour: white, red, or "?" for anything else. Values show two
 * decimals, the bounds 76 and 82 stay white, 82.5 and 75.9 turn red, and a reading marked as
 * having no value shows "--" in white.
 */
package com.melvatro.fishbit.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.dashboard.cards.adapters.ReadingsCardAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The readings card's marking: a value outside its type's min/max is red, the bounds themselves are not. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardRulesTest {

    @Test
    public void valuesOutsideTheStrictRangeAreRedAndMissingValuesShowDashes() {
        // The theme wrapper lets the row layouts resolve the app theme's attributes when they are
        // inflated outside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ReadingTypeFB temperature = new ReadingTypeFB("Temperature");
        temperature.setMin(76);
        temperature.setMax(82);
        List<SingleReadingFB> readings = new ArrayList<>(Arrays.asList(
                reading(82.0), reading(82.5), reading(75.9), reading(76.0), reading(null)));
        ReadingsCardAdapter adapter = new ReadingsCardAdapter(readings, Arrays.asList(temperature), false, context, null);
        FrameLayout parent = new FrameLayout(context);
        int white = ContextCompat.getColor(context, R.color.white);
        int red = ContextCompat.getColor(context, R.color.lightish_red);

        String[] shown = new String[readings.size()];
        for (int i = 0; i < readings.size(); i++) {
            // Each position gets a new view holder, so no colour or text carries over from a
            // previously bound row.
            ReadingsCardAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            TextView value = row.itemView.findViewById(R.id.value);
            int color = value.getCurrentTextColor();
            // Only exact matches with the two resource colours count; any other colour is recorded
            // as "?" and fails the comparison.
            shown[i] = value.getText() + (color == red ? " red" : color == white ? " white" : " ?");
        }
        assertEquals("[82.00 white, 82.50 red, 75.90 red, 76.00 white, -- white]", Arrays.toString(shown));
    }

    private static SingleReadingFB reading(Double value) {
        SingleReadingFB reading = new SingleReadingFB();
        reading.setReadingType("Temperature");
        // A null builds the no-value case: the flag is set and neither a value nor a timestamp is
        // given.
        if (value == null) {
            reading.setNoValue(true);
        } else {
            reading.setValue(value);
            reading.setTimestamp("2024-03-05T10:00:00.000Z");
        }
        return reading;
    }
}
