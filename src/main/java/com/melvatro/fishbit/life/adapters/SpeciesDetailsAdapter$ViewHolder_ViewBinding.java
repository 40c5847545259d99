/*
 * Binds a species-detail row's name and value TextViews from its item view into the view holder,
 * and clears both again on unbind; the constructor sets them up and unbind can be called only
 * once.
 */
package com.melvatro.fishbit.life.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SpeciesDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeciesDetailsAdapter.ViewHolder target;

  public SpeciesDetailsAdapter$ViewHolder_ViewBinding(SpeciesDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.detailNameTextView, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.detailValueTextView, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeciesDetailsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
  }
}
