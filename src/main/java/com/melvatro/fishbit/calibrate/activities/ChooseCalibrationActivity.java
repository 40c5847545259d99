/*
 * Offers three calibration choices: pH and salinity, pH only, or salinity only. Each click sets
 * both flags and opens SetupCalibrationActivity with them as boolean extras, then waits for its
 * result. When that screen returns RESULT_OK, this screen passes RESULT_OK to its own caller and
 * closes. Any other result leaves it open for another choice.
 */
package com.melvatro.fishbit.calibrate.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseActivity;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

public class ChooseCalibrationActivity extends BaseActivity {

    /**
     * These extra keys are also read by SetupCalibrationActivity.readIntent, so both screens must
     * use the same constants.
     */
    public static final String PH_CALIBRATION = "ph_calibration";
    public static final String SALINITY_CALIBRATION = "salinity_calibration";
    private boolean calibratePh = false;
    private boolean calibrateSalinity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_calibration_activity);

        ButterKnife.bind(this);

        ToolbarHelperFB.setUpToolbar(this);
    }

    @OnClick(R.id.fullCalibrationButton)
    protected void fullCalibrationClicked() {
        // Every handler sets both flags because the fields survive a return from the setup screen.
        // For example, after a cancelled full calibration, choosing pH only must also clear the
        // salinity flag.
        calibratePh = true;
        calibrateSalinity = true;
        goToNextScreen();
    }

    @OnClick(R.id.phOnlyButton)
    protected void phCalibrationClicked() {
        calibratePh = true;
        calibrateSalinity = false;
        goToNextScreen();
    }

    @OnClick(R.id.salinityOnlyButton)
    protected void salinityCalibrationClicked() {
        calibratePh = false;
        calibrateSalinity = true;
        goToNextScreen();
    }

    private void goToNextScreen() {
        Intent intent = new Intent(this, SetupCalibrationActivity.class);

        intent.putExtra(SALINITY_CALIBRATION, calibrateSalinity);
        intent.putExtra(PH_CALIBRATION, calibratePh);

        // The request code 632 must match the one checked in onActivityResult, or the RESULT_OK
        // hand-back never happens.
        startActivityForResult(intent, 632);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 632) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
