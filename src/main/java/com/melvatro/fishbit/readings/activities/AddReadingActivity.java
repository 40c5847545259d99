/*
 * Screen for recording one tank reading, either against an existing reading type picked from a
 * carousel or together with a new type defined in the add panel. onCreate reads an optional
 * preselected type from the intent, wires text listeners, then asks the presenter for the tank's
 * types. The presenter answers through onLoadingTypesSuccess, onPostReadingTypeSuccess,
 * onPostSuccess or onError. Text listeners, the carousel and the type dialog all write shared
 * fields (name, min, max, value, selectedType) and then call shouldShowButton, which decides
 * whether the add button is enabled. With the add panel shown, a new type is posted first and its
 * reading is submitted from the success callback; otherwise the reading is posted directly.
 */
package com.melvatro.fishbit.readings.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.views.AddNewReadingView;
import com.melvatro.fishbit.commons.views.CarouselFB;
import com.melvatro.fishbit.commons.views.CarouselPagerAdapter;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.ReadingTypesDialog;
import com.melvatro.fishbit.readings.presenters.AddReadingPresenter;
import com.melvatro.fishbit.utils.AfterChangeTextWatcher;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import org.joda.time.DateTime;

@RequiresPresenter(AddReadingPresenter.class)
public class AddReadingActivity extends NucleusAppCompatActivity<AddReadingPresenter>
    implements CarouselPagerAdapter.TypeSelected {

  /**
   * Intent extra key under which a caller can pass a parcelable ReadingTypeFB to preselect in the
   * carousel.
   */
  public static final String READING_TYPE = "readingType";

  @BindView(R.id.rootView) View rootView;
  @BindView(R.id.carousel) CarouselFB carousel;
  @BindView(R.id.newView) AddNewReadingView addView;
  @BindView(R.id.addButton) Button btnAdd;
  @BindView(R.id.valueEditText) EditText etValue;
  @BindView(R.id.dateView) TextView tvDate;
  @BindView(R.id.timeDropdown) DropdownFB ddTime;

  private CustomProgressDialog progressDialog;

  /**
   * Types the tank already has, as returned by the presenter; stays null until loading succeeds,
   * which onError uses to decide whether to close the screen.
   */
  private List<ReadingTypeFB> existingTypes;
  /**
   * Default types not yet on the tank plus an "other" entry; these are what the add panel's type
   * dialog offers.
   */
  private List<ReadingTypeFB> addableTypes;
  private ReadingTypeFB selectedType;
  /**
   * Timestamp for the reading; reset to now on each reload and edited by the date and time
   * pickers.
   */
  private DateTime selectedtime = DateTime.now();
  /**
   * Parsed numbers from the max, min and value fields; null when a field is empty or not a number,
   * which keeps the add button disabled.
   */
  private Double max = null, min = null, value = null;
  private String name = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.add_reading_activity);
    ButterKnife.bind(this);
    ToolbarHelperFB.setUpToolbar(this);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey(READING_TYPE)) {
        selectedType = bundle.getParcelable(READING_TYPE);
      }
    }
    // Listeners go in before reloadScreen so edits are tracked from the start; with value still
    // null, the final shouldShowButton call leaves the button disabled.
    setUpListeners();
    reloadScreen();

    shouldShowButton();
  }

  private void setUpListeners() {
    // Each watcher stores the latest text in its field and re-evaluates the button, so the fields
    // mirror the inputs after every edit.
    addView.addNameListener(new AfterChangeTextWatcher((s) -> {
      name = s;
      shouldShowButton();
    }));
    addView.addMaxListener(new AfterChangeTextWatcher((s) -> {
      try {
        // A parse failure, for example "1.2.3" or a lone "-", sets the field to null rather than
        // keeping the last valid number.
        max = s.isEmpty() ? null : Double.parseDouble(s);
      } catch (Exception ex) {
        max = null;
      }
      shouldShowButton();
    }));
    addView.addMinListener(new AfterChangeTextWatcher((s) -> {
      try {
        min = s.isEmpty() ? null : Double.parseDouble(s);
      } catch (Exception ex) {
        min = null;
      }
      shouldShowButton();
    }));
    etValue.addTextChangedListener(new AfterChangeTextWatcher((s) -> {
      try {
        value = s.isEmpty() ? null : Double.parseDouble(s);
      } catch (Exception ex) {
        value = null;
      }
      shouldShowButton();
    }));
  }

  /**
   * In add-panel mode the button needs min, max, value and a chosen type, plus a non-empty name
   * when the name field is visible; otherwise only a parsed value is needed. Example: min 6, max
   * 8, value 7, a type chosen and the name hidden enables it, and clearing max disables it again.
   */
  private void shouldShowButton() {
    if (addView.getVisibility() == View.VISIBLE) {
      boolean showButton = (addView.etName.getVisibility() == View.VISIBLE) ?
          (name != null && !name.isEmpty()) : true;
      showButton = min != null && max != null && selectedType != null && showButton
          && value != null;
      btnAdd.setEnabled(showButton);
    } else {
      boolean showButton = value != null;
      btnAdd.setEnabled(showButton);
    }
  }

  /**
   * Shows the spinner, resets the timestamp to now and requests the current tank's reading types;
   * the result comes back through onLoadingTypesSuccess or onError.
   */
  private void reloadScreen() {
    showProgressDialog();
    selectedtime = DateTime.now();
    setDateView(selectedtime);
    setTimeView(selectedtime);
    getPresenter().requestReadingTypes(FishBitApplication.getInstance().getTank().getId());
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Builds the carousel from the loaded types plus a trailing "add" entry, and computes
   * addableTypes for the add panel's dialog.
   */
  public void onLoadingTypesSuccess(List<ReadingTypeFB> types) {
    progressDialog.dismiss();
    existingTypes = types;
    addableTypes = ReadingTypeFB.getDefaultExcluding(this, existingTypes);
    // The "other" entry lets the user name a custom type; setNewType shows the name field when it
    // is picked.
    addableTypes.add(new ReadingTypeFB(getString(R.string.readingtypes_other)));

    ReadingTypeFB addType = new ReadingTypeFB(getString(R.string.readingtypes_add));
    types.add(addType);

    // orderTypes takes pH, Temperature and Salinity out of types, so the ordered list is searched.
    types = ReadingTypeFB.orderTypes(types);
    carousel.setUp(types, false, this);
    // Falls back to the "add" entry when no type was passed in or its name isn't found in the
    // ordered list.
    ReadingTypeFB selectItem = selectedType != null ? ReadingTypeFB.findType(types, selectedType.getName())
        : null;
    selectItem = selectItem != null ? selectItem : addType;
    carousel.moveTo(selectItem, false);
  }

  /**
   * Called after a new type has been created; the reading is recorded under the returned type's
   * name, not the local clone's.
   */
  public void onPostReadingTypeSuccess(ReadingTypeFB item) {
    submitValue(item, false);
  }

  /**
   * Clears the inputs and closes the screen once the reading is stored.
   */
  public void onPostSuccess(SingleReadingFB response) {
    dismissProgressDialog();
    etValue.setText(null);
    addView.etName.setText(null);
    addView.etMin.setText(null);
    addView.etMax.setText(null);
    finish();
  }

  /**
   * Clears every input after any failure, so values must be re-entered; the screen closes only
   * when no existing types were loaded.
   */
  public void onError(Throwable throwable) {
    Log.e("AddReadingActivity", "Something went wrong!", throwable);
    ErrorUtilsFB.displayError(this, throwable);
    etValue.setText(null);
    addView.etName.setText(null);
    addView.etMax.setText(null);
    addView.etMin.setText(null);
    dismissProgressDialog();
    if (existingTypes == null || existingTypes.isEmpty()) {
      finish();
    }
  }

  private void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Carousel callback: the "add" entry, matched by its label text, opens the add panel and clears
   * selectedType, so a type must then be chosen from the dialog; any other entry becomes the type
   * for the reading.
   */
  @Override public void typeSelected(ReadingTypeFB item, int positionCurrentIndex) {
    if (item.getName().equals(getString(R.string.readingtypes_add))) {
      showAddView();
    } else {
      hideAddView();
      selectedType = item;
    }
    shouldShowButton();
  }

  /**
   * Keeps the date and replaces hour and minute, zeroing seconds and millis; the picker opens at
   * the current selection in 12-hour mode.
   */
  @OnClick(R.id.timeDropdown) public void timeClicked(View view) {
    new TimePickerDialog(this, (timePicker, i, i1) -> {
      selectedtime = selectedtime.withTime(i, i1, 0, 0);
      setTimeView(selectedtime);
    }, selectedtime.hourOfDay().get(), selectedtime.minuteOfHour().get(), false).show();
  }

  /**
   * DatePickerDialog months are 0-based and Joda's are 1-based, hence the +1 here and the -1
   * below: picking March gives i1 = 2, stored as month 3. The time of day is kept, and the picker
   * opens on today's date.
   */
  @OnClick(R.id.dateView) public void dateClicked(View view) {
    new DatePickerDialog(this, (datePicker, i, i1, i2) -> {
      DateTime datetime =
          selectedtime.withMonthOfYear(i1 + 1).withYear(i).withDayOfMonth(i2)
              .withTime(selectedtime.getHourOfDay(), selectedtime.getMinuteOfHour(), 0, 0);
      selectedtime = datetime;
      setDateView(selectedtime);
    }, DateTime.now().getYear(), (DateTime.now().getMonthOfYear() - 1),
        DateTime.now().getDayOfMonth()).show();
  }

  @OnClick(R.id.readingTypeDropdown) public void newTypeClicked(View view) {
    ReadingTypesDialog.show(addableTypes, this, (s) -> {
      setNewType(s);
    });
  }

  /**
   * In add-panel mode a copy of the selected type gets the custom name (if the field is shown) and
   * the min/max range and is posted as a new type, with the reading following from
   * onPostReadingTypeSuccess; otherwise the reading is posted under the carousel's type.
   */
  @OnClick(R.id.addButton) public void addClicked(Button button) {
    if (addView.getVisibility() == View.VISIBLE) {
      ReadingTypeFB type = null;
      try {
        // Working on a clone leaves the dialog's entry in addableTypes unchanged.
        type = selectedType.clone();
        if (addView.etName.getVisibility() == View.VISIBLE) {
          type.setName(name);
        }
        // The range must be strictly ordered: min 5 with max 5 shows the toast and nothing is
        // sent.
        if (min < max) {
          type.setMin(min);
          type.setMax(max);
          String tankId = FishBitApplication.getInstance().getTank().getId();
          getPresenter().submitNewReadingType(tankId, type);
          showProgressDialog();
        } else {
          Toast.makeText(this, "The maximum value should be greater than the minimum.",
              Toast.LENGTH_LONG).show();
        }
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
    } else {
      submitValue(selectedType, true);
    }
  }

  /**
   * Builds a manual (non-monitor) reading from the parsed value, the chosen timestamp and the
   * type's name, and posts it for the current tank; success ends in onPostSuccess.
   */
  private void submitValue(ReadingTypeFB type, boolean existingType) {
    showProgressDialog();
    SingleReadingFB reading = new SingleReadingFB();
    reading.setValue(value);
    reading.setTimestamp(selectedtime);
    reading.setReadingType(type.getName());
    reading.setMonitorReading(false);
    String tankId = FishBitApplication.getInstance().getTank().getId();
    getPresenter().submitNewReading(tankId, reading);
  }

  /**
   * Creates a dialog only when none is showing, so repeated calls don't stack spinners.
   */
  private void showProgressDialog() {
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = CustomProgressDialog.show(this);
    }
  }

  /**
   * Called from the type dialog; the name field is shown only for the "other" entry, which changes
   * whether shouldShowButton requires a name.
   */
  private void setNewType(ReadingTypeFB item) {
    selectedType = item;
    addView.ddReadingType.setText(item.getName());

    if (item.getName().equals(getString(R.string.readingtypes_other))) {
      addView.etName.setVisibility(View.VISIBLE);
    } else {
      addView.etName.setVisibility(View.GONE);
    }
    shouldShowButton();
  }

  private void setTimeView(DateTime time) {
    // 12-hour time with an AM/PM marker, for example 14:05 shows as 02:05 PM.
    ddTime.setText(time.toString("hh:mm a"));
  }

  private void setDateView(DateTime time) {
    // Month and day only, for example 03/07; the year isn't shown.
    tvDate.setText(time.toString("MM/dd"));
  }

  private void hideAddView() {
    addView.setVisibility(View.GONE);
  }

  /**
   * Clearing selectedType and the dropdown label forces a fresh pick from the dialog before the
   * button can enable.
   */
  private void showAddView() {
    addView.setVisibility(View.VISIBLE);
    selectedType = null;
    addView.ddReadingType.setText(null);
  }
}
