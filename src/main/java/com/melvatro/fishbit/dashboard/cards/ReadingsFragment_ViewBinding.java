/*
 * Wires the readings card. The constructor copies five views from the fragment's root view into
 * its fields and makes the add button call addButtonClicked. unbind nulls those fields, detaches
 * the listener and then refuses to run again.
 */
package com.melvatro.fishbit.dashboard.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds the readings card's views and the add button click. It keeps the button so unbind can
 * detach its listener.
 */
public class ReadingsFragment_ViewBinding implements Unbinder {
  private ReadingsFragment target;

  private View viewAddButton;

  /**
   * source is searched for each id, and a lookup throws if the id is absent or the view's type
   * does not match.
   */
  public ReadingsFragment_ViewBinding(final ReadingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'tvLoading'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadError = Utils.findRequiredView(source, R.id.loadError, "field 'loadError'");
    view = Utils.findRequiredView(source, R.id.addButton, "method 'addButtonClicked'");
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other cards, the clicked view is passed on, so addButtonClicked receives the
        // add button itself.
        target.addButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoading = null;
    target.divider = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.loadError = null;

    // The listener captures the fragment, so it is removed here to keep later clicks from calling
    // into an unbound fragment.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
  }
}
