package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * First step of a new automation: time of day leads to the power-cycle flow (the devices screen),
 * water levels to the reading-type picker and then the threshold screen. Request code 456 chains
 * the screens, so a RESULT_OK from further along closes this one too.
 */
public class SelectScriptTypeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_script_type_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.timeOfDayButton)
    void timeOfDayButtonClicked() {
        // The devices screen reads "automation_type" without a null check.
        Intent intent = new Intent(this, SelectScriptDevicesActivity.class);
        intent.putExtra("automation_type", AutomationTypeFB.TIME_OF_DAY);
        startActivityForResult(intent, 456);
    }

    @OnClick(R.id.waterLevelsButton)
    void waterLevelsButtonClicked() {
        Intent intent = new Intent(this, SelectReadingTypeScriptActivity.class);
        intent.putExtra("automation_type", AutomationTypeFB.WATER_LEVELS);
        startActivityForResult(intent, 456);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
