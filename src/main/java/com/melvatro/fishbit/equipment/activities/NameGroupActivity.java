/*
 * Collects a name for a group of equipment and saves it through NameGroupPresenter. The equipment
 * list arrives as a ModelCache key in the launching intent. Typing a name enables the next button,
 * and pressing it shows a progress dialog and passes the list and the name to the presenter.
 * onSuccess and onError both close the dialog. On success the saved group is cached and a result
 * screen is opened for result, and an OK result from that screen finishes this one with OK as
 * well.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.equipment.presenters.NameGroupPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(NameGroupPresenter.class)
public class NameGroupActivity extends NucleusAppCompatActivity<NameGroupPresenter> {

    /**
     * Intent extra key whose value is the ModelCache key of the equipment list to group.
     */
    public static final String GROUP = "group";
    @BindView(R.id.nextButton)
    Button btnNext;
    @BindView(R.id.rootView)
    View rootView;

    /**
     * Stays null if the intent has no extras, and then null is what insertGroup receives.
     */
    private List<EquipmentFB> listEquipment;
    private String name;
    private EquipmentFB equipmentGroup;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.name_group_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
        readIntent(getIntent());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void readIntent(Intent intent) {

        if(intent != null){

            Bundle data = intent.getExtras();
            if(data != null){
                String key = data.getString(GROUP);
                listEquipment = ModelCache.getEquipmentsCache().mustGet(key);
            }
        }
    }

    private void showProgressDialog() {
        // Opens a new dialog only when none is visible, so repeated clicks don't stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.show(this);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @OnTextChanged(value = R.id.nameEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void nameEditTextChanged(CharSequence s) {
        // Trimmed so that whitespace-only input counts as empty: typing "  " leaves the button
        // disabled, while " Reef " stores "Reef".
        name = s.toString().trim();
        btnNext.setEnabled(!name.isEmpty());
    }

    @OnClick(R.id.nextButton)
    protected void nextButtonClicked() {
        NameGroupActivity.this.showProgressDialog();
        getPresenter().insertGroup(listEquipment, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 934 is the request code used when the result screen is opened in onSuccess. Only an OK
        // result from that screen closes this one, and it passes OK back to this screen's own
        // caller.
        if(requestCode == 934 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Receives the saved group, caches it and passes the cache key to the result screen under the
     * "light" extra.
     */
    public void onSuccess(EquipmentFB response) {

        dismissProgressDialog();

        Intent intent = new Intent(this, CreateEquipmentSuccessTestActivity.class);
        String key = ModelCache.getEquipmentCache().put(response);
        intent.putExtra("light", key);

        startActivityForResult(intent, 934);
    }

    public void onError(Throwable throwable) {

        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("NameGroupActivity", "Something went wrong saving the group", throwable);
    }
}
