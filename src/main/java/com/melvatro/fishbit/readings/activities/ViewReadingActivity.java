/*
 * Shows one reading type at a time: a chart of its readings, the value and time of a chosen
 * reading, and a carousel for switching types. On start the presenter is asked for the tank's
 * reading types, and onLoadingTypesSuccess fills the carousel and moves it to the type passed in,
 * while checking the Day radio starts the first readings request. The booting flag makes
 * typeSelected ignore the carousel's first callback after each setup, and makes onResume skip its
 * reload. Monitor types request readings by calendar period, and all other types request the last
 * 10, 25 or 50 samples. Results come back through onSuccess and doneFetching.
 */
package com.melvatro.fishbit.readings.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.PeriodFB;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.views.CarouselFB;
import com.melvatro.fishbit.commons.views.CarouselPagerAdapter;
import com.melvatro.fishbit.commons.views.LineChartFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;
import com.melvatro.fishbit.readings.presenters.ViewReadingPresenter;
import com.melvatro.fishbit.utils.ReadingsUtils;
import com.melvatro.fishbit.utils.ToolbarHelperFB;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ViewReadingPresenter.class)
public class ViewReadingActivity extends NucleusAppCompatActivity<ViewReadingPresenter> implements
        OnChartValueSelectedListener, CarouselPagerAdapter.TypeSelected {

    /**
     * Request code for EditThresholdActivity. onActivityResult acts only on this code; the log
     * screen uses 0 and falls through to super.
     */
    private static final int EDIT_THRESHOLD = 1;
    public static final String READING_TYPE = "readingType";

    @BindView(R.id.value) TextView tvValue;
    @BindView(R.id.date) TextView tvDate;
    @BindView(R.id.carousel) CarouselFB carousel;
    @BindView(R.id.chart) LineChartFB lineChart;
    @BindView(R.id.progressWheelChart) ProgressWheelFB progressWheel;
    @BindView(R.id.radioDay) RadioButton radioDay;
    @BindView(R.id.radioWeek) RadioButton radioWeek;
    @BindView(R.id.radioMonth) RadioButton radioMonth;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.pullRefreshLayout) PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.loadError) View loadErrorView;
    @BindView(R.id.rootView) View rootView;

    private FishBitApplication app;
    private List<SingleReadingFB> readings;
    private PeriodFB currentPeriod;
    private ReadingTypeFB selectedReadingType;
    /**
     * Names of the types charted by calendar period. They are compared exactly, case included,
     * against ReadingTypeFB.getName().
     */
    private List<String> monitorReadings = new ArrayList<>(Arrays.asList("pH", "Temperature", "Salinity"));
    /**
     * True when the selected type is in monitorReadings; set by handleSelectedReadingType and read
     * by loadReadings.
     */
    private boolean monitorReading = false;
    /**
     * Starts true so that the first onResume after onCreate and the carousel's first callback do
     * not start a second load. The radio check in setUpViews already starts the first load.
     */
    boolean booting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_reading_activity);
        ButterKnife.bind(this);

        // Get extras
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            if (extras.containsKey(READING_TYPE)) {
                selectedReadingType = extras.getParcelable(READING_TYPE);
                // Runs after ButterKnife.bind so the radio buttons exist to be relabelled.
                handleSelectedReadingType();
            }
        }

        ToolbarHelperFB.setUpToolbar(this);

        app = (FishBitApplication) getApplication();
        // setUpViews needs app, because loadReadingTypes and loadReadings read the tank id from
        // it.
        setUpViews();
    }

    private void  setUpViews() {

        // Load the reading types
        loadReadingTypes();

        // Set radiogroup initial value and listener
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Maps the checked id to a calendar period. loadReadings swaps it for the matching
            // sample count when the type is not monitored.
            switch (i) {
                case R.id.radioDay:
                    currentPeriod = PeriodFB.DAY;
                    break;
                case R.id.radioWeek:
                    currentPeriod = PeriodFB.WEEK;
                    break;
                case R.id.radioMonth:
                    currentPeriod = PeriodFB.MONTH;
                    break;
                default:
                    currentPeriod = PeriodFB.DAY;
                    break;
            }
            // Load readings for selected period
            showProgressWheel();
            loadReadings();
        });
        // When this changes the selection it fires the listener above, which shows the wheel and
        // starts the first readings load.
        radioGroup.check(R.id.radioDay);

        // Set pull down listener
        pullRefreshLayout.setOnRefreshListener(this::loadReadings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads readings on return from another screen, such as AddReadingActivity. The reload
        // is skipped while booting.
        if (!booting) loadReadings();
    }

    private void showProgressWheel() {
        // A chart hidden by showNoValue stays GONE here, so a screen with no data keeps the chart
        // hidden while loading again.
        if (lineChart.getVisibility()!=View.GONE) lineChart.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
    }

    private void dismissProgressWheel() {
        // INVISIBLE rather than GONE keeps the wheel's layout space.
        if (progressWheel!=null) progressWheel.setVisibility(View.INVISIBLE);
    }

    private void handleSelectedReadingType() {
        // Relabels the same three radio buttons: 1D/1W/1M for monitor types, or 10/25/50 samples
        // for the rest. The checked id is left unchanged.
        monitorReading = selectedReadingType != null && monitorReadings.contains(selectedReadingType.getName());
        if (monitorReading) {
            radioDay.setText("1D");
            radioWeek.setText("1W");
            radioMonth.setText("1M");
        } else {
            radioDay.setText("10");
            radioWeek.setText("25");
            radioMonth.setText("50");
        }
    }

    private void loadReadings() {
        // Nothing is requested while no type is selected.
        if (selectedReadingType != null) {

            // If selected reading type requires n samples, override current period set by radioGroup to n samples.
            // If readingType requires a designated period, override current period set by radioGroup to designated period
            switch (currentPeriod) {
                case DAY:
                case N10:
                    // Example: with Week checked, a user moves from pH to a non-monitor type, so
                    // WEEK becomes N25. Moving back to pH turns N25 into WEEK again, which keeps
                    // the same button meaning across types.
                    currentPeriod = monitorReading ? PeriodFB.DAY : PeriodFB.N10;
                    break;
                case WEEK:
                case N25:
                    currentPeriod = monitorReading ? PeriodFB.WEEK : PeriodFB.N25;
                    break;
                case MONTH:
                case N50:
                    currentPeriod = monitorReading ? PeriodFB.MONTH : PeriodFB.N50;
                    break;
            }

            // The period sent here comes back with onSuccess, so the chart is drawn for the period
            // that was actually requested.
            getPresenter().requestReadingsFor(app.getTank().getId(), currentPeriod, selectedReadingType.getName());
        }
    }

    private void loadReadingTypes() {
        // The result arrives in onLoadingTypesSuccess, or in onError on failure.
        getPresenter().requestReadingTypes(app.getTank().getId());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // Network Callbacks

    public void onSuccess(LinkedHashMap<String, List<SingleReadingFB>> response, PeriodFB period) {
        List<SingleReadingFB> list = ReadingsUtils.joinReadingsHashMap(response);
        // Reverses the joined list. showDataInChart then treats the last element as the latest
        // reading, and chart x indices follow this order.
        Collections.reverse(list);
        showDataInChart(list, period);
    }

    private void showDataInChart(List<SingleReadingFB> readingList, PeriodFB period) {

        // Set up Chart
        readings = readingList;
        lineChart.clearAllData();
        lineChart.setData(readings, null, period);
        lineChart.setOnChartValueSelectedListener(this);
        // Bounds come from the reading type's min and max, narrowed to float.
        if (selectedReadingType!=null) lineChart.setBounds((float) selectedReadingType.getMin(), (float) selectedReadingType.getMax());

        if (readings.size()>0) {
            // Show latest reading
            showReading(readings.get(readings.size() - 1));
        } else {
            showNoValue();
        }


    }

    public void onError(Throwable t, PeriodFB period) {
        // Only logs. The wheel and the load-error view are handled by doneFetching.
        t.printStackTrace();
    }


    /**
     * The entry's x index is used directly as a position in readings. This relies on the chart
     * having been filled from the same list in the same order.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Show selected reading
        if (readings!=null) showReading(readings.get(e.getXIndex()));
    }


    @OnClick(R.id.logButton)
    public void logButtonClicked() {
        // Start View Log Activity
        Intent viewLogIntent = new Intent(this, ViewLogActivity.class);
        viewLogIntent.putExtra(READING_TYPE, selectedReadingType);
        // Request code 0 is not handled in onActivityResult and goes to super.
        startActivityForResult(viewLogIntent, 0);
    }

    @OnClick(R.id.thresholdButton)
    public void thresholdButtonClicked() {
        // Start Edit Threshold Activity
        Intent thresholdIntent = new Intent(this, EditThresholdActivity.class);
        thresholdIntent.putExtra(READING_TYPE, selectedReadingType);
        // A RESULT_OK from this screen is handled in onActivityResult under EDIT_THRESHOLD.
        startActivityForResult(thresholdIntent, EDIT_THRESHOLD);
    }

    @OnClick(R.id.addButton)
    public void addButtonClicked() {
        // Start Add Reading Activity
        Intent addReadingIntent = new Intent(this, AddReadingActivity.class);
        addReadingIntent.putExtra(READING_TYPE, selectedReadingType);
        // No result is expected here. onResume reloads readings on return once booting is false.
        startActivity(addReadingIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch(requestCode) {
            // If threshold edited, reload reading
            case EDIT_THRESHOLD:
                // On RESULT_OK the returned type replaces the current one and the types are
                // fetched again. Raising booting makes both the following onResume and the
                // carousel's first callback after the rebuild skip loading.
                if (resultCode == Activity.RESULT_OK) {

                    // Get updated Reading Type
                    selectedReadingType = intent.getExtras().getParcelable(READING_TYPE);
                    // Reload reading types
                    booting = true;
                    loadReadingTypes();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Clearing a chart selection shows the last reading in the list, which is the latest, again.
     */
    @Override
    public void onNothingSelected() {
        // Show latest reading
        showReading(readings.get(readings.size() - 1));
    }

    /**
     * A null reading leaves the previous text in place, but the value views and chart are still
     * shown and the wheel hidden. The date reads as hour, minutes and AM/PM, then "on" and
     * month/day.
     */
    public void showReading(SingleReadingFB reading) {
        if (reading!=null) {
            // Format and set values on textViews
            String newValue = String.valueOf(reading.getValue());
            tvValue.setText(newValue);
            String newDate = reading.getTimestampAsDate().toString("h:mm a 'on' MM/dd");
            tvDate.setText(newDate);
        }
        tvValue.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
    }


    /**
     * Used when a load returns no readings. It hides the value and the chart and shows the no-data
     * message in the date field.
     */
    private void showNoValue() {
        tvValue.setVisibility(View.GONE);
        tvDate.setText(R.string.readings_error_no_data);
        lineChart.setVisibility(View.GONE);
        progressWheel.setVisibility(View.INVISIBLE);
    }

    public void onError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * booting is raised before setUp so the callback caused by setUp or moveTo is ignored. moveTo
     * then positions the carousel on the type received from the intent or the threshold result.
     */
    public void onLoadingTypesSuccess(List<ReadingTypeFB> readingTypes) {
        // Set up the carousel with the ordered reading types
        booting = true;
        carousel.setUp(ReadingTypeFB.orderTypes(readingTypes), true, this);
        carousel.moveTo(selectedReadingType, false);
    }

    @Override
    public void typeSelected(ReadingTypeFB readingType, int position) {
        // Debug log of every carousel callback, including ignored ones.
        Log.d("typeSelected", "called with " + readingType.getName());
        // Swallows exactly one call after each time booting is set to true.
        if (booting) {
            booting = false;
            return;
        }

        // Set selected reading type and load reading
        if (readingType!=null) {
            selectedReadingType = readingType;
            handleSelectedReadingType();
            showProgressWheel();
            loadReadings();
        }

    }

    /**
     * Called with the outcome of a fetch. It stops both the wheel and the pull-to-refresh spinner,
     * and shows the load-error view only on failure.
     */
    public void doneFetching(boolean success) {
        dismissProgressWheel();
        pullRefreshLayout.setRefreshing(false);
        loadErrorView.setVisibility(success ? View.GONE : View.VISIBLE);
    }

}
