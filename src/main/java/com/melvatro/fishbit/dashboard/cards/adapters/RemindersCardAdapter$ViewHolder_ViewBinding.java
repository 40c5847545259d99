/*
 * Connects a RemindersCardAdapter.ViewHolder to the views of one reminders row. The constructor
 * finds each view by id inside the row and assigns it to the holder. unbind nulls those fields and
 * the holder reference, and a second call fails.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class RemindersCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersCardAdapter.ViewHolder target;

  public RemindersCardAdapter$ViewHolder_ViewBinding(RemindersCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source or has another type. The quoted
    // name appears in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'tvDate'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvValue'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'btnMore'", ImageButton.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.bottomBorder = Utils.findRequiredView(source, R.id.bottomBorder, "field 'bottomBorder'");
  }

  @Override
  public void unbind() {
    RemindersCardAdapter.ViewHolder target = this.target;
    // The first unbind set target to null, so any repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvValue = null;
    target.btnMore = null;
    target.clickableView = null;
    target.bottomBorder = null;
  }
}
