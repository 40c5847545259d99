/*
 * Lets the user pick one reading type for a threshold automation and passes it on. onCreate reads
 * the automation type given by the type screen and makes this activity ReadingTypesAdapter's
 * listener. Each check or uncheck arrives in onClick, which keeps the choice and enables Next only
 * while a type is set. Next forwards both values under request code 456, and a RESULT_OK that
 * comes back is passed up the chain.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.adapters.ReadingTypesAdapter;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Reading-type picker of a threshold automation: one of the adapter's fixed types, then Next opens
 * SelectThresholdScriptActivity with "automation_type" and "reading_type".
 */
public class SelectReadingTypeScriptActivity extends AppCompatActivity
        implements ReadingTypesAdapter.OnControllerClickedListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.nextButton) Button nextButton;

    private AutomationTypeFB automationType;
    private ReadingTypeFB selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_reading_type_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Kept as given, even when null, and forwarded unchanged to the threshold screen.
        automationType = (AutomationTypeFB) getIntent().getSerializableExtra("automation_type");
        listView.setAdapter(new ReadingTypesAdapter(this, this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so the library can intercept view inflation for this
        // screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /** The adapter reports the checked type, or null when the user unchecks it. */
    @Override
    public void onClick(ReadingTypeFB type) {
        selectedType = type;
        nextButton.setEnabled(type != null);
    }

    @OnClick(R.id.nextButton)
    void nextButtonClicked() {
        // With no type chosen nothing opens, even if the button was left enabled.
        if (selectedType == null) {
            return;
        }
        Intent intent = new Intent(this, SelectThresholdScriptActivity.class);
        intent.putExtra("automation_type", automationType);
        intent.putExtra("reading_type", selectedType);
        startActivityForResult(intent, 456);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished threshold screen closes this one with RESULT_OK, so SelectScriptTypeActivity
        // closes too. A cancel leaves the user here to choose again.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
