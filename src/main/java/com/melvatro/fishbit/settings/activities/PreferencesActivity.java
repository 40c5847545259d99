/*
 * Shows and edits two kinds of settings. Five switches choose which cards appear and are kept in
 * the local "FishBitSharedPreferences" file. Six checkboxes turn email and push notifications on
 * or off for hardware, tank alerts and tank reminders; they live in the signed-in user's
 * PreferencesFB and are sent through the presenter. onCreate binds the views before calling
 * setUpViews, so the check listeners are already attached when the starting states are set. A
 * switch only stages its value in the editor until onPause applies it, while a checkbox changes
 * the model and starts a save at once, showing the progress dialog until onPreferencesSaved or
 * onPreferencesError closes it.
 */
package com.melvatro.fishbit.settings.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.NotificationStatesFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.models.StatusFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.settings.presenters.PreferencesPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Nucleus creates the PreferencesPresenter named here, and getPresenter returns it.
 */
@RequiresPresenter(PreferencesPresenter.class)
public class PreferencesActivity extends NucleusAppCompatActivity<PreferencesPresenter> {

  @BindView(R.id.rootView)
  View rootView;
  @BindView(R.id.switchReadings)
  AppCompatCheckBox swtReadings;
  @BindView(R.id.switchEquipment)
  AppCompatCheckBox swtEquipment;
  @BindView(R.id.switchScripts)
  AppCompatCheckBox swtScripts;
  @BindView(R.id.switchReminders)
  AppCompatCheckBox swtReminders;
  @BindView(R.id.switchLife)
  AppCompatCheckBox swtLife;
  @BindView(R.id.cbEmailHardware)
  AppCompatCheckBox cbEmailHardware;
  @BindView(R.id.cbPushHardware)
  AppCompatCheckBox cbPushHardware;
  @BindView(R.id.cbEmailTank)
  AppCompatCheckBox cbEmailTank;
  @BindView(R.id.cbPushTank)
  AppCompatCheckBox cbPushTank;
  @BindView(R.id.cbEmailReminders)
  AppCompatCheckBox cbEmailReminders;
  @BindView(R.id.cbPushReminders)
  AppCompatCheckBox cbPushReminders;

  private SharedPreferences prefs;
  /**
   * One editor is made in onCreate and reused, so values staged by the switches reach the file
   * only when onPause calls apply.
   */
  private SharedPreferences.Editor editor;
  /**
   * The object returned by getPreferences. The checkbox handlers change it in place and pass the
   * whole object to the presenter.
   */
  private PreferencesFB preferences;
  private CustomProgressDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.preferences_activity);
    ButterKnife.bind(this);
    ToolbarHelperFB.setUpToolbar(this);
    this.prefs = getSharedPreferences("FishBitSharedPreferences", MODE_PRIVATE);
    this.editor = this.prefs.edit();
    this.setUpViews();
  }

  @Override protected void onPause() {
    editor.apply();
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  private void showProgressDialog() {
    // A new dialog is made only when none is showing, so several quick toggles share one dialog
    // instead of stacking several.
    if (dialog == null || !dialog.isShowing()) {
      dialog = CustomProgressDialog.show(this);
    }
  }

  private void dismissProgressDialog() {
    // The null check covers a result that arrives when no dialog was ever shown.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private void setUpViews() {
    // Missing keys default to true, so all five cards start enabled on first run. Because the
    // listeners are attached, a setChecked that changes a switch's state also stages that same
    // value back into the editor.
    swtReadings.setChecked(prefs.getBoolean("show_readings_card", true));
    swtEquipment.setChecked(prefs.getBoolean("show_equipments_card", true));
    swtScripts.setChecked(prefs.getBoolean("show_scripts_card", true));
    swtReminders.setChecked(prefs.getBoolean("show_reminders_card", true));
    swtLife.setChecked(prefs.getBoolean("show_life_card", true));
    // Requires a signed-in user with complete notification data; a null anywhere along these
    // getter chains throws here during onCreate.
    preferences = FishBitApplication.getInstance().getSignedInUser().getPreferences();
    NotificationStatesFB hardware = preferences.getNotifications().getHardware();
    cbEmailHardware.setChecked(hardware.getStatus().isEmail());
    cbPushHardware.setChecked(hardware.getStatus().isPush());
    cbEmailTank.setChecked(
        preferences.getNotifications().getTanks().getAlerts().isEmail());
    cbPushTank.setChecked(preferences.getNotifications().getTanks().getAlerts().isPush());
    cbEmailReminders.setChecked(
        preferences.getNotifications().getTanks().getReminders().isEmail());
    cbPushReminders.setChecked(
        preferences.getNotifications().getTanks().getReminders().isPush());
  }

  public void onPreferencesSaved(PreferencesFB.Response response) {
    dismissProgressDialog();
  }

  public void onPreferencesError(Throwable throwable) {
    // Closes the dialog, shows the error through ErrorUtilsFB and logs it with its stack trace
    // under the tag "Preferences".
    dismissProgressDialog();
    ErrorUtilsFB.displayError(this, throwable);
    Log.e("Preferences", "Somethings when wrong saving the preferences", throwable);
  }

  @OnCheckedChanged(R.id.switchReadings)
  protected void OnReadingsChanged(boolean isChecked) {
    // Only stages the value; it is written to the file when onPause applies the editor.
    editor.putBoolean("show_readings_card", isChecked);
  }

  @OnCheckedChanged(R.id.switchEquipment)
  protected void OnEquipmentChanged(boolean isChecked) {
    editor.putBoolean("show_equipments_card", isChecked);
  }

  @OnCheckedChanged(R.id.switchScripts)
  protected void OnScriptsChanged(boolean isChecked) {
    editor.putBoolean("show_scripts_card", isChecked);
  }

  @OnCheckedChanged(R.id.switchReminders)
  protected void OnRemindersChanged(boolean isChecked) {
    editor.putBoolean("show_reminders_card", isChecked);
  }

  @OnCheckedChanged(R.id.switchLife)
  protected void OnLifeChanged(boolean isChecked) {
    editor.putBoolean("show_life_card", isChecked);
  }

  private void savePreferencesChanges() {
    // The dialog is shown before the request starts, so it is already up when a result arrives to
    // dismiss it.
    this.showProgressDialog();
    getPresenter().savePreferencesChanges(this.preferences);
  }

  // Save only on a real change, so setting the initial state in setUpViews sends nothing
  @OnCheckedChanged(R.id.cbEmailHardware)
  protected void OnEmailHardwareChanged(boolean checked) {
    // Example: the stored email flag is false and the user checks the box, so the flag becomes
    // true and a save is sent. When setUpViews sets the box to match a flag that is already true,
    // the two values agree and nothing is sent.
    StatusFB hardware = preferences.getNotifications().getHardware().getStatus();
    if (hardware.isEmail() != checked) {
      hardware.setEmail(checked);
      savePreferencesChanges();
    }
  }

  @OnCheckedChanged(R.id.cbPushHardware)
  protected void OnPushHardwareChanged(boolean checked) {
    StatusFB hardware = preferences.getNotifications().getHardware().getStatus();
    if (hardware.isPush() != checked) {
      hardware.setPush(checked);
      savePreferencesChanges();
    }
  }

  @OnCheckedChanged(R.id.cbEmailTank)
  protected void OnEmailTankChanged(boolean checked) {
    // Follows the same compare-then-save rule as the hardware handlers, applied to the tanks'
    // alerts status.
    StatusFB hardware = preferences.getNotifications().getTanks().getAlerts();
    if (hardware.isEmail() != checked) {
      hardware.setEmail(checked);
      savePreferencesChanges();
    }
  }

  @OnCheckedChanged(R.id.cbPushTank)
  protected void OnPushTankChanged(boolean checked) {
    StatusFB hardware = preferences.getNotifications().getTanks().getAlerts();
    if (hardware.isPush() != checked) {
      hardware.setPush(checked);
      savePreferencesChanges();
    }
  }

  @OnCheckedChanged(R.id.cbEmailReminders)
  protected void OnEmailRemindersChanged(boolean checked) {
    // Reminders here means the tanks' reminders status. Unlike the reminders card switch, this
    // saves through the presenter at once.
    StatusFB hardware = preferences.getNotifications().getTanks().getReminders();
    if (hardware.isEmail() != checked) {
      hardware.setEmail(checked);
      savePreferencesChanges();
    }
  }

  @OnCheckedChanged(R.id.cbPushReminders)
  protected void OnPushRemindersChanged(boolean checked) {
    StatusFB hardware = preferences.getNotifications().getTanks().getReminders();
    if (hardware.isPush() != checked) {
      hardware.setPush(checked);
      savePreferencesChanges();
    }
  }
}
