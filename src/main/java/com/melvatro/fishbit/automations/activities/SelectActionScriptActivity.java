/*
 * Step where the user chooses, with a switch, the on/off state to apply to the selected devices.
 * Next acts only for the WATER_LEVELS type: it puts the devices back in ModelCache, passes the
 * type and the switch state as "action", copies the incoming extras and starts
 * NameReviewReadingScriptActivity. An OK result from that screen makes this one finish with OK. Up
 * navigation leads to SelectScriptDevicesActivity through NavigationHelper.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.utils.NavigationHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class SelectActionScriptActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.stateSwitch)
    SwitchFB stateSwitch;

    private List<EquipmentFB> selectedDevices;
    private AutomationTypeFB automationType;
    private Intent oldIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_action_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        readIntent(getIntent());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClicked() {
        boolean switchValue = stateSwitch.isChecked();
        // Any other automation type makes next do nothing.
        if(automationType.equals(AutomationTypeFB.WATER_LEVELS)) {
            Intent intent = new Intent(this, NameReviewReadingScriptActivity.class);
            intent.putExtra("automation_type", automationType);
            intent.putExtra(
                    "selected_devices",
                    ModelCache.getEquipmentsCache().put(selectedDevices)
            );
            intent.putExtra("action", switchValue);
            // Incoming extras are copied last, so any of the same keys overwrite the values put
            // above.
            intent.putExtras(oldIntent);
            startActivityForResult(intent, 456);
        }
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            automationType =
                    (AutomationTypeFB) intent.getSerializableExtra("automation_type");
            String selectedDevicesId = intent.getStringExtra("selected_devices");
            if (selectedDevicesId != null) {
                selectedDevices = ModelCache.getEquipmentsCache().mustGet(selectedDevicesId);
            }
        }
        // Stored even when null, since nextButtonClicked copies its extras.
        this.oldIntent = intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 456 matches the request code used in nextButtonClicked.
        if (requestCode == 456
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Both parent-intent overrides return the same target, so up goes to device selection
        // whichever one the framework calls.
        return NavigationHelper.getParentActivityIntentImpl(this, SelectScriptDevicesActivity.class);
    }

    @Override
    public Intent getParentActivityIntent() {
        return NavigationHelper.getParentActivityIntentImpl(this, SelectScriptDevicesActivity.class);
    }
}
