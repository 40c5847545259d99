/*
 * Collects a threshold rule for one reading type, a direction (above or below) plus a numeric
 * level, and hands it to the presenter to build an automation. It then forwards that automation to
 * SelectScriptDevicesActivity. onCreate must read the launching intent before setUpViews, because
 * the label and icon come from the reading type extra. The two check boxes work as an exclusive
 * pair, and every input change re-checks whether Next is enabled. The result returned to the
 * caller always carries the automation type and stays cancelled until the device screen reports
 * success.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.presenters.SelectThresholdScriptPresenter;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SelectThresholdScriptPresenter.class)
public class SelectThresholdScriptActivity extends NucleusAppCompatActivity<SelectThresholdScriptPresenter> {

    /**
     * Read from the "automation_type" extra and echoed back in every result intent built by
     * makeBackIntent.
     */
    private AutomationTypeFB automationType;

    /**
     * Parcelable reading type from the "reading_type" extra; setUpViews dereferences it, so the
     * launching intent must supply it.
     */
    private ReadingTypeFB selectedType;

    /**
     * Mirrors of the check boxes and the level text, kept so shouldEnableNextButton and
     * nextButtonClicked need not query the views.
     */
    private boolean above = false;
    private boolean below = false;
    private String levelStr;
    /**
     * Set only when Next is clicked, then reused by onScriptMade to forward the chosen direction.
     */
    private String direction;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.readingTypeImageView) ImageView ivReadingType;
    @BindView(R.id.readingTypeTextView) TextView tvReadingType;
    @BindView(R.id.belowCheckBox) CheckBox cbBelow;
    @BindView(R.id.aboveCheckBox) CheckBox cbAbove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_threshold_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        readIntent(getIntent());

        // Preset a cancelled result so that backing out still returns the automation type;
        // onActivityResult replaces it.
        setResult(RESULT_CANCELED, makeBackIntent());

        setUpViews();
    }

    private void setUpViews() {
        tvReadingType.setText(selectedType.getName());
        ivReadingType.setImageResource(selectedType.getIcon().getIconResID());
    }

    private Intent makeBackIntent() {
        Intent data = new Intent();
        data.putExtra("automation_type", automationType);
        return data;
    }

    private void readIntent(Intent data) {
        if(data != null) {
            Bundle extras = data.getExtras();
            if(extras != null) {
                automationType = (AutomationTypeFB) extras.getSerializable("automation_type");
                selectedType = extras.getParcelable("reading_type");
            }
        }
    }

    /**
     * Next is enabled only when a direction is chosen and the level text is non-empty; text such
     * as "abc" still enables it, and nextButtonClicked then returns without doing anything.
     */
    private void shouldEnableNextButton() {
        nextButton.setEnabled((above || below) && levelStr != null && !levelStr.isEmpty());
    }

    @OnCheckedChanged(R.id.aboveCheckBox)
    protected void aboveCheckChanged(boolean checked) {
        above = checked;
        // Checking one box unchecks the other, and the other box's change callback then clears its
        // flag, so at most one of above and below stays true.
        if(checked && below) {
            cbBelow.setChecked(false);
        }
        shouldEnableNextButton();
    }

    @OnCheckedChanged(R.id.belowCheckBox)
    protected void belowCheckChanged(boolean checked) {
        below = checked;
        if(above && checked) {
            cbAbove.setChecked(false);
        }
        shouldEnableNextButton();
    }

    @OnTextChanged(
            value = R.id.readingLevelEditText,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    protected void levelEditTextChanged(CharSequence s) {
        levelStr = s.toString();
        shouldEnableNextButton();
    }

    @OnClick(R.id.nextButton)
    protected void nextButtonClicked() {
        // With the boxes exclusive, above takes precedence; null arises only if neither is set,
        // which the enable rule prevents.
        direction = above ? "above" : below ? "below" : null;
        float level;
        try {
            // Unparseable text such as "1.2.3" returns without calling the presenter; "7.5"
            // becomes 7.5f.
            level = Float.parseFloat(levelStr);
        } catch (NumberFormatException e) {
            return;
        }
        getPresenter().makeNewScript(selectedType, direction, level);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Presenter callback: the automation is passed through the model cache, the value returned by
     * put becomes the extra, and the level is forwarded as the raw text rather than the parsed
     * float.
     */
    public void onScriptMade(AutomationFB automation) {
        Intent intent = new Intent(this, SelectScriptDevicesActivity.class);
        intent.putExtra("automation_type", AutomationTypeFB.WATER_LEVELS);
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        intent.putExtra("direction", direction);
        intent.putExtra("level", levelStr);
        intent.putExtra("reading_type", selectedType);
        startActivityForResult(intent, 456);
    }

    public void onError(Throwable throwable) {
        Log.e("SelectPeriodScript", "Something went wrong", throwable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any extras returned by the device screen replace automationType and selectedType before
        // the result intent is built.
        readIntent(data);

        // Only a RESULT_OK return from the request started in onScriptMade finishes this screen
        // with success; any other outcome keeps it open with a cancelled result.
        if(requestCode == 456 &&
           resultCode == RESULT_OK) {
            setResult(RESULT_OK, makeBackIntent());
            finish();

        }
        else {
            setResult(RESULT_CANCELED, makeBackIntent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
