/*
 * Lets the user type a species query, asks SearchLifePresenter for matches and lists them in a
 * RecyclerView through SpeciesAdapter. Each finished edit either clears the list, when the query
 * is blank, or starts a search and shows a cancel icon that empties the field. The presenter
 * answers through onSearchSuccess or onSearchError. Tapping a result opens AddEditLifeActivity for
 * that species, and when that screen returns RESULT_OK this screen closes too.
 */
package com.melvatro.fishbit.life.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.LifeSpeciesFB;
import com.melvatro.fishbit.life.adapters.SpeciesAdapter;
import com.melvatro.fishbit.life.presenters.SearchLifePresenter;
import com.melvatro.fishbit.utils.DrawableClickListener;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SearchLifePresenter.class)
public class SearchLifeActivity extends NucleusAppCompatActivity<SearchLifePresenter> implements SpeciesAdapter.ItemClickListener {

    @BindView(R.id.searchEditText) EditText etSearch;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_life_activity);
        // Binding must follow setContentView, because the search field and list are looked up in
        // the layout inflated there.
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @OnTextChanged(value = R.id.searchEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void searchTextChanged(CharSequence sequence) {
        // Trimming makes input of only spaces, such as "   ", count as empty, so it never reaches
        // the presenter.
        String query = sequence.toString().trim();
        if (query.isEmpty()) {
            etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
            // Removing the touch listener stops taps on the field's right edge from clearing the
            // text once the cancel icon is gone.
            etSearch.setOnTouchListener(null);
            // An adapter over an empty list replaces any earlier results, so emptying the field
            // also empties the list.
            SpeciesAdapter adapter = new SpeciesAdapter(new ArrayList<>(), SearchLifeActivity.this, SearchLifeActivity.this);
            recyclerView.setAdapter(adapter);
        } else {
            getPresenter().searchFor(query);
            etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, R.drawable.ic_cancel, 0);
            // The listener is replaced on every non-empty change. Tapping the right drawable sets
            // the text to null, which runs this method again with an empty query and so resets the
            // icon and the list.
            etSearch.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(etSearch) {
                @Override
                public boolean onDrawableClick() {
                    SearchLifeActivity.this.etSearch.setText(null);
                    return true;
                }
            });
        }
    }

    public void onSearchSuccess(List<LifeSpeciesFB> response) {
        // A new adapter is built for each result instead of updating the old one. The activity is
        // passed in because it implements SpeciesAdapter.ItemClickListener, which is how row taps
        // reach onItemClicked.
        SpeciesAdapter adapter = new SpeciesAdapter(response, this, this);
        recyclerView.setAdapter(adapter);
    }

    public void onSearchError(Throwable t) {
        t.printStackTrace();
        // Drop the previous query's results so they are not shown as matches for the new text.
        recyclerView.setAdapter(new SpeciesAdapter(new ArrayList<>(), this, this));
        ErrorUtilsFB.displayError(this, t);
    }

    @Override
    public void onItemClicked(LifeSpeciesFB speciesClicked) {
        Intent intent = new Intent(this, AddEditLifeActivity.class);
        // The species goes in under the key "species". The putExtra overload for objects only
        // compiles if LifeSpeciesFB is Serializable or Parcelable.
        intent.putExtra("species", speciesClicked);
        // Request code 111 is matched in onActivityResult below, so both must change together.
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return closes the search. Cancelling that screen leaves the query and
        // results in place.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
