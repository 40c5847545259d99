/*
 * Asks the user to name a controller or monitor whose id and type arrive in the intent extras.
 * onCreate picks the title, hint and image for the type, and closes the screen for a missing or
 * unknown type. Save checks that the name is not empty and passes it to the presenter's
 * saveController or saveMonitor. onSuccess closes with RESULT_OK. onError shows the error and
 * keeps the screen open so the user can try again.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.equipment.presenters.NameEquipmentPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Prompts the user to name their equipment.
 */
@RequiresPresenter(NameEquipmentPresenter.class)
public class NameEquipmentActivity extends NucleusAppCompatActivity<NameEquipmentPresenter> {
    @BindView(R.id.titleTextView)
    TextView tvTitle;
    @BindView(R.id.nameEditText)
    EditText etName;
    @BindView(R.id.equipmentImageView)
    ImageView ivEquipment;
    @BindView(R.id.rootView)
    View rootView;

    /**
     * Extra keys callers use to pass the device id and device type.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_TYPE = "device_type";

    private String deviceID;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_equipment_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceID = extras.getString(DEVICE_ID);
            deviceType = extras.getString(DEVICE_TYPE);
        }

        // Both extras are required; without either there is nothing to name.
        if (deviceType == null || deviceID == null) {
            finish();
        } else {
            // Only "fishbit_controller" and "fishbit_monitor" are handled; any other type closes
            // the screen.
            if (deviceType.equals("fishbit_controller")) {
                tvTitle.setText(R.string.equipment_text_name_controller);
                etName.setHint(R.string.equipment_hint_name_controller);
                ivEquipment.setImageResource(R.drawable.ic_fishbit_controller);
            } else if (deviceType.equals("fishbit_monitor")) {
                tvTitle.setText(R.string.equipment_text_name_monitor);
                etName.setHint(R.string.equipment_hint_name_monitor);
                ivEquipment.setImageResource(R.drawable.ic_fishbit_monitor);
            } else {
                finish();
            }
        }
    }

    /**
     * Wraps the base context with ViewPump, so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.saveButton)
    public void saveButtonClicked() {
        String newName = etName.getText().toString();
        // Only an empty string is rejected; a name of spaces is sent as typed.
        if (newName.isEmpty()) {
            Toast.makeText(this, "Please choose a name for your equipment", Toast.LENGTH_LONG).show();
        } else {
            if (deviceType.equals("fishbit_controller")) {
                getPresenter().saveController(deviceID, newName);
            } else if (deviceType.equals("fishbit_monitor")) {
                getPresenter().saveMonitor(deviceID, newName);
            } else {
                finish();
            }
        }
    }

    public void onSuccess(Object response) {
        setResult(RESULT_OK);
        finish();
    }

    public void onError(Throwable t) {
        // Logs the device type with the error. The screen stays open for another attempt.
        Log.e("NameEquipment", "Something went wrong saving " + deviceType, t);
        ErrorUtilsFB.displayError(this, t);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 934 with RESULT_OK passes the result on and closes this screen.
        if (requestCode == 934 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
