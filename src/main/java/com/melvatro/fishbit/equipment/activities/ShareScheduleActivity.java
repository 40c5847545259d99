/*
 * Lets the user share one cached automation as a named schedule, change its name or public flag,
 * or stop sharing it. onCreate reads an automation id from the launching intent, looks the
 * automation up in ModelCache, and closes the screen if none is set; setupView then fills the form
 * from any existing shared record. Button handlers build or change a shared record and hand it to
 * the presenter, which answers through onScheduleShared, onScheduleUpdated, onScheduleDeleted or
 * onError. Once setupView has run, the three show*Btn helpers keep one of the share, update and
 * disable buttons visible, chosen by whether a shared record exists and whether the form differs
 * from it.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;
import com.melvatro.fishbit.equipment.presenters.ShareSchedulePresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.SlackNotifier;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ShareSchedulePresenter.class)
public class ShareScheduleActivity extends BaseNucleusActivity<ShareSchedulePresenter> {

    @BindView(R.id.edtNameSchedule)
    EditText edtNameSchedule;

    @BindView(R.id.switchCompat)
    SwitchCompat sharePublicSwitch;

    @BindView(R.id.lytShareIdPublicly)
    LinearLayout lytShareIdPublicly;

    @BindView(R.id.btnUpdateSchedule)
    Button btnUpdateSchedule;

    @BindView(R.id.btnDisableSharing)
    Button btnDisableSharing;

    @BindView(R.id.btnShareSchedule)
    Button btnShareSchedule;

    @BindView(R.id.txtShareId)
    TextView txtShareId;

    /**
     * The automation being shared; it stays null when the intent has no extras, and onCreate then
     * finishes the activity.
     */
    AutomationFB automationFB;
    /**
     * Shared record for automationFB; null until the automation is shared, and replaced by the
     * presenter's returned record after each share, update or disable.
     */
    SharedAutomationFB sharedAutomationFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_schedule_settings);

        // Binding must follow setContentView so the annotated fields are found in the inflated
        // layout; setupView and every handler depend on them.
        ButterKnife.bind(this);

        ToolbarHelperFB.setUpToolbar(this)
                .setTitle(getString(R.string.equipment_share_schedule_toolbar_title));

        readFromIntent(getIntent());

        if (automationFB != null) {
            setupView();
        } else {
            finish();
        }
    }

    private void readFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The extra carries the automation id used as the cache key.
            String automationId = intent.getStringExtra("automation");
            this.automationFB = ModelCache.getAutomationCache().mustGet(automationId);

            // Automation is already shared
            if (automationFB.isShared()) {
                this.sharedAutomationFB = automationFB.getSharedAutomation();
            }
        }
    }

    private void setupView() {
        // Registered before the switch is set below, so an initial setChecked that changes state
        // also runs this listener; it then sends nothing because the switch already matches
        // isPublic.
        sharePublicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            boolean hasId = sharedAutomationFB != null && sharedAutomationFB.getShortenedId() != null;

            // Set view visibility based on the state of switch and shortenerId
            lytShareIdPublicly.setVisibility(isChecked && hasId?  View.VISIBLE: View.GONE);

            // If no shared schedule is created exit;
            if (sharedAutomationFB == null) {
                return;
            }

            String name = edtNameSchedule.getText().toString();

            // Call BE to update schedule only if switch is modified
            if (sharedAutomationFB.isPublic() != isChecked) {
                sharedAutomationFB.setPublic(isChecked);
                getPresenter().updateSchedule(sharedAutomationFB);
            }

            // After the step above isPublic always equals isChecked here, so this only tests
            // whether the typed name still matches the saved name.
            if (isChecked == sharedAutomationFB.isPublic() && name.equals(sharedAutomationFB.getName())) {
                showDisableScheduleBtn();
            }

        });

        if (sharedAutomationFB != null) {
            // The text is set after the switch, so a listener run triggered here compares the old
            // text; the explicit showDisableScheduleBtn below covers that.
            sharePublicSwitch.setChecked(sharedAutomationFB.isPublic());
            edtNameSchedule.setText(sharedAutomationFB.getName());
            txtShareId.setText(sharedAutomationFB.getShortenedId());
            lytShareIdPublicly.setVisibility(sharedAutomationFB.isPublic() && sharedAutomationFB.getShortenedId() != null ? View.VISIBLE : View.GONE);
            showDisableScheduleBtn();
        } else {
            showShareScheduleBtn();
        }
    }

    private void showUpdateScheduleBtn() {
        btnUpdateSchedule.setVisibility(View.VISIBLE);
        btnDisableSharing.setVisibility(View.GONE);
        btnShareSchedule.setVisibility(View.GONE);
    }

    private void showDisableScheduleBtn() {
        btnDisableSharing.setVisibility(View.VISIBLE);
        btnUpdateSchedule.setVisibility(View.GONE);
        btnShareSchedule.setVisibility(View.GONE);
    }

    private void showShareScheduleBtn() {
        btnShareSchedule.setVisibility(View.VISIBLE);
        btnUpdateSchedule.setVisibility(View.GONE);
        btnDisableSharing.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnCopyShareId)
    void onCopyShareIdClicked() {
        String textToCopy = txtShareId.getText().toString();
        // Copies the displayed shortened id as plain text to the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied text", textToCopy);
        clipboard.setPrimaryClip(clip);
        showToast(R.string.equipment_share_schedule_share_id_copied_message);
    }

    @OnTextChanged(value = R.id.edtNameSchedule, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onEdtNameScheduleAfterTextChange(CharSequence text) {
        // Empty text disables both submit buttons, so neither share nor update can be pressed with
        // no name.
        btnShareSchedule.setEnabled(text != null && !text.toString().isEmpty());
        btnUpdateSchedule.setEnabled(text != null && !text.toString().isEmpty());

        // Enable update button
        if (sharedAutomationFB == null) {
            return;
        }

        // && binds tighter than ||, so a changed switch shows the update button regardless of the
        // text; e.g. saved name "Tank", typed "Tank", switch differing from isPublic gives the
        // update button, while both matching gives the disable button.
        if (text != null && !text.toString().equals(sharedAutomationFB.getName()) || sharePublicSwitch.isChecked() != sharedAutomationFB.isPublic()) {
            showUpdateScheduleBtn();
        } else {
            showDisableScheduleBtn();
        }
    }

    @OnClick(R.id.btnShareSchedule)
    void onShareScheduleClicked() {
        String name = edtNameSchedule.getText().toString();

        // An empty name shows an error toast and sends nothing to the presenter.
        if (name == null || name.isEmpty()) {
            showToast(R.string.equipment_share_schedule_error_name_required_message);
            return;
        }

        showProgressDialog();

        // This local record shadows the field; the field is only set when the presenter's result
        // reaches onScheduleShared.
        SharedAutomationFB sharedAutomationFB = new SharedAutomationFB();
        sharedAutomationFB.setAutomationId(automationFB.getId());
        sharedAutomationFB.setName(name);
        sharedAutomationFB.setPublic(sharePublicSwitch.isChecked());
        getPresenter().shareSchedule(sharedAutomationFB);
    }

    @OnClick(R.id.btnUpdateSchedule)
    void onUpdateScheduleClicked() {
        // Reached only while the update button shows, which needs an existing shared record; that
        // record is changed in place before being sent.
        showProgressDialog();
        String name = edtNameSchedule.getText().toString();
        sharedAutomationFB.setName(name);
        sharedAutomationFB.setPublic(sharePublicSwitch.isChecked());
        getPresenter().updateSchedule(sharedAutomationFB);
    }

    @OnClick(R.id.btnDisableSharing)
    void onDisableScheduleClicked() {
        showProgressDialog();
        // The presenter's result arrives in onScheduleDeleted or onError.
        getPresenter().disableSchedule(sharedAutomationFB);
    }

    private void showToast(@StringRes int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the progress dialog, passes the throwable's message to the notifier, then shows the
     * error to the user.
     */
    public void onError(Throwable throwable) {
        dismissProgressDialog();
        SlackNotifier.notify(throwable.getMessage());
        ErrorUtilsFB.displayError(this, throwable);
    }

    public void onScheduleShared(SharedAutomationFB sharedAutomationFB) {
        dismissProgressDialog();
        // Later updates and disables act on this returned record rather than the one built in
        // onShareScheduleClicked.
        this.sharedAutomationFB = sharedAutomationFB;

        // A public share lists the name and shortened id in the message; a private share gets a
        // fixed message.
        String successMessage = sharedAutomationFB.isPublic() ?
                getString(R.string.equipment_share_schedule_share_public_success_message, this.sharedAutomationFB.getName(), this.sharedAutomationFB.getShortenedId())
                : getString(R.string.equipment_share_schedule_share_private_success_message);

        // RESULT_OK tells the caller something changed, and setupView rebuilds the form and
        // buttons from the new record.
        showSuccessPrompt(successMessage, (dialog, which) -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            setupView();
        });
    }

    public void onScheduleUpdated(SharedAutomationFB sharedAutomationFB) {
        dismissProgressDialog();
        this.sharedAutomationFB = sharedAutomationFB;

        String successMessage = sharedAutomationFB.isPublic() ?
                getString(R.string.equipment_share_schedule_public_update_success_message, this.sharedAutomationFB.getName(), this.sharedAutomationFB.getShortenedId())
                : getString(R.string.equipment_share_schedule_private_update_success_message);

        // Unlike sharing and deleting, this path sets no result before refreshing the form.
        showSuccessPrompt(successMessage, (dialog, which) -> {
            dialog.dismiss();
            setupView();
        });
    }

    public void onScheduleDeleted(SharedAutomationFB sharedAutomationFB) {
        dismissProgressDialog();
        this.sharedAutomationFB = sharedAutomationFB;
        // Confirming ends the screen with RESULT_OK instead of refreshing the form.
        showSuccessPrompt(getString(R.string.equipment_share_schedule_delete_success_message),
                (dialog, which) -> {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
        );
    }

    /**
     * The dialog cannot be cancelled, so the OK button's listener is the only way on and always
     * runs the follow-up step.
     */
    void showSuccessPrompt(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialogBuilder
                .setTitle(R.string.equipment_share_schedule_alert_title_success)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.commons_button_ok, onClickListener)
                .show();
    }
}
