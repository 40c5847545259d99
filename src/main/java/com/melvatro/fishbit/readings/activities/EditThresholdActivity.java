/*
 * Screen for editing one reading type's alert range, restoring its configured defaults, or
 * deleting it. onCreate takes the type from the "readingType" intent extra, fills min and max from
 * it, and shows the defaults link only when the app configuration has an entry for the type's
 * name. Save validates both fields, writes them into the type and sends it through the presenter;
 * onSubmitSuccess returns the updated type to the caller as the result. Delete asks for
 * confirmation and, on success, opens the dashboard instead of returning a result.
 */
package com.melvatro.fishbit.readings.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.readings.presenters.EditThresholdPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

@RequiresPresenter(EditThresholdPresenter.class)
public class EditThresholdActivity extends NucleusAppCompatActivity<EditThresholdPresenter> {

  private FishBitApplication app;
  /**
   * Kept so the same intent can carry the updated type back in setResult.
   */
  private Intent oldIntent;
  /**
   * Default reading types from the app configuration, keyed by name; the map ignores case, so "ph"
   * and "pH" find the same entry.
   */
  private CaseInsensitiveMap<String, ReadingTypeFB> hashmapDefaults;

  private CustomProgressDialog progressDialog;
  @BindView(R.id.imageView) ImageView imageView;
  @BindView(R.id.minEditText) EditText etMin;
  @BindView(R.id.maxEditText) EditText etMax;
  @BindView(R.id.rootView) View rootView;
  @BindView(R.id.defaultButton) TextView defaultBtn;

  /**
   * Type being edited; save changes its range in place before the request is sent.
   */
  private ReadingTypeFB selectedReadingType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_threshold_activity);
    ButterKnife.bind(this);

    oldIntent = getIntent();

    Bundle bundle = oldIntent.getExtras();
    if (bundle != null) {
      if (bundle.containsKey("readingType")) {
        selectedReadingType = bundle.getParcelable("readingType");
      }
    }

    ToolbarHelperFB.setUpToolbar(this);
    app = (FishBitApplication) getApplication();
    setUpScreen();
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  private void setUpScreen() {
    // Fields are prefilled so saving without edits resends the current range.
    if (selectedReadingType != null) {
      imageView.setImageResource(selectedReadingType.getIcon().getIconResID());
      etMin.setText(String.valueOf(selectedReadingType.getMin()));
      etMax.setText(String.valueOf(selectedReadingType.getMax()));
    }
    defaultBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

    hashmapDefaults = ((FishBitApplication) getApplication()).getConfigurations().getAppContent()
        .getDefaults().getReadings();

    // The link is shown only for names with a configured default, which defaultClicked relies on
    // to find an entry.
    if (hashmapDefaults.containsKey(selectedReadingType.getName())) {
      defaultBtn.setVisibility(View.VISIBLE);
    } else {
      defaultBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Puts the configured default range in the fields without saving; the user still has to press
   * save.
   */
  @OnClick(R.id.defaultButton) protected void defaultClicked() {
    ReadingTypeFB readingTypeFB = hashmapDefaults.get(selectedReadingType.getName());
    etMin.setText(String.valueOf(readingTypeFB.getMin()));
    etMax.setText(String.valueOf(readingTypeFB.getMax()));
  }

  /**
   * Empty or non-numeric input shows the same fill-all message; otherwise min must be strictly
   * below max, so min 8 with max 6 is rejected and nothing is sent.
   */
  @OnClick(R.id.saveButton) protected void onSaveClicked() {
    String minString = etMin.getText().toString();
    String maxString = etMax.getText().toString();
    if (minString.isEmpty() || maxString.isEmpty()){
      Toast.makeText(this, R.string.readings_threshold_error_fill_all, Toast.LENGTH_LONG).show();
      return;
    }

    double min;
    double max;
    try {
      min = Double.parseDouble(minString);
      max = Double.parseDouble(maxString);
    } catch (NumberFormatException e) {
      Toast.makeText(this, R.string.readings_threshold_error_fill_all, Toast.LENGTH_LONG).show();
      return;
    }

    if (min < max) {
      // The range is written into the type before the request so the presenter sends the new
      // values.
      selectedReadingType.setMin(min);
      selectedReadingType.setMax(max);
      showProgressDialog();
      getPresenter().updateReadingType(app.getTank().getId(), selectedReadingType);
    } else {
      Toast.makeText(this, "The maximum value should be greater than the minimum.",
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Goes to the dashboard and closes; unlike save, no result is set for the caller.
   */
  public void onDeleteSuccess(Object object) {
    dismissProgressDialog();
    startActivity(new Intent(this, DashBoardActivity.class));
    finish();
  }

  public void onDeleteError(Throwable throwable) {
    dismissProgressDialog();
    ErrorUtilsFB.displayError(this, throwable);
    Log.e("Delete Reading", "Something went wrong deleting the reading", throwable);
  }

  /**
   * Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
   */
  @OnClick(R.id.deleteButton) protected void onDeleteClicked() {
    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .setTitle(getString(R.string.readings_title_dialog_delete, selectedReadingType.getName()))
        .setMessage(getString(R.string.readings_text_dialog_delete, selectedReadingType.getName()))
        .setPositiveButton(R.string.readings_button_dialog_delete, (dialogInterface, i) -> {
          deleteReadingType();
        })
        .setNegativeButton(R.string.readings_button_dialog_cancel, (dialogInterface, i) -> {
          dialogInterface.dismiss();
        }).show();
  }

  private void deleteReadingType() {
    showProgressDialog();
    getPresenter().deleteReadingType(selectedReadingType);
  }

  private void showProgressDialog() {
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = CustomProgressDialog.show(this);
    }
  }

  private void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * The type from the response replaces the extra in the original intent, so the caller reads it
   * under the same "readingType" key together with RESULT_OK.
   */
  public void onSubmitSuccess(ReadingTypeFB node) {
    dismissProgressDialog();
    oldIntent.putExtra("readingType", node);
    setResult(RESULT_OK, oldIntent);
    finish();
  }

  /**
   * The screen stays open with the user's input, so the save can be retried.
   */
  public void onError(Throwable throwable) {
    throwable.printStackTrace();
    dismissProgressDialog();
    ErrorUtilsFB.displayError(this, throwable);
  }
}
