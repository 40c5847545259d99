/*
 * Connects SearchLifeActivity to its layout by looking up the search field and the list, storing
 * them in the activity's fields, and forwarding every finished text edit to searchTextChanged.
 * unbind undoes this: it clears those fields and detaches the watcher, so the field no longer
 * calls into the activity.
 */
package com.melvatro.fishbit.life.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SearchLifeActivity_ViewBinding implements Unbinder {
  private SearchLifeActivity target;

  private View searchEditView;

  private TextWatcher searchEditTextWatcher;

  public SearchLifeActivity_ViewBinding(SearchLifeActivity target) {
    // This form searches the window's decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLifeActivity_ViewBinding(final SearchLifeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in this description, if the id is
    // missing from the layout. A renamed id therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.searchEditText, "field 'etSearch' and method 'searchTextChanged'");
    target.etSearch = Utils.castView(view, R.id.searchEditText, "field 'etSearch'", EditText.class);
    // The view and the watcher are kept so that unbind can remove exactly this watcher later.
    searchEditView = view;
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything; the Editable is passed on as a CharSequence.
        target.searchTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "searchTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLifeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
  }
}
