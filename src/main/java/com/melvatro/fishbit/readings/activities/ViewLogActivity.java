/*
 * Shows a list of one reading type's recent readings for the current tank. onCreate reads the
 * reading type from the launching intent, titles the toolbar, shows a progress dialog and asks the
 * presenter for readings with a sample count of 100. The presenter answers through onSuccess or
 * onError, and each of these dismisses the dialog. onSuccess merges the keyed response into one
 * list for LogAdapter, or shows the error text when that list is empty. Up navigation carries the
 * same reading type back to the parent screen.
 */
package com.melvatro.fishbit.readings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.readings.adapters.LogAdapter;
import com.melvatro.fishbit.readings.presenters.ViewLogPresenter;
import com.melvatro.fishbit.utils.ReadingsUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.LinkedHashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ViewLogPresenter.class)
public class ViewLogActivity extends NucleusAppCompatActivity<ViewLogPresenter> {

    /**
     * Extra key under which the ReadingTypeFB parcelable is received and handed back on up
     * navigation; it has the same value as ViewReadingActivity.READING_TYPE.
     */
    public static final String READING_TYPE = "readingType";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.errorTextView)
    TextView tvError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sample count sent with the request in onCreate; nothing in this class changes it.
     */
    private int samples = 100;
    private FishBitApplication app;
    private List<SingleReadingFB> readings;
    private CustomProgressDialog progressDialog;
    /**
     * Set only from the launch extras. It stays null when there are no extras, and the toolbar
     * then keeps its default title.
     */
    ReadingTypeFB selectedReadingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_log_activity);
        // Binding must follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);

        // Get extras
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            selectedReadingType = extras.getParcelable(READING_TYPE);
        }

        // Set Up toolbar
        if (selectedReadingType!=null) toolbar.setTitle(selectedReadingType.getName()+" Log");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        app = (FishBitApplication) getApplication();

        // Start Loading Readings
        showProgressDialog();
        // The dialog is shown before the request so that either callback can dismiss it. The tank
        // id comes from the application object cast just above.
        getPresenter().requestReadings(app.getTank().getId(), samples, selectedReadingType.getName());
    }




    private void showProgressDialog() {
        // Avoids stacking a second dialog when one is already on screen.
        if (progressDialog==null || !progressDialog.isShowing()){
            progressDialog = CustomProgressDialog.show(this);
        }
    }

    private void stopProgressDialog() {
        // The null check covers a callback that arrives before any dialog was created.
        if (progressDialog!=null) progressDialog.dismiss();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Builds the up intent from the parent declared for this activity and adds the current
        // reading type, so the parent reopens on the same type. A null intent is returned
        // unchanged.
        Intent intent = super.getParentActivityIntent();
        if (intent!=null) {
            intent.putExtra(READING_TYPE, selectedReadingType);
        }
        return intent;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    // Network Callbacks

    public void onSuccess(LinkedHashMap<String, List<SingleReadingFB>> response) {

        // Merges the map's per-key lists into a single list through ReadingsUtils; LinkedHashMap
        // keeps the keys in insertion order.
        readings = ReadingsUtils.joinReadingsHashMap(response);

        // An empty result is shown as the error text, and the list keeps whatever adapter it had
        // before.
        if (readings.size()>0){
            tvError.setVisibility(View.GONE);

            LogAdapter adapter = new LogAdapter(readings);
            recyclerView.setAdapter(adapter);
        } else {
            tvError.setVisibility(View.VISIBLE);
        }

        stopProgressDialog();
    }

    public void onError(Throwable t) {
        // Failures are only logged. The error text stays visible until a later success hides it.
        t.printStackTrace();
        stopProgressDialog();
        tvError.setVisibility(View.VISIBLE);
    }
}
