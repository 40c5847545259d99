/*
 * Lets the user pick a starting preset for a sun-cycle light schedule before
 * ScheduleSuncycleActivity opens. On creation it reads the equipment and a minute range from the
 * intent, builds three tabs, and asks the presenter for default, user and public presets at once.
 * The presenter answers through the public callbacks below, which store each list and push it to
 * the adapter when its tab is showing. Tapping a row forwards the equipment, mode, minute range
 * and chosen preset. On the community tab, a search text of share-id length asks for one shared
 * schedule, and any other length filters the public list by name.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.melvatro.fishbit.equipment.adapters.SchedulePresetFBAdapter;
import com.melvatro.fishbit.equipment.presenters.ScheduleSuncyclePresetPresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates the presenter named in the annotation and returns it from getPresenter().
 */
@RequiresPresenter(ScheduleSuncyclePresetPresenter.class)
public class ScheduleSuncyclePresetActivity extends BaseNucleusActivity<ScheduleSuncyclePresetPresenter>{
    /**
     * These indexes must match the order in which setUpTabs adds the tabs, because they are
     * compared against TabLayout positions.
     */
    private static final int TAB_REEFBREEDERS = 0;
    private static final int TAB_MY_SCHEDULE = 1;
    private static final int TAB_COMMUNITY = 2;

    /**
     * A search text of exactly this many characters is treated as a share id, not as a name
     * filter.
     */
    private static final int SHARED_ID_LENGTH = 6;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    

    @BindView(R.id.presetTitleView)
    TextView presetTitleView;

    @BindView(R.id.tabSchedules)
    TabLayout tabSchedules;

    @BindView(R.id.edtSearchSchedule)
    EditText edtSearchSchedule;

    SchedulePresetFBAdapter adapter;

    /**
     * Each list stays null until its presenter callback stores it.
     */
    private List<SchedulePresetFB> defaultPresets = null;
    private List<SchedulePresetFB> userPresets = null;
    private List<SchedulePresetFB> publicPresets = null;
    /**
     * Placeholder row inserted first in defaultPresets; goToSuncycleScreen recognises it by
     * reference, not by content.
     */
    private SchedulePresetFB noPreset = null;

    private EquipmentFB equipment;
    private boolean advancedMode = false;
    /**
     * Minute-of-day values taken from the intent and passed on unchanged; each is 0 when its extra
     * is absent.
     */
    private int sunrise;
    private int sunset;

    /**
     * TabLayout selects the first tab when it is added, and the listener is attached later, so no
     * selection event fires for that tab.
     */
    private int currentTab = TAB_REEFBREEDERS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_suncycle_preset_activity);

        ButterKnife.bind(this);

        adapter = new SchedulePresetFBAdapter(model -> goToSuncycleScreen(model));
        recyclerView.setAdapter(adapter);

        ActionBar toolbar = ToolbarHelperFB.setUpToolbar(this);

        // Must run before populateWithDefaults, which reads the equipment's product.
        this.readIntent(getIntent());

        setUpTabs();

        if (equipment != null) {
            presetTitleView.setText(getString(R.string.equipment_text_schedule_preset, equipment.getProductHumanReadable(false)));

            if (equipment.getName() != null) {
                toolbar.setTitle(getString(R.string.equipment_title_schedule) + " " + equipment.getName());
            }
        }

        this.populateWithDefaults();
    }

    @OnTextChanged(value = R.id.edtSearchSchedule, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(@Nullable CharSequence search) {
        if (search == null) return;

        String _search = search.toString();

        // Typing a six-character code shows the progress dialog and asks for that single schedule;
        // onPublicPresetByShareIdLoaded later closes the dialog and shows the result.
        if (_search.length() == SHARED_ID_LENGTH) {
            // request share schedule
            this.showProgressDialog();
            getPresenter().requestPublicSchedule(_search);
        }
        else {
            // load publicPresets or filter it by search
            if (publicPresets == null || publicPresets.isEmpty()) return;

            if (_search.isEmpty()) {
                adapter.setItems(publicPresets);
                return;
            }

            // This is a case-insensitive substring match: with search "Blue", a preset named "Deep
            // blue" lowers to "deep blue", which contains "blue", so it is kept.
            List<SchedulePresetFB> publicPresetsToShow = new ArrayList<>();

            for (SchedulePresetFB preset: publicPresets) {
                String name = preset.getName().toLowerCase();

                if (name.contains(_search.toLowerCase())) {
                    publicPresetsToShow.add(preset);
                }
            }

            adapter.setItems(publicPresetsToShow);
        }
    }

    private void setUpTabs() {
        tabSchedules.addTab(tabSchedules.newTab().setText(R.string.equipment_text_schedule_tab_reefbreedes));
        tabSchedules.addTab(tabSchedules.newTab().setText(R.string.equipment_text_schedule_tab_my_schedules));
        tabSchedules.addTab(tabSchedules.newTab().setText(R.string.equipment_text_schedule_tab_community));

        tabSchedules.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing the tab that is already shown does nothing, so its list is not pushed
                // again.
                if (currentTab == tab.getPosition()) return;

                // Only the public list is searchable, so the box is hidden on the other tabs.
                edtSearchSchedule.setVisibility(tab.getPosition() == TAB_COMMUNITY ? View.VISIBLE : View.GONE);

                // This must be set before loadPresets, which branches on it.
                currentTab = tab.getPosition();

                loadPresets();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the stored list for currentTab without asking the presenter again.
     */
    private void loadPresets() {
        if (currentTab == TAB_REEFBREEDERS) {
            adapter.setItems(defaultPresets);
        }
        else if (currentTab == TAB_MY_SCHEDULE) {
            adapter.setItems(userPresets);
        }
        else {
            // Entering the tab drops any earlier filter or share id; clearing the text also runs
            // onSearchTextChanged through the watcher.
            edtSearchSchedule.setText("");
            adapter.setItems(publicPresets);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (recyclerView.getAdapter() != null) {
            ((SchedulePresetFBAdapter) recyclerView.getAdapter()).unselectRow();
        }
    }

    private void readIntent(Intent intent) {
        if (intent == null) { return; }

        Bundle extras = intent.getExtras();
        // Without extras, equipment stays null and both minute values stay 0.
        if (extras == null) { return; }

        String equipmentKey = extras.getString("equipment");
        equipment = ModelCache.getEquipmentCache().mustGet(equipmentKey);

        advancedMode = extras.getBoolean("advanced_mode");

        // The keys say minimum and maximum but hold the sunrise and sunset minute of day;
        // goToSuncycleScreen writes them back under the same keys.
        sunrise = extras.getInt("minimum_in_minutes");
        sunset = extras.getInt("maximum_in_minutes");
    }

    private void populateWithDefaults() {
        // One dialog covers all three requests, but only onDefaultPresets dismisses it, so it
        // stays up until the defaults arrive.
        this.showProgressDialog();
        getPresenter().requestDefaultPresets(equipment.getProduct());
        getPresenter().requestUserSchedules();
        getPresenter().requestAllPublicSchedule();
    }

    private void goToSuncycleScreen(SchedulePresetFB model) {
        Intent intent = new Intent(this, ScheduleSuncycleActivity.class);

        // When the placeholder row is tapped, the schedule_preset extra is left out.
        if (model != noPreset) {
            intent.putExtra("schedule_preset", ModelCache.getSchedulePresetFBCache().put(model));
        }

        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(equipment));
        intent.putExtra("advanced_mode", advancedMode);
        intent.putExtra("minimum_in_minutes", sunrise);
        intent.putExtra("maximum_in_minutes", sunset);

        // onActivityResult checks for this same request code.
        startActivityForResult(intent, 934);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // On success this screen also returns RESULT_OK and closes, so the result passes back
        // through each screen that used this request code.
        if (requestCode == 934 &&
                resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDefaultPresets(List<SchedulePresetFB> presets) {
        this.dismissProgressDialog();
        // The presenter's list is kept and then changed in place, so it must be mutable.
        this.defaultPresets = presets;

        // Entry for continuing without a preset
        this.noPreset = new SchedulePresetFB();
        // Each call makes a new placeholder and replaces noPreset, so the reference check in
        // goToSuncycleScreen matches the row now shown.
        this.noPreset.setName(getString(R.string.equipment_text_schedule_no_preset));
        this.defaultPresets.add(0, noPreset);

        adapter.setItems(defaultPresets);
    }

    public void onUserPresetLoaded(List<SchedulePresetFB> presets) {
        this.userPresets = presets;

        // The list reaches the adapter here only while its tab is open; otherwise loadPresets
        // shows it when the tab is chosen.
        if (currentTab == TAB_MY_SCHEDULE) {
            adapter.setItems(userPresets);
        }
    }

    public void onPublicPresetLoaded(List<SchedulePresetFB> presets) {
        // A null or empty answer keeps any earlier public list.
        if (presets == null || presets.isEmpty()) { return; }

        this.publicPresets = presets;

        // Shown now if the community tab is open, filtered by any search already typed; a share
        // id's result stays on screen.
        if (currentTab == TAB_COMMUNITY && edtSearchSchedule.length() != SHARED_ID_LENGTH) {
            onSearchTextChanged(edtSearchSchedule.getText());
        }
    }

    public void onPublicPresetByShareIdLoaded(List<SchedulePresetFB> presets) {
        // The dialog is dismissed before the empty check, so it closes even when no schedule
        // matches the share id, and the current list stays on screen.
        dismissProgressDialog();
        if (presets == null  || presets.isEmpty()) { return; }

        adapter.setItems(presets);
    }
}
