/*
 * Shows a searchable list of time zone IDs and returns the picked one to the caller as an activity
 * result. onCreate sets RESULT_CANCELED before anything else, so backing out reports a
 * cancellation. A tap on a row goes through the adapter callback, which puts the ID under the
 * TIMEZONE extra with RESULT_OK and finishes. Up navigation goes back to the activity that started
 * this one, or to PreferencesActivity when there is none.
 */
package com.melvatro.fishbit.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.settings.adapters.TimeZoneAdapter;
import com.melvatro.fishbit.settings.presenters.SelectTimeZonePresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SelectTimeZonePresenter.class)
public class SelectTimeZoneActivity extends NucleusAppCompatActivity<SelectTimeZonePresenter> {

    public static final String SELECTED_TIMEZONE = "selected_timezone";
    /**
     * Extra key for the chosen zone ID; SetupTankActivity reads it in onActivityResult.
     */
    public static final String TIMEZONE = "timezone";

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchEditText)
    EditText editText;

    private TimeZoneAdapter adapter;

    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_zone_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
        // Default result, so leaving without a pick through back or up tells the caller nothing
        // was chosen.
        setResult(RESULT_CANCELED);
        setUpView();
    }

    private void setUpView(){
        getPresenter().setUpSearch(editText);
        // Each row calls timeZoneSelected with its zone ID, which ends this screen.
        adapter = new TimeZoneAdapter(this::timeZoneSelected);
        recyclerView.setAdapter(adapter);
    }

    private void timeZoneSelected(String timezone) {
        Intent intent = new Intent();
        intent.putExtra(TIMEZONE, timezone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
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
     * Hands the query to the adapter's filter, which decides which rows stay visible; it is public
     * so code outside this activity can call it.
     */
    public void filterTimeZones(String search) {
        Log.d("Filter", "filtering: " + search);
        adapter.getFilter().filter(search);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * getCallingActivity is non-null only when this screen was started for a result, as
     * SetupTankActivity does. In that case up returns to that exact component. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance of the target rather than stacking a new one.
     */
    private Intent getParentActivityIntentImpl() {
        Intent i;

        // Check the calling activity
        if (getCallingActivity() != null) {
            i = new Intent();
            i.setComponent(getCallingActivity());
        } else {
            i = new Intent(this, PreferencesActivity.class);
        }

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return i;
    }
}
