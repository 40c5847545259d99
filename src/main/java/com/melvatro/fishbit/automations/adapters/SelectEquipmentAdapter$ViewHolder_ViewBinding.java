/*
 * Binds the views of one equipment row into the fields of SelectEquipmentAdapter.ViewHolder and
 * clears them again on unbind. The constructor looks up each id inside the given row view and
 * attaches no listeners, so unbind only nulls the fields.
 */
package com.melvatro.fishbit.automations.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;

public class SelectEquipmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectEquipmentAdapter.ViewHolder target;

  public SelectEquipmentAdapter$ViewHolder_ViewBinding(SelectEquipmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, using its quoted description, if the row layout lacks the id or the view
    // has the wrong class; clickableView and bottomBorder are fetched as plain Views with no cast.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.numberTextview, "field 'tvNumber'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.tvEquipmentState = Utils.findRequiredViewAsType(source, R.id.equipmentStateTextView, "field 'tvEquipmentState'", TextView.class);
    target.ivScheduleIcon = Utils.findRequiredViewAsType(source, R.id.scheduleIcon, "field 'ivScheduleIcon'", ImageView.class);
    target.powerToggle = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'powerToggle'", SwitchCompat.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheelFB.class);
    target.bottomBorder = Utils.findRequiredView(source, R.id.bottomBorder, "field 'bottomBorder'");
  }

  @Override
  public void unbind() {
    SelectEquipmentAdapter.ViewHolder target = this.target;
    // The first unbind clears the target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.background = null;
    target.tvEquipmentState = null;
    target.ivScheduleIcon = null;
    target.powerToggle = null;
    target.clickableView = null;
    target.progressWheel = null;
    target.bottomBorder = null;
  }
}
