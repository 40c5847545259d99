/*
 * Account settings screen that shows the signed-in user's email and the current tank's volume,
 * unit, time zone and water type. On every resume it shows a progress dialog and asks the
 * presenter for the current user. onUserLoaded stores the user and requests the tanks.
 * onTankLoaded stores the first tank, hides the progress dialog and fills the views from the user
 * and tank held by the application object. Edits go from dialogs or the time-zone picker to the
 * presenter. onError logs the failure, shows it and closes the screen.
 */
package com.melvatro.fishbit.settings.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.settings.presenters.AccountPresenter;
import com.melvatro.fishbit.settings.views.TankVolumeDialog;
import com.melvatro.fishbit.settings.views.WaterTypeDialog;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(AccountPresenter.class)
public class AccountActivity extends NucleusAppCompatActivity<AccountPresenter> {


    /**
     * Matches the result of the time-zone picker in onActivityResult.
     */
    private static final int REQUEST_CODE_TIME_ZONES = 422;
    @BindView(R.id.emailTextView)
    TextView tvEmail;
    @BindView(R.id.tankTypeTextView)
    TextView tvTankType;
    @BindView(R.id.tankVolUnitTextView)
    TextView tvVolumeUnit;
    @BindView(R.id.tankVolumeTextView)
    TextView tvVolume;
    @BindView(R.id.timezoneTextview)
    TextView tvTimezone;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_settings);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void showProgressDialog() {
        // Creates a new dialog only if none is showing. This stops a second spinner from stacking
        // when onActivityResult and then onResume both ask for one.
        if (dialog == null || !dialog.isShowing())
            dialog = CustomProgressDialog.show(this);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onUserLoaded(UserFB user) {
        FishBitApplication.getInstance().setUser(user);
        getPresenter().requestTanks();

    }

    public void onTankLoaded(List<TanksFB> tanks) {
        dismissProgressDialog();
        // An empty list leaves whatever tank the application already holds in place.
        if (tanks.size() > 0) {
            TanksFB firstTank = tanks.get(0);
            FishBitApplication.getInstance().setTank(firstTank);
        }
        setUpViews();

    }

    private void setUpViews() {
        // Reads from the application object rather than the callback arguments, so it needs a tank
        // to have been stored there already.
        UserFB mUser = FishBitApplication.getInstance().getSignedInUser();
        TanksFB selectedTank = FishBitApplication.getInstance().getTank();
        if (mUser != null) {
            tvEmail.setText(mUser.getEmail());
        } else {
            tvEmail.setText("");
        }

        TankVolumeFB waterVolume = selectedTank.getVolume();

        if (waterVolume != null) {
            String unit = waterVolume.getUnit().toLowerCase();
            // Upper-cases only the first letter. For example, "GALLONS" becomes "gallons" and then
            // "Gallons".
            String capitalizeUnit = unit.substring(0, 1).toUpperCase() + unit.substring(1);
            tvVolumeUnit.setText(capitalizeUnit);
            tvVolume.setText(String.valueOf(waterVolume.getValue()));
        }

        tvTimezone.setText(selectedTank.getTimeZone());

        if (selectedTank.getWaterType() != null) {
            // Shows the water type followed by " water". With no water type the label is cleared.
            tvTankType.setText(selectedTank.getWaterType() + " water");
        } else {
            tvTankType.setText(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the password or time-zone screen reloads the
        // user and tank.
        showProgressDialog();
        getPresenter().requestCurrentUser();

    }

    public void onError(Throwable error) {
        // The screen closes on any load or save error reported here.
        Log.e("Account", "Could not load the data", error);
        ErrorUtilsFB.displayError(getApplicationContext(), error);
        finish();
    }

    @OnClick(R.id.changePasswordView)
    protected void onChangePassowordClicked() {
        startActivity(new Intent(this, ChangePassActivity.class));
    }

    @OnClick(R.id.tankGallonsView)
    protected void onVolumeClicked() {
        // Stays 0 if any step in the lookup fails, for example when there is no tank or no volume.
        // The dialog then starts from 0.
        int volume = 0;
        try {
            volume = (int) FishBitApplication.getInstance().getTank().getVolume().getValue();
        } catch (Exception e) {
            Log.e("TankVolume", "Couldn't get the tank volume", e);
        }
        // Only the new volume is passed on, and the presenter does the saving.
        TankVolumeDialog.show(volume, this, newVolume -> getPresenter().setTankVolume(newVolume));
    }

    @OnClick(R.id.timezoneView)
    protected void onTimeZoneClicked() {
        startActivityForResult(new Intent(this, SelectTimeZoneActivity.class), REQUEST_CODE_TIME_ZONES);
    }


    @OnClick(R.id.tankTypeView)
    protected void onWaterTypeClicked() {
        WaterTypeDialog.show(this, type -> getPresenter().setWaterType(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TIME_ZONES && resultCode == Activity.RESULT_OK) {
            // The label updates right away from the picker's "timezone" extra, and the progress
            // dialog stays up until the presenter responds.
            String id = data.getStringExtra("timezone");
            tvTimezone.setText(id);
            showProgressDialog();
            getPresenter().onTimeZoneSelected(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
