/*
 * Covers the launcher's routing. Without a saved session it starts Welcome and finishes. With the
 * demo session it loads user, tank and configuration into the application, stores user and tank in
 * Realm and opens the dashboard. A tank with no water type leads to tank set-up instead. Two
 * offline tests point Retrofit at a port where nothing listens: a user and tank already in Realm
 * are restored, and with nothing stored the launcher opens Welcome.
 */
package com.melvatro.fishbit.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;
import com.melvatro.fishbit.splash.activities.SplashActivity;
import com.melvatro.fishbit.welcome.WelcomeActivity;

import io.realm.Realm;
import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** The launcher resumes a saved session or opens Welcome. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Each test starts a fresh server without a session; the session tests sign in themselves
        // before building the launcher.
        server = TestBackend.start();
    }

    @Test
    public void withoutSessionOpensWelcome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestBackend.waitForStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedSessionLoadsUserTankAndConfigurationThenDashboard() {
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FishBitApplication app = FishBitApplication.getInstance();
        Intent next = TestBackend.waitForStarted(splash);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiServer.DEMO_EMAIL, app.getSignedInUser().getEmail());
        assertEquals("salt", app.getTank().getWaterType());
        // The loaded configuration must carry default readings that include a "pH" entry.
        assertNotNull(app.getConfigurations().getAppContent().getDefaults().getReadings().get("pH"));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(ApiServer.DEMO_EMAIL, realm.where(UserFB.class).findFirst().getEmail());
        // The first tank stored in Realm must be the one the application holds, matched by id.
        assertEquals(app.getTank().getId(), realm.where(TanksFB.class).findFirst().getId());
        realm.close();
    }

    @Test
    public void tankWithoutWaterTypeOpensTankSetup() {
        TestBackend.signIn(ApiServer.NEW_TANK_EMAIL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestBackend.waitForStarted(splash);
        assertEquals(SetupTankActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Offline (no server answers): the user and tank stored by an earlier session are restored. */
    @Test
    public void offlineRestoresStoredUserAndTank() throws Exception {
        UserFB user = new UserFB();
        user.setEmail("stored@fishbit.test");
        TanksFB tank = new TanksFB();
        tank.setId("77");
        Realm realm = Realm.getDefaultInstance();
        // The user and tank are written in one transaction before going offline, as an earlier
        // session would have left them.
        realm.executeTransaction(r -> r.copyToRealm(Arrays.asList(user, tank)));
        realm.close();
        goOffline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FishBitApplication app = FishBitApplication.getInstance();
        // This test waits for the tank to appear on the application rather than for a started
        // intent.
        TestBackend.waitFor("the stored tank", () -> app.getTank() != null);
        assertEquals("stored@fishbit.test", app.getSignedInUser().getEmail());
        assertEquals("77", app.getTank().getId());
    }

    /** Offline with nothing stored: Welcome, as for a 401. */
    @Test
    public void offlineWithoutStoredUserOpensWelcome() throws Exception {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestBackend.waitForStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void goOffline() throws Exception {
        int port;
        // Binding port 0 takes a free port from the system. Closing the socket at once leaves a
        // port nobody listens on, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The refused port becomes the API base URL through the fishbit.api.url property, and
        // Retrofit is rebuilt so that later calls go there.
        System.setProperty("fishbit.api.url", "http://127.0.0.1:" + port + "/");
        FishBitApplication.getInstance().rebuildRetrofit();
    }
}
