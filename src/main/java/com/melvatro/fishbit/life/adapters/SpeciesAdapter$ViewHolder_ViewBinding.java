/*
 * Fills a SpeciesAdapter.ViewHolder's image field and two text fields from its row view, and
 * clears them again on unbind.
 */
package com.melvatro.fishbit.life.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Fills the holder's view fields by id. Each lookup throws if the view is missing or has the wrong
 * type.
 */
public class SpeciesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, and a second unbind then sees null and throws
   * IllegalStateException.
   */
  private SpeciesAdapter.ViewHolder target;

  public SpeciesAdapter$ViewHolder_ViewBinding(SpeciesAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the view is missing or
    // has the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.speciesImageView, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.speciesNameTextView, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.speciesSubnameTextView, "field 'tvSubName'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeciesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder keeps no references to the row's views.
    target.imageView = null;
    target.tvName = null;
    target.tvSubName = null;
  }
}
