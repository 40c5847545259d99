/*
 * Tests the dashboard screen against the stub server, each test starting as the signed-in demo
 * user on their first tank. Which cards exist depends on boolean flags in the
 * "FishBitSharedPreferences" file, and the tests write those flags before building the activity.
 * Other tests cover drawer items starting their screens, logging out, pulling to refresh and
 * restoring from saved state. For the pull test, helpers count GET requests in the server's log,
 * walk the view tree for visible loading views and send a synthetic drag gesture.
 */
package com.melvatro.fishbit.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.calibrate.activities.ChooseCalibrationActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.AutomationsFragment;
import com.melvatro.fishbit.dashboard.cards.EquipmentsFragment;
import com.melvatro.fishbit.settings.activities.AccountActivity;
import com.melvatro.fishbit.settings.activities.HelpFeedbackActivity;
import com.melvatro.fishbit.settings.activities.PreferencesActivity;
import com.melvatro.fishbit.utils.RetrofitBuilder;
import com.melvatro.fishbit.welcome.WelcomeActivity;

import io.realm.Realm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ApiServer;

/** The cards, the drawer, pull to refresh; log out. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
        // The app's user is set from the server's own current_user JSON, parsed with the app's
        // Gson, so the dashboard and the server agree on the account.
        FishBitApplication.getInstance().setUser(RetrofitBuilder.buildGson()
                .fromJson(server.get(ApiServer.DEMO_EMAIL, "api/v1/users/current_user"), UserFB.class));
        TestBackend.useFirstTank(ApiServer.DEMO_EMAIL);
    }

    /** First run shows the equipment card alone; a card switched on later in Preferences stays on. */
    @Test
    public void cardsFollowStoredFlags() {
        // No card flag has been written yet, so this run shows the first-run set: the equipment
        // card is present and the scripts and readings cards are absent.
        DashBoardActivity first = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The condition is true from the start, so this call serves only for whatever
        // TestBackend.waitFor does before its first check.
        TestBackend.waitFor("the cards", () -> true);
        assertNotNull(first.getFragmentManager().findFragmentByTag(EquipmentsFragment.TAG));
        assertNull(first.getFragmentManager().findFragmentByTag(AutomationsFragment.TAG));
        assertNull(first.getFragmentManager().findFragmentByTag("ReadingsFragment"));

        // The flags persist in the preferences file, and a newly built dashboard reads them, so
        // switching scripts on and equipments off swaps which fragments exist.
        flags().edit().putBoolean("show_scripts_card", true).putBoolean("show_equipments_card", false).commit();
        DashBoardActivity next = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestBackend.waitFor("the cards", () -> true);
        assertNotNull(next.getFragmentManager().findFragmentByTag(AutomationsFragment.TAG));
        assertNull(next.getFragmentManager().findFragmentByTag(EquipmentsFragment.TAG));
    }

    @Test
    public void drawerOpensEachScreen() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertOpens(activity, R.id.nav_calibrate, ChooseCalibrationActivity.class);
        assertOpens(activity, R.id.nav_help_feedback, HelpFeedbackActivity.class);
        assertOpens(activity, R.id.nav_preferences, PreferencesActivity.class);
        assertOpens(activity, R.id.nav_account, AccountActivity.class);
    }

    @Test
    public void logOutClearsSessionAndOpensWelcome() {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        select(activity, R.id.nav_logout);
        Intent next = TestBackend.waitForStarted(activity);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // A new task without the dashboard: Back from Welcome does not return to it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The token lives in the same preferences file as the card flags.
        assertNull(flags().getString("access_token", null));
        assertNull(FishBitApplication.getInstance().getSignedInUser());
        // The default Realm instance has to be closed after the query; the same applies in
        // storedReminders.
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(UserFB.class).findFirst());
        realm.close();
    }

    /** A pull asks every shown card to load again. */
    @Test
    public void pullToRefreshReloadsEveryCard() {
        flags().edit().putBoolean("show_scripts_card", true).putBoolean("show_readings_card", true)
                .putBoolean("show_reminders_card", true).putBoolean("show_life_card", true).commit();
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Path endings of each card's first load, checked by count against the request path with
        // its query removed.
        String[] paths = {"/equipment", "/reading_types", "api/v1/reminders", "/life"};
        TestBackend.waitFor("the cards' first loads", () -> count(paths[0]) > 0 && count(paths[1]) > 0
                && count(paths[2]) > 0 && count(paths[3]) > 0);
        // Also waits until reminders are stored in Realm, so the first loads have finished before
        // the counts are taken.
        TestBackend.waitFor("every card to finish loading", () -> allLoaded(activity.findViewById(R.id.contentView))
                && storedReminders() > 0);
        // Counts taken before the pull; each path then has to rise above its own count, which
        // shows a reload and not just the first load.
        int[] before = new int[paths.length];
        for (int i = 0; i < paths.length; i++) before[i] = count(paths[i]);

        pull(activity.findViewById(R.id.pullRefreshLayout));
        for (int i = 0; i < paths.length; i++) {
            int index = i;
            TestBackend.waitFor("a reload of " + paths[i], () -> count(paths[index]) > before[index]);
        }
    }

    /** A dashboard restored from saved state shows each card once, and the cards load again. */
    @Test
    public void restoredDashboardShowsEachCardOnce() {
        flags().edit().putBoolean("show_scripts_card", true).putBoolean("show_readings_card", true)
                .putBoolean("show_reminders_card", true).putBoolean("show_life_card", true).commit();
        ActivityController<DashBoardActivity> first = Robolectric.buildActivity(DashBoardActivity.class).setup();
        TestBackend.waitFor("every card to finish loading", () -> allLoaded(first.get().findViewById(R.id.contentView)));
        Bundle state = new Bundle();
        // The state is saved before the activity is torn down, and this Bundle seeds the restored
        // one.
        first.saveInstanceState(state).pause().stop().destroy();

        DashBoardActivity restored = Robolectric.buildActivity(DashBoardActivity.class).setup(state).get();
        TestBackend.waitFor("every card to load again", () -> allLoaded(restored.findViewById(R.id.contentView)));
        // Four flags are switched on and the equipment flag is left unset, so five cards are
        // expected; a card added again next to its restored copy would make the count larger.
        assertEquals(5, ((ViewGroup) restored.findViewById(R.id.contentView)).getChildCount());
    }

    /**
     * Matches only GETs, with the query dropped before the suffix check. Example: "GET
     * /api/v2/tanks/7/equipment?x=1" becomes "GET /api/v2/tanks/7/equipment" and counts for
     * "/equipment", while ".../equipment/5" does not.
     */
    private int count(String pathPart) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.startsWith("GET ") && request.split("\\?")[0].endsWith(pathPart)) n++;
        }
        return n;
    }

    private static long storedReminders() {
        Realm realm = Realm.getDefaultInstance();
        long n = realm.where(ReminderFB.class).findAll().size();
        realm.close();
        return n;
    }

    /** True once no card shows its loading text. */
    private static boolean allLoaded(View view) {
        // A depth-first walk that fails on the first visible view with id loading; a hidden
        // loading view, a leaf view or an empty group passes.
        if (view.getId() == R.id.loading && view.getVisibility() == View.VISIBLE) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!allLoaded(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return true;
    }

    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // A 200 dp drag converted to pixels, for example 200 px at density 1 or 400 px at density
        // 2.
        float distance = 200 * layout.getResources().getDisplayMetrics().density;
        // Down at (10,10), a move straight down by the distance after 50 ms, then up after 100 ms;
        // all three events share downTime t, so they form one gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    private static void assertOpens(DashBoardActivity activity, int item, Class<?> screen) {
        select(activity, item);
        assertEquals(screen.getName(), TestBackend.waitForStarted(activity).getComponent().getClassName());
    }

    private static void select(DashBoardActivity activity, int item) {
        NavigationView drawer = activity.findViewById(R.id.nvView);
        // Runs the menu item's action directly, as a pick from the drawer would, without opening
        // the drawer.
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    private static SharedPreferences flags() {
        // The same preferences file that CardsTestSupport writes the card flags into.
        return RuntimeEnvironment.getApplication().getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE);
    }
}
