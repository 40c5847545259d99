/*
 * First step of the script wizard after the type choice. It shows a week grid where the user ticks
 * days, then sends the ticked days, together with the automation type from the launching intent,
 * to SelectPeriodScriptActivity. The grid's adapter reports each change through onItemChecked,
 * which replaces the day list and turns the next button on or off; onNextButtonClicked reads that
 * list. When the next screen returns RESULT_OK, this screen also finishes with RESULT_OK, so a
 * completed wizard unwinds back to its caller.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.reminders.adapters.CalendarWeekAdapter;
import com.melvatro.fishbit.utils.NavigationHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedList;
import java.util.List;

public class SelectDayScriptActivity extends AppCompatActivity implements CalendarWeekAdapter.CheckItemListener {

    //region Member Variables
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.gridView) GridView gridView;
    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.rootView) View rootView;

    /**
     * Starts empty and is handed to the adapter. onItemChecked later swaps in whatever list the
     * adapter reports, so this field and the adapter's list need not be the same object.
     */
    private List<Integer> days = new LinkedList<>();
    private CalendarWeekAdapter adapter;
    /**
     * Stays null if the launching intent had no extras, and is then forwarded as null.
     */
    private AutomationTypeFB automationType;
    //endregion

    //region Overridden Methods
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_day_script_activity);

        // Binding must follow setContentView so the annotated views exist; setCalendarView uses
        // the bound gridView.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        readIntent(getIntent());
        setCalendarView();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                automationType = (AutomationTypeFB) extras.getSerializable("automation_type");
            }
        }
    }

    /**
     * Wraps the base context with ViewPump so that inflation passes through its interceptors; this
     * has to happen before any view is inflated.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void setCalendarView() {
        gridView.setVisibility(View.VISIBLE);
        // Eight columns per row; the adapter decides what fills each cell.
        gridView.setNumColumns(8);

        // The activity is passed both as the context and as the CheckItemListener that receives
        // the checked days.
        adapter = new CalendarWeekAdapter(days, this, this);
        gridView.setAdapter(adapter);
    }
    //endregion

    //region Implemented Methods
    @Override public void onItemChecked(List<Integer> days) {
        this.days = days;
        // Next is enabled only while at least one day is ticked, so an empty list from the adapter
        // disables it.
        nextButton.setEnabled(days.size() > 0);
    }
    //endregion

    //region Listeners
    @OnClick(R.id.nextButton)
    public void onNextButtonClicked() {
        // If next is pressed with no day chosen, the toast explains why nothing happens.
        if (days.size() > 0) {
            Intent intent = new Intent(this, SelectPeriodScriptActivity.class);
            intent.putExtra("automation_type", automationType);
            // Days travel as an Integer array, which SelectPeriodScriptActivity reads back with
            // getSerializable and casts to Integer[].
            intent.putExtra("selected_days", days.toArray(new Integer[days.size()]));
            startActivityForResult(intent, 456);
        } else {
            Toast.makeText(this, "Please select at least one day.", Toast.LENGTH_LONG).show();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 456 ending with RESULT_OK propagates. A cancel or back from the next step
        // leaves this screen open for another choice.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Up navigation targets SelectScriptTypeActivity from both the support and the framework
     * paths.
     */
    @Override public Intent getSupportParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectScriptTypeActivity.class);
    }

    @Override public Intent getParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectScriptTypeActivity.class);
    }
    //endregion
}
