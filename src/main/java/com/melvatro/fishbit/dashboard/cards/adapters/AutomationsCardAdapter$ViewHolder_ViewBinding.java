/*
 * Binds the views of an automation row to the holder's fields, and clears those fields again. The
 * constructor looks up each view by its id in the inflated row and assigns it, and Utils fails if
 * a view is missing or has another type. unbind then nulls every field and forgets the holder.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class AutomationsCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AutomationsCardAdapter.ViewHolder target;

  /**
   * The target is kept so that unbind can later reach the same holder that this constructor
   * filled.
   */
  public AutomationsCardAdapter$ViewHolder_ViewBinding(AutomationsCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvValue'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'btnMore'", ImageButton.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.bottomBorder = Utils.findRequiredView(source, R.id.bottomBorder, "field 'bottomBorder'");
  }

  @Override
  public void unbind() {
    AutomationsCardAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
    target.ivIcon = null;
    target.btnMore = null;
    target.clickableView = null;
    target.bottomBorder = null;
  }
}
