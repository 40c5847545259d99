/*
 * Starts the stub server and, when the fishbit.session property is set, stores a session for that
 * email, then follows the chain of screens that SplashActivity starts. Each screen is built under
 * Robolectric from the intent that started it, until one starts nothing further. The last screen
 * is given two more seconds of looper time, and then the visible text of its view tree is printed.
 */
package com.melvatro.fishbit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvatro.fishbit.splash.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/**
 * The README's start: runs the replacement server, launches the manifest's launcher under
 * Robolectric and prints what the screen it ends on shows. Not a test (surefire runs it only
 * when named): mvn test -Dtest=AppStart [-Dfishbit.session=EMAIL]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // This must come before signIn, because signIn asks this server for a token.
        ApiServer server = TestBackend.start();
        System.out.println("Server: " + server.url());
        String session = System.getProperty("fishbit.session");
        if (session != null && !session.isEmpty()) {
            TestBackend.signIn(session);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash may start its next screen only after delayed work, so the looper is run for
        // up to five seconds; if nothing starts by then, the splash itself is printed.
        long end = System.currentTimeMillis() + 5_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // An always-true condition makes waitFor run the main looper once and return at once.
            TestBackend.waitFor("the main looper", () -> true);
            next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        }
        while (next != null) {
            try {
                // An unknown class name becomes an AssertionError, which ends the run.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            TestBackend.waitFor("the main looper", () -> true);
            next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        }
        long settle = System.currentTimeMillis() + 2_000;
        // The condition only turns true after two seconds, so the looper keeps running about every
        // 15 ms until then, well inside waitFor's ten-second limit.
        TestBackend.waitFor("the screen's first loads", () -> System.currentTimeMillis() > settle);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: an invisible or gone view returns before its children, so its whole
     * subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
