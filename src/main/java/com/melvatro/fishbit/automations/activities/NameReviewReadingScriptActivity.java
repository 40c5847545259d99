/*
 * Final step for a reading-triggered automation. It shows a read-only summary of the reading type,
 * direction, level, target state and equipment, lets the user type a name, and hands the named
 * automation to the presenter for sending. onCreate binds the views, then readIntent fills the
 * fields from extras, then setUpViews renders them. The automation and the equipment list are
 * fetched from ModelCache by ids passed in the intent. A successful send returns RESULT_OK to the
 * caller and closes the screen, and a failure is logged and shown.
 */
package com.melvatro.fishbit.automations.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.presenters.NameReviewReadingScriptPresenter;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.NavigationHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(NameReviewReadingScriptPresenter.class)
public class NameReviewReadingScriptActivity extends NucleusAppCompatActivity<NameReviewReadingScriptPresenter>{

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.readingTypeTextView) TextView tvReadingType;
    @BindView(R.id.directionTextView)    TextView tvDirection;
    @BindView(R.id.valueTextView)           TextView tvValue;
    @BindView(R.id.equipmentsTextView)   TextView tvEquipments;
    @BindView(R.id.saveButton)           Button saveButton;
    @BindView(R.id.stateSwitch)          SwitchFB stateSwitch;
    @BindView(R.id.rootView)             View rootView;

    /**
     * A parceled reading type; setUpViews reads its name and icon without a null check, so this
     * extra must be present.
     */
    private ReadingTypeFB selectedType;
    private String levelStr;
    private String direction;

    /**
     * Empty rather than null whenever extras exist, since readIntent assigns a new list before the
     * optional cache lookup.
     */
    private List<EquipmentFB> selectedDevices;
    /**
     * Target on/off state for the equipment, shown on the locked switch and sent with the
     * automation.
     */
    private boolean action;

    /**
     * Holds the last typed name and is null until the name field first changes.
     */
    private String name;


    /**
     * Taken from the automation cache by id; saveButtonClicked renames this object and sends it.
     */
    private AutomationFB scriptToMake;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_review_reading_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // readIntent must run before setUpViews, which reads the fields it fills.
        readIntent(getIntent());
        setUpViews();
    }

    private void setUpViews() {
        // Not clickable because the switch only displays the state chosen earlier.
        stateSwitch.setClickable(false);
        stateSwitch.setChecked(action);
        tvValue.setText(levelStr);

        tvReadingType.setText(selectedType.getName());

        tvReadingType.setCompoundDrawablesWithIntrinsicBounds(0, selectedType.getIcon().getIconResID(),0,0);

        tvDirection.setText(direction);


        // Earlier names get ", ", the second-to-last gets " & " and the last gets " turn". For A,
        // B, C this yields "A, B & C turn", one name gives "A turn", and an empty list gives an
        // empty string.
        if (selectedDevices != null){

            String deviceNames = "";
            for (int i = 0; i < selectedDevices.size(); i++) {

                deviceNames = deviceNames + selectedDevices.get(i).getName();

                if (i == selectedDevices.size() - 2) {
                    deviceNames = deviceNames + " & ";
                } else if (i < selectedDevices.size() - 2) {
                    deviceNames = deviceNames + ", ";
                } else {
                    deviceNames = deviceNames + " turn";
                }
            }
            tvEquipments.setText(deviceNames);

        }
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();

            if (extras != null) {

                // The extra is an id into ModelCache, not the object itself, and mustGet's result
                // is cast to the expected type.
                String scriptToMakeId = extras.getString("automation");
                if (scriptToMakeId != null){
                    scriptToMake = (AutomationFB) ModelCache.getAutomationCache().mustGet(scriptToMakeId);
                }

                selectedDevices = new ArrayList<>();
                String deviceGroupId = extras.getString("selected_devices");
                if (deviceGroupId != null) {
                    selectedDevices = (List<EquipmentFB>) ModelCache.getEquipmentsCache().mustGet(deviceGroupId);
                }

                // Bundle.getBoolean gives false when the key is absent.
                action = extras.getBoolean("action");
                selectedType = extras.getParcelable("reading_type");
                direction = extras.getString("direction");
                levelStr = extras.getString("level");
            }
        }
    }

    @OnTextChanged(value = R.id.nameEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void nameTextChanged(CharSequence text) {
        // Save is enabled only while the name is non-empty.
        saveButton.setEnabled(!text.toString().isEmpty());
        name= text.toString();
    }

    @OnClick(R.id.saveButton)
    protected void saveButtonClicked(){
        // Uses the cached name; scriptToMake is changed in place and then sent together with the
        // devices and the target state.
        scriptToMake.setName(name);
        getPresenter().sendToAPI(scriptToMake, selectedDevices, action);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onSuccess(AutomationFB newSchedule) {
        //Return OK to the calling activity
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onError(Throwable t) {
        Log.e("NameReviewTime", "Error sending the script to the API", t);
        // The error is logged first and then shown to the user.
        ErrorUtilsFB.displayError(this, t);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation returns to the action-selection screen; both overrides build the same
        // intent so the support path and the platform path agree.
        return NavigationHelper.getParentActivityIntentImpl(this, SelectActionScriptActivity.class);
    }

    @Override
    public Intent getParentActivityIntent() {
        return NavigationHelper.getParentActivityIntentImpl(this, SelectActionScriptActivity.class);
    }
}
