/*
 * Adds a species to the current tank, or edits or removes life already on it. The LIFE extra
 * decides the mode: if it is present the screen is in edit mode, otherwise in add mode. On setup
 * the screen shows the item and asks the presenter for species details. The quantity field enables
 * the action buttons. Presenter callbacks close the progress dialog and then either finish with
 * RESULT_OK, show an error, or close the screen when species loading fails.
 */
package com.melvatro.fishbit.life.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.commons.models.LifeSpeciesFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.life.adapters.SpeciesDetailsAdapter;
import com.melvatro.fishbit.life.presenters.AddEditLifePresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(AddEditLifePresenter.class)
public class AddEditLifeActivity extends NucleusAppCompatActivity<AddEditLifePresenter> {

    /**
     * Intent extra keys: SPECIES carries the species to add, LIFE the tank entry to edit.
     */
    public static final String SPECIES = "species";
    public static final String LIFE = "life";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.nameTextView)
    TextView tvName;
    @BindView(R.id.subnameTextView)
    TextView tvSubName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.addButton)
    Button addButton;
    @BindView(R.id.deleteButton)
    Button deleteButton;
    @BindView(R.id.quantityEditText)
    EditText etQuantity;

    /**
     * Last parsed quantity, or -1 when the text is not an integer.
     */
    private int quantity;

    private CustomProgressDialog progressDialog;
    private LifeFB lifeOnTank;
    private LifeSpeciesFB lifeSpecies;
    private ActionBar supportActionBar;
    /**
     * True only when a LIFE extra was supplied.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_life_acitivity);
        ButterKnife.bind(this);
        supportActionBar = ToolbarHelperFB.setUpToolbar(this);

        // Must run before either setup method, because both read the objects it loads from the
        // extras.
        readIntent(getIntent());
        if(editMode){
            setUpViewsEdit();
        } else{
            setUpViewsAdd();
        }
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
     * Up navigation goes to the dashboard in edit mode and to the search screen in add mode.
     * CLEAR_TOP together with SINGLE_TOP returns to an existing instance of that activity in the
     * task instead of creating a new one.
     */
    private Intent getParentActivityIntentImpl() {
        Intent intent;
        if(editMode){
            intent = new Intent(this, DashBoardActivity.class);
        } else{
            intent = new Intent(this, SearchLifeActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
    
    private void setUpViewsEdit() {
        if(supportActionBar != null)
            supportActionBar.setTitle(R.string.life_title_edit);
        addButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        // setText fires the quantity watcher, so the buttons are enabled or disabled from the
        // prefilled value.
        etQuantity.setText(String.valueOf(lifeOnTank.getQuantity()));
        Glide.with(this)
                .load(lifeOnTank.getImage())
                .placeholder(R.drawable.ic_life_big)
                .crossFade()
                .into(imageView);
        tvName.setText(lifeOnTank.getCommonName());
        tvSubName.setText(lifeOnTank.getScientificName());
        showProgressDialog();
        // Edit mode asks for species details from the tank entry, while add mode asks by species
        // id.
        getPresenter().requestSpecies(lifeOnTank);
    }

    private void setUpViewsAdd() {
        addButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        Glide.with(this)
                .load(lifeSpecies.getImage())
                .placeholder(R.drawable.ic_life_big)
                .crossFade()
                .into(imageView);
        tvName.setText(lifeSpecies.getCommonName());
        tvSubName.setText(lifeSpecies.getScientificName());
        showProgressDialog();
        getPresenter().requestSpecies(lifeSpecies.getId());
    }

    /**
     * Shows a new dialog only when none is showing, so dialogs do not stack.
     */
    private void showProgressDialog() {
        if(progressDialog==null || !progressDialog.isShowing())
            progressDialog = CustomProgressDialog.show( this);
    }

    private void dismissProgressDialog() {
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * With no extras, both objects stay null and editMode stays false, so add mode needs the
     * SPECIES extra.
     */
    private void readIntent(Intent intent) {
        if(intent != null){
            Bundle extras = intent.getExtras();
            if(extras != null){
                lifeSpecies = extras.getParcelable(SPECIES);
                lifeOnTank = extras.getParcelable(LIFE);
                editMode = lifeOnTank != null;
            }
        }
    }

    /**
     * Example: " 7 " trims to 7 and enables both buttons; "0" disables them; "abc" fails to parse,
     * sets -1 and disables them.
     */
    @OnTextChanged(value = R.id.quantityEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onQuantityChanged(CharSequence quantity){
        String quantityString = quantity.toString().trim();
        try{
            this.quantity = Integer.parseInt(quantityString);
        } catch(NumberFormatException e){
            this.quantity = -1;
        }
        boolean validation = !quantityString.isEmpty() && this.quantity > 0;
        saveButton.setEnabled(validation);
        addButton.setEnabled(validation);
    }

    @OnClick(R.id.saveButton)
    protected void onSaveButtonClicked(){
        showProgressDialog();
        // The entered quantity is written onto the tank entry before it is sent.
        lifeOnTank.setQuantity(quantity);
        getPresenter().updateLife(FishBitApplication.getInstance().getTank(), lifeOnTank);
    }

    @OnClick(R.id.addButton)
    protected void onAddButtonClicked(){
        showProgressDialog();
        getPresenter().addLife(FishBitApplication.getInstance().getTank(), lifeSpecies, quantity);
    }

    @OnClick(R.id.deleteButton)
    protected void onDeleteButtonClicked(){
        showProgressDialog();
        // The current quantity is also written before the delete request is sent.
        lifeOnTank.setQuantity(quantity);
        getPresenter().deleteLife(FishBitApplication.getInstance().getTank(), lifeOnTank);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called by the presenter with the loaded species; it replaces the species passed in the
     * intent.
     */
    public void onSpeciesSuccess(LifeSpeciesFB response){
        dismissProgressDialog();
        lifeSpecies = response;
        loadSpeciesDetails();
    }

    private void loadSpeciesDetails() {
        // The details list is set only when filtered details exist; editMode is passed on to the
        // adapter.
        if(lifeSpecies.getDetailsFiltered() != null){
            SpeciesDetailsAdapter adapter = new SpeciesDetailsAdapter(lifeSpecies.getDetailsFiltered(),editMode);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A species load failure closes the screen.
     */
    public void onSpeciesError(Throwable throwable){
        dismissProgressDialog();
        throwable.printStackTrace();
        finish();
    }

    /**
     * RESULT_OK tells the calling screen that the add, update or delete succeeded.
     */
    public void onAddEditSuccess(LifeFB life){
        dismissProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A failed save keeps the screen open so the user can retry.
     */
    public void onAddEditError(Throwable throwable){
        dismissProgressDialog();
        throwable.printStackTrace();
        ErrorUtilsFB.displayError(this, throwable);
    }


}
