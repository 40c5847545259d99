package com.melvatro.fishbit.readings.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds ViewLogActivity's toolbar, error text and list from its layout; unbind clears them.
 */
public class ViewLogActivity_ViewBinding implements Unbinder {
  private ViewLogActivity target;

  public ViewLogActivity_ViewBinding(ViewLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewLogActivity_ViewBinding(ViewLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'tvError'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvError = null;
    target.recyclerView = null;
  }
}
