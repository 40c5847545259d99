/*
 * Launch screen that restores a stored session as a chain of presenter calls. The current user
 * leads to tanks, and the tanks (or a tank error) lead to the configuration. The configuration (or
 * a configuration error) then picks the next screen. A current-user error goes to WelcomeActivity
 * instead. The flags userLoaded, tankLoaded and done let each step act at most once, so repeated
 * deliveries from the presenter cannot restart the chain or open two screens.
 */
package com.melvatro.fishbit.splash.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ConfigurationFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;
import com.melvatro.fishbit.splash.presenters.SplashPresenter;
import com.melvatro.fishbit.welcome.WelcomeActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * The launcher: resumes a saved session (current user, then tanks, then configuration) or sends
 * the user to the welcome screen.
 */
@RequiresPresenter(SplashPresenter.class)
public class SplashActivity extends NucleusAppCompatActivity<SplashPresenter> {

    /**
     * Request code for tank set-up; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int SETUP_TANK_REQUEST = 224;

    /**
     * Set by the first user delivery, so later deliveries do not request the tanks again.
     */
    private boolean userLoaded;
    /**
     * Shared by the tank success and error paths, so only one of them goes on to the
     * configuration.
     */
    private boolean tankLoaded;
    /**
     * Set by whichever of goToWelcomeScreen or goToNextScreen runs first; both return at once
     * afterwards, so only one navigation starts.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Skipped when the activity is re-created from saved state, so the chain is not requested
        // a second time.
        if (savedInstanceState == null) {
            getPresenter().requestCurrentUser();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onSuccess(UserFB user) {
        if (userLoaded) return;
        userLoaded = true;
        FishBitApplication.getInstance().setUser(user);
        getPresenter().getTanks();
    }

    public void goToWelcomeScreen() {
        if (done) return;
        done = true;
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onError(Throwable error) {
        goToWelcomeScreen();
    }

    /**
     * The stored tanks are live results, so this can be called again after the tank is stored:
     * only the first delivery counts.
     */
    public void onLoadingTankSuccess(List<TanksFB> tanks) {
        if (tankLoaded) return;
        tankLoaded = true;
        // With no tanks the application's tank is left as it was, and goToNextScreen decides from
        // that stored value.
        if (tanks != null && tanks.size() > 0) {
            FishBitApplication.getInstance().setTank(tanks.get(0));
        }
        getPresenter().getConfig();
    }

    public void onTankError(Throwable error) {
        // A tank error does not stop loading: the configuration is still requested, and the next
        // screen is chosen from whatever tank is stored.
        if (tankLoaded) return;
        tankLoaded = true;
        getPresenter().getConfig();
    }

    public void onLoadingConfigSuccess(ConfigurationFB configs) {
        FishBitApplication.getInstance().setConfigurations(configs);
        goToNextScreen();
    }

    public void onConfigError(Throwable error) {
        // A configuration error is not shown; the next screen depends on the tank alone.
        goToNextScreen();
    }

    /**
     * A tank without a water type is not set up yet: tank set-up first, as after a sign-in;
     * otherwise the dashboard.
     */
    private void goToNextScreen() {
        if (done) return;
        done = true;
        TanksFB tank = FishBitApplication.getInstance().getTank();
        // Example: a tank whose water type is "" counts as not set up, the same as a missing tank,
        // and opens set-up.
        if (tank == null || tank.getWaterType() == null || tank.getWaterType().isEmpty()) {
            startActivityForResult(new Intent(this, SetupTankActivity.class), SETUP_TANK_REQUEST);
        } else {
            goToDashboardScreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful set-up leads on; with any other result this screen stays, and done
        // stays true, so no other navigation runs.
        if (requestCode == SETUP_TANK_REQUEST && resultCode == RESULT_OK) {
            goToDashboardScreen();
        }
    }

    private void goToDashboardScreen() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task, so the splash and set-up
        // screens are not left behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
