/*
 * Connects an EquipmentsFragment to its views. The constructor looks up each view by ID in the
 * given root, throwing if a required view is missing, and wires the add button to addButtonClicked
 * through a listener that drops rapid repeat clicks. unbind clears every field and the button
 * listener and may run only once; a second call throws.
 */
package com.melvatro.fishbit.dashboard.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EquipmentsFragment_ViewBinding implements Unbinder {
  private EquipmentsFragment target;

  /**
   * Kept so that unbind can remove the add button's click listener.
   */
  private View view7f090052;

  public EquipmentsFragment_ViewBinding(final EquipmentsFragment target, View source) {
    this.target = target;

    View view;
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'tvLoading'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadError = Utils.findRequiredView(source, R.id.loadError, "field 'loadError'");
    view = Utils.findRequiredView(source, R.id.addButton, "method 'addButtonClicked'");
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentsFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoading = null;
    target.divider = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.loadError = null;

    view7f090052.setOnClickListener(null);
    view7f090052 = null;
  }
}
