package com.melvatro.fishbit.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the dashboard card tests (not a test): signed-in demo user, one card shown. */
final class CardsTestSupport {

    private CardsTestSupport() {
    }

    /** The dashboard with only this card's flag on ("readings", "equipments", "scripts", "reminders", "life"). */
    static DashBoardActivity dashboardWith(String card) {
        RuntimeEnvironment.getApplication().getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("show_readings_card", false).putBoolean("show_equipments_card", false)
                .putBoolean("show_scripts_card", false).putBoolean("show_reminders_card", false)
                .putBoolean("show_life_card", false).putBoolean("show_" + card + "_card", true).commit();
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    /** The card's list, laid out, once its first row shows this title (in the view with titleId). */
    static RecyclerView list(Activity dashboard, String fragmentTag, String firstTitle, int titleId) {
        Fragment card = dashboard.getFragmentManager().findFragmentByTag(fragmentTag);
        RecyclerView list = card.getView().findViewById(R.id.recyclerView);
        TestBackend.waitFor(fragmentTag + " rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0 && firstTitle.equals(text(list.getChildAt(0), titleId));
        });
        return list;
    }

    static View addButton(Activity dashboard, String fragmentTag) {
        return dashboard.getFragmentManager().findFragmentByTag(fragmentTag).getView().findViewById(R.id.addButton);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the dashboard started next, checked to be for the given class. */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = TestBackend.waitForStarted(activity);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return intent;
    }
}
