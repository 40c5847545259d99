/*
 * Connects a ReadingsCardAdapter.ViewHolder to the views of one readings row and resolves two
 * colors from that row's context. The constructor fills the view fields and the color ints. unbind
 * nulls only the view fields and the holder reference, and it may run only once.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ReadingsCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadingsCardAdapter.ViewHolder target;

  public ReadingsCardAdapter$ViewHolder_ViewBinding(ReadingsCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'tvDate'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvValue'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'btnMore'", ImageButton.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.bottomBorder = Utils.findRequiredView(source, R.id.bottomBorder, "field 'bottomBorder'");
    // The colors are read from the row's own context, once per holder. The adapter then reuses
    // them on every bind.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    // This is the color the adapter uses for a value outside its type's min/max range.
    target.colorRed = ContextCompat.getColor(context, R.color.lightish_red);
  }

  @Override
  public void unbind() {
    ReadingsCardAdapter.ViewHolder target = this.target;
    // A repeat unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvValue = null;
    target.ivIcon = null;
    target.btnMore = null;
    target.clickableView = null;
    // colorWhite and colorRed are plain ints that refer to no view, so they are left in place.
    target.bottomBorder = null;
  }
}
