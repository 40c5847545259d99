/*
 * Edits a working copy of the application's tank (name, water type, time zone, and size as either
 * a volume or three dimensions) and passes it to the presenter to save. onCreate clones the tank,
 * falling back to an empty TanksFB. It then attaches one shared text watcher to every input before
 * filling the views. Each change re-runs shouldEnableButton, which keeps Save disabled until the
 * required fields hold valid positive numbers. Measurement and water type are chosen in dialogs,
 * and the time zone comes back from SelectTimeZoneActivity under request code 422. onSaveClicked
 * copies the form into the tank; onSaveSuccess and onError end the flow.
 */
package com.melvatro.fishbit.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.settings.presenters.SetupTankPresenter;
import com.melvatro.fishbit.settings.views.MeasurementDialog;
import com.melvatro.fishbit.settings.views.WaterTypeDialog;
import com.melvatro.fishbit.utils.AfterChangeTextWatcher;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.TimeZone;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SetupTankPresenter.class)
public class SetupTankActivity extends NucleusAppCompatActivity<SetupTankPresenter> {

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.nameEditText)
    EditText etName;
    @BindView(R.id.waterTypeDropdown)
    DropdownFB ddWaterType;
    @BindView(R.id.timezoneDropdown)
    DropdownFB ddTimezone;
    @BindView(R.id.measurementDropdown)
    DropdownFB ddMeasurement;
    @BindView(R.id.volumeEditText)
    EditText etVolume;
    @BindView(R.id.widthEditText)
    EditText etWidth;
    @BindView(R.id.heightEditText)
    EditText etHeight;
    @BindView(R.id.lenghtEditText)
    EditText etLength;
    @BindView(R.id.dimensionsView)
    LinearLayout dimensionsView;
    @BindView(R.id.saveButton)
    Button btnSave;

    /**
     * Working copy cloned in onCreate; the dialogs and onSaveClicked write into it.
     */
    private TanksFB tank;

    private CustomProgressDialog dialog;

    /**
     * One watcher is shared by all eight inputs, so any edit re-checks whether Save may be
     * enabled.
     */
    private TextWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_tank_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this, false);

        // If the application has no tank or the clone throws, the exception is caught here and
        // tank stays null, which the check below replaces with an empty tank.
        try {
            tank = FishBitApplication.getInstance().getTank().clone();
        } catch (Exception e){
            e.printStackTrace();
        }

        if (tank == null){
            tank = new TanksFB();
        }

        // The watchers are attached before setUpViews fills the fields, so the EditText values set
        // there already run the Save check.
        textWatcher = new AfterChangeTextWatcher(s -> shouldEnableButton());
        setUpTextWatchers();
        setUpViews();
    }

    private void setUpTextWatchers() {
        ddTimezone.addTextChangedListener(textWatcher);
        ddWaterType.addTextChangedListener(textWatcher);
        ddMeasurement.addTextChangedListener(textWatcher);
        etVolume.addTextChangedListener(textWatcher);
        etHeight.addTextChangedListener(textWatcher);
        etLength.addTextChangedListener(textWatcher);
        etWidth.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(textWatcher);
    }

    /**
     * Save needs a non-empty time zone, water type and measurement. After that, the check depends
     * on the measurement: a volume above zero, or all three dimensions above zero. Example: inches
     * with height 20, width 10 and length 0 disables the button, because 0 is not greater than 0.
     * A measurement text that matches none of the four kinds leaves enable true.
     */
    private void shouldEnableButton() {
        String measurementValue = ddMeasurement.getText();
        boolean enable = !ddTimezone.getText().isEmpty() &&
                !ddWaterType.getText().isEmpty() &&
                !ddMeasurement.getText().isEmpty();
        if (enable) {
            if (measurementValue.equals(MeasurementDialog.Measurements.VOLUME_GALLONS.toString()) ||
                    measurementValue.equals(MeasurementDialog.Measurements.VOLUME_LITERS.toString())) {
                enable = !etVolume.getText().toString().isEmpty();
                // Checking isEmpty alone would pass text such as "-" or "0". Parsing rejects the
                // first through NumberFormatException and the second through the greater-than-zero
                // test.
                try {
                    enable = enable && (Double.parseDouble(etVolume.getText().toString()) > 0);
                } catch (NumberFormatException e) {
                    enable = false;
                }
            } else if (measurementValue.equals(MeasurementDialog.Measurements.DIMENSIONS_INCHES.toString()) ||
                    measurementValue.equals(MeasurementDialog.Measurements.DIMENSIONS_CENTIMETERS.toString())) {
                enable = !etHeight.getText().toString().isEmpty() &&
                        !etWidth.getText().toString().isEmpty() &&
                        !etLength.getText().toString().isEmpty();
                try {
                    enable = enable && (Double.parseDouble(etHeight.getText().toString()) > 0);
                    enable = enable && (Double.parseDouble(etWidth.getText().toString()) > 0);
                    enable = enable && (Double.parseDouble(etLength.getText().toString()) > 0);
                } catch (NumberFormatException e) {
                    enable = false;
                }
            }
        }
        btnSave.setEnabled(enable);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * If the tank has both a volume and dimensions, setUpDimensions runs second, so its
     * measurement and visibility win. The time zone field starts at the device's default zone ID
     * from TimeZone.getDefault().
     */
    private void setUpViews(){
        if (tank == null){
            tank = new TanksFB();
        }
        etName.setText(tank.getName());
        ddWaterType.setText(tank.getWaterType());
        TankVolumeFB volume = tank.getVolume();
        if (volume != null){
            setUpVolume(volume);
        }
        TankDimensionsFB dimentions = tank.getDimensions();
        if (dimentions != null){
            setUpDimensions(dimentions);
        }
        String id = TimeZone.getDefault().getID();
        ddTimezone.setText(id);
    }

    private void showProgressDialog(){
        if (dialog == null || !dialog.isShowing()){
            dialog = CustomProgressDialog.show(this);
        }
    }

    private void dismissProgressDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Any unit other than the gallons type maps to liters, and the volume input replaces the
     * dimensions block. String.valueOf on a double shows a value of 50 as "50.0".
     */
    private void setUpVolume(TankVolumeFB volume) {
        MeasurementDialog.Measurements measurement;
        if (volume.getUnit().equals(MeasurementDialog.Measurements.VOLUME_GALLONS.getType())) {
            measurement = MeasurementDialog.Measurements.VOLUME_GALLONS;
        } else {
            measurement = MeasurementDialog.Measurements.VOLUME_LITERS;
        }
        ddMeasurement.setText(measurement.toString());
        dimensionsView.setVisibility(View.GONE);
        etVolume.setVisibility(View.VISIBLE);
        etVolume.setText(String.valueOf(volume.getValue()));
    }

    /**
     * Any unit other than the inches type maps to centimetres. A side of 0 is shown as an empty
     * field rather than "0.0", so its field stays blank and Save remains disabled until it holds a
     * positive number.
     */
    private void setUpDimensions(TankDimensionsFB dimentions) {
        MeasurementDialog.Measurements measurement;
        if (dimentions.getUnit().equals(MeasurementDialog.Measurements.DIMENSIONS_INCHES.getType())) {
            measurement = MeasurementDialog.Measurements.DIMENSIONS_INCHES;
        } else {
            measurement = MeasurementDialog.Measurements.DIMENSIONS_CENTIMETERS;
        }
        ddMeasurement.setText(measurement.toString());
        dimensionsView.setVisibility(View.VISIBLE);
        etVolume.setVisibility(View.GONE);
        if (dimentions.getWidth() != 0) {
            etWidth.setText(String.valueOf(dimentions.getWidth()));
        } else {
            etWidth.setText(null);
        }
        if (dimentions.getHeight() != 0) {
            etHeight.setText(String.valueOf(dimentions.getHeight()));
        } else {
            etHeight.setText(null);
        }
        if (dimentions.getLength() != 0) {
            etLength.setText(String.valueOf(dimentions.getLength()));
        } else {
            etLength.setText(null);
        }
    }

    @OnClick(R.id.measurementDropdown)
    protected void onMeasurementDropdownClicked() {
        // The chosen measurement updates the dropdown and creates the matching volume or
        // dimensions object on the tank if it is missing. It then stores the unit type and swaps
        // which inputs are visible. The other size object stays on the tank here; onSaveClicked
        // clears it.
        MeasurementDialog.show(this, measurement -> {
            ddMeasurement.setText(measurement.toString());
            if (measurement.toString().equals(MeasurementDialog.Measurements.VOLUME_GALLONS.toString()) ||
                    measurement.toString().equals(MeasurementDialog.Measurements.VOLUME_LITERS.toString())) {
                if (tank.getVolume() == null) {
                    tank.setVolume(new TankVolumeFB());
                }
                TankVolumeFB volume = tank.getVolume();
                volume.setUnit(measurement.getType());
                setUpVolume(volume);
            } else if (measurement.toString().equals(MeasurementDialog.Measurements.DIMENSIONS_INCHES.toString()) ||
                    measurement.toString().equals(MeasurementDialog.Measurements.DIMENSIONS_CENTIMETERS.toString())) {
                if (tank.getDimensions() == null) {
                    tank.setDimensions(new TankDimensionsFB());
                }
                TankDimensionsFB dimentions = tank.getDimensions();
                dimentions.setUnit(measurement.getType());
                setUpDimensions(dimentions);
            }
        });
    }

    @OnClick(R.id.waterTypeDropdown)
    protected void onWaterTypeClicked() {
        // The water type is written to the working tank immediately, as well as shown in the
        // dropdown.
        WaterTypeDialog.show(this, waterType -> {
            ddWaterType.setText(waterType.toString());
            tank.setWaterType(waterType.toString());
        });
    }

    /**
     * Save is enabled only after shouldEnableButton has parsed these fields, so parseDouble here
     * reads positive numeric text. The size kind that was not selected is set to null, so the
     * saved tank carries just one. The progress dialog stays up until onSaveSuccess or onError
     * dismisses it.
     */
    @OnClick(R.id.saveButton)
    protected void onSaveClicked() {
        showProgressDialog();
        String measurementUnit = ddMeasurement.getText();
        if (measurementUnit.equals(MeasurementDialog.Measurements.VOLUME_GALLONS.toString())
                || measurementUnit.equals(MeasurementDialog.Measurements.VOLUME_LITERS.toString())) {
            tank.getVolume().setValue(Double.parseDouble(etVolume.getText().toString()));
            tank.setDimensions(null);
        } else if (measurementUnit.equals(
                MeasurementDialog.Measurements.DIMENSIONS_INCHES.toString())
                || measurementUnit.equals(
                MeasurementDialog.Measurements.DIMENSIONS_CENTIMETERS.toString())) {
            tank.getDimensions().setHeight(Double.parseDouble(etHeight.getText().toString()));
            tank.getDimensions().setWidth(Double.parseDouble(etWidth.getText().toString()));
            tank.getDimensions().setLength(Double.parseDouble(etLength.getText().toString()));
            tank.setVolume(null);
        }

        tank.setTimeZone(ddTimezone.getText());
        tank.setName(etName.getText().toString());
        getPresenter().saveTank(tank);
    }

    @OnClick(R.id.timezoneDropdown)
    protected void onTimezoneClicked() {
        // Request code 422 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, SelectTimeZoneActivity.class), 422);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carries the TIMEZONE extra; a cancelled pick keeps the zone already
        // shown.
        if (requestCode == 422) {
            if (resultCode == RESULT_OK) {
                String timezone = data.getStringExtra(SelectTimeZoneActivity.TIMEZONE);
                ddTimezone.setText(timezone);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the working copy with the tank passed in, then reports RESULT_OK to the caller and
     * closes.
     */
    public void onSaveSuccess(TanksFB tank) {
        dismissProgressDialog();
        this.tank = tank;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The form stays open with its inputs intact so the user can try again; the dialog is
     * dismissed after the error is shown.
     */
    public void onError(Throwable throwable) {
        Log.e("SetupTank", "Something when wrong saving the tank", throwable);
        ErrorUtilsFB.displayError(this, throwable);
        dismissProgressDialog();
    }
}
