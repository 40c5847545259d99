/*
 * Lets the user build a time-sorted list of up to four on/off segments for a power cycle
 * automation, starting from one blank segment or from the segments saved on an existing
 * automation. Each segment view reports removals, time changes and value changes back through the
 * three listener callbacks, and the activity keeps segmentViews and the container's child views in
 * the same order, with values alternating ON/OFF and only the first segment marked initial. Next
 * checks that every segment has a time, turns the views into SegmentFB objects and passes them
 * through ModelCache, along with the incoming extras, to the name review screen. When that screen
 * returns OK, this one also finishes with OK.
 */
package com.melvatro.fishbit.automations.activities;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.commons.views.PowercycleSegmentViewFB;
import com.melvatro.fishbit.utils.ErrorUtilsFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Activity to select the timing of a power cycle automation
 */
public class PowercycleEditActivity extends AppCompatActivity
                                    implements PowercycleSegmentViewFB.RemoveButtonListener,
                                                PowercycleSegmentViewFB.TimeChangedListener,
                                                PowercycleSegmentViewFB.ValueChangedListener {

    /**
     * Upper bound on segments: the add button is hidden once the list reaches it and shown again
     * when a removal drops below it.
     */
    private static final int MAX_SEGMENTS = 4;

    @BindView(R.id.rootView)
    ScrollView rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentView)
    LinearLayout segmentsContainer;
    @BindView(R.id.addSegment)
    FrameLayout addSegmentButton;

    /**
     * Same order as segmentsContainer's children; indexes into this list anchor the ON/OFF
     * alternation in updateSegmentValues.
     */
    private List<PowercycleSegmentViewFB> segmentViews = new ArrayList<>();
    /**
     * Kept so its extras, such as the automation and selected-device keys, can be copied onto the
     * intent for the review screen.
     */
    private Intent previousIntent;

    private List<EquipmentFB> selectedDevices = new ArrayList<>();
    /**
     * Label handed to every segment view; stays null if the intent carries no extras.
     */
    private String equipmentName = null;
    private AutomationFB automation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automations_powercycle_edit_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Added and reordered segments animate for 100 ms, while removed segments leave the
        // container without a disappearing animation.
        LayoutTransition transitions = new LayoutTransition();
        transitions.disableTransitionType(LayoutTransition.DISAPPEARING);
        transitions.setDuration(100);
        segmentsContainer.setLayoutTransition(transitions);

        // Must run before preloadSegments, which reads automation and equipmentName.
        readIntent(getIntent());
        preloadSegments();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String idAutomation = extras.getString("automation");
                if (idAutomation != null) {
                    automation = ModelCache.getAutomationCache().mustGet(idAutomation);
                }
                String selectedDevicesId = extras.getString("selected_devices");
                if (selectedDevicesId != null) {
                    selectedDevices = ModelCache.getEquipmentsCache().mustGet(selectedDevicesId);
                }
                // Exactly one device gives its own name; zero devices or two or more give the
                // literal "equipment".
                if (selectedDevices.size() == 1){
                    equipmentName = selectedDevices.get(0).getName();
                } else {
                    equipmentName ="equipment";
                }
            }
          previousIntent = intent;
        }
    }

    private void preloadSegments() {
        // A new automation starts with a single blank segment.
        if(automation==null){
            addSegment(new PowercycleSegmentViewFB(this,equipmentName));
        } else {
            try {
                // Any exception along this chain, such as an empty list, clears automation and
                // recurses once into the blank-segment branch above.
                List<SegmentFB> segments =
                        automation.getActions()
                                .first()
                                .getParameters()
                                .getConnections()
                                .first()
                                .getSegments();
                // addSegment sets the value of every segment after the first to the opposite of
                // the previous one, so only the first saved value is used as given.
                for (SegmentFB segment : segments) {
                    addSegment(new PowercycleSegmentViewFB(this,equipmentName,segment));
                }
            } catch (Exception e) {
                automation=null;
                preloadSegments();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 456 is the request code used in onNextClicked; an OK from the review screen makes this
        // screen finish with OK as well, so the caller can close too.
        if (requestCode == 456 && resultCode==RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addSegment(PowercycleSegmentViewFB segmentView) {
        // A new segment takes the opposite of the last one's value: a last value of "ON" gives
        // setValue(false). Only the first segment in the list is initial.
        if (segmentViews.size() > 0) {
            PowercycleSegmentViewFB lastSegment = segmentViews.get(segmentViews.size()-1);
            boolean lastValue = lastSegment.getValue().equals("ON");
            segmentView.setValue(!lastValue);
            segmentView.setInitial(false);
        } else {
            segmentView.setInitial(true);
        }
        // The container and the list are updated together so their indexes stay aligned.
        segmentsContainer.addView(segmentView);
        segmentViews.add(segmentView);
        if (segmentViews.size() >= MAX_SEGMENTS) {
            addSegmentButton.setVisibility(View.GONE);
        }
        // Posted so that the scroll runs after layout has measured the new segment.
        rootView.post(() -> rootView.smoothScrollBy(0, rootView.getMaxScrollAmount()));
    }

    private void removeSegment(PowercycleSegmentViewFB segmentView) {
        segmentsContainer.removeView(segmentView);
        segmentViews.remove(segmentView);
        if (segmentViews.size() < MAX_SEGMENTS) {
            addSegmentButton.setVisibility(View.VISIBLE);
        }
        // The first remaining segment becomes initial, and values re-alternate from index 0's
        // current value, so ON,OFF,ON with the middle removed becomes ON,OFF.
        updateSegmentLabels();
        updateSegmentValues(0, segmentViews.get(0).getValue());
    }

    /**
     * Segment values alternate on->off->on->off->etc... across the whole list, anchored so that
     * the segment at the given index keeps the given value.
     */
    private void updateSegmentValues(int firstValueIndex, String firstValue) {
        // Works out the value of index 0 from the anchor's parity. Index 1 set "ON" gives false ==
        // true, so startOn is false and the values run OFF,ON,OFF. Index 2 set "OFF" gives true ==
        // false, so they run OFF,ON,OFF with index 2 still OFF.
        boolean startOn = (firstValueIndex % 2 == 0) == firstValue.equals("ON");
        for (PowercycleSegmentViewFB segment : segmentViews) {
            segment.setValue(startOn);
            startOn = !startOn;
        }
    }

    private void updateSegmentLabels() {
        boolean initial = true;
        for (PowercycleSegmentViewFB segment : segmentViews) {
            segment.setInitial(initial);
            initial = false;
        }
    }

    /**
     * Stops at the first segment without a time and shows a single error; an empty list counts as
     * valid.
     */
    private boolean validateSegments() {
        boolean valid = true;
        for (PowercycleSegmentViewFB view : segmentViews) {
            if (view.getTime() == null) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            ErrorUtilsFB.displayError(this, R.string.automation_powercycle_error_choose_time);
        }
        return valid;
    }

    @OnClick(R.id.addSegment)
    void onAddSegmentClicked() {
        // A new segment is added only when every existing one has a time, so at most one segment
        // is ever without a time.
        if (validateSegments()) {
            addSegment(new PowercycleSegmentViewFB(this,this.equipmentName));
        }
    }

    @Override
    public void onRemoveClicked(PowercycleSegmentViewFB segment) {
        removeSegment(segment);
    }

    @Override
    public void onTimeChanged(DateTime priorTime, PowercycleSegmentViewFB segment) {
        // A time equal to another segment's time is rejected: the segment gets its prior time back
        // and an error is shown, with no resort.
        for (PowercycleSegmentViewFB view : segmentViews) {
            if (view != segment && segment.getTime().equals(view.getTime())) {
                segment.setTime(priorTime);
                ErrorUtilsFB.displayError(this, R.string.automation_powercycle_error_duplicate_time);
                return;
            }
        }

        int oldIndex = segmentViews.indexOf(segment);
        // Sorts by time, with segments that have no time placed last. Times 09:00, none, 07:00
        // become 07:00, 09:00, none.
        Collections.sort(
                segmentViews,
                (lhs, rhs) -> lhs.getTime() == null ? (rhs.getTime() == null ? 0 : 1)
                        : rhs.getTime() == null ? -1 : lhs.getTime().compareTo(rhs.getTime())
        );
        int newIndex = segmentViews.indexOf(segment);
        // Nothing changes unless the position moved; then the view is moved in the container to
        // match the list, and the values are re-anchored at the new index so the moved segment
        // keeps its own value.
        if (oldIndex != newIndex) {
            // Moved the segment.  Re-order and recompute the on/off values
            segmentsContainer.removeView(segment);
            segmentsContainer.addView(segment, newIndex);
            updateSegmentValues(newIndex, segment.getValue());
            updateSegmentLabels();
        }
    }

    @Override
    public void onValueChanged(String value, PowercycleSegmentViewFB segment) {
        // Anchoring at the changed segment flips all the others: setting index 1 to ON in
        // ON,OFF,ON gives OFF,ON,OFF.
        int index = segmentViews.indexOf(segment);
        updateSegmentValues(index, value);
    }

    @OnClick(R.id.nextButton)
    public void onNextClicked() {
        if (validateSegments()) {
            Intent intent = new Intent(this,PowercycleNameReviewActivity.class);
            // Forwards the incoming extras, including the automation and selected-device keys,
            // which the review screen reads.
            intent.putExtras(previousIntent);
            // Built in the list's current time-sorted order, with each segment's value and time.
            List<SegmentFB> segments = new ArrayList<>(segmentViews.size());
            for (PowercycleSegmentViewFB segment : segmentViews) {
                segments.add(new SegmentFB(segment.getValue(), segment.getTime()));
            }

            // The list travels as the ModelCache key returned by put; the review screen reads it
            // back from "segments".
            intent.putExtra("segments", ModelCache.getSegmentFbsCache().put(segments));
            startActivityForResult(intent, 456);
        }
    }

}
