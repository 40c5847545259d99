/*
 * Binds the views of an equipment row to the holder's fields and routes taps on the clickable area
 * to the holder's onClick. The constructor finds each view by its id and fails if a view is
 * missing or has the wrong type. It also keeps its own reference to the clickable view so that
 * unbind can remove that listener after the holder's fields have been nulled. unbind may be called
 * only once per binding.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;

public class EquipmentCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipmentCardAdapter.ViewHolder target;

  /**
   * This is held apart from target.clickableView because unbind nulls that field before it removes
   * the listener.
   */
  private View clickableViewInstance;

  public EquipmentCardAdapter$ViewHolder_ViewBinding(final EquipmentCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.numberTextview, "field 'tvNumber'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.tvEquipmentState = Utils.findRequiredViewAsType(source, R.id.equipmentStateTextView, "field 'tvEquipmentState'", TextView.class);
    target.ivScheduleIcon = Utils.findRequiredViewAsType(source, R.id.scheduleIcon, "field 'ivScheduleIcon'", ImageView.class);
    target.powerToggle = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'powerToggle'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView' and method 'onClick'");
    target.clickableView = view;
    clickableViewInstance = view;
    // Each click is forwarded through doClick to target.onClick, which passes the row's equipment
    // to the adapter's click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheelFB.class);
    target.bottomBorder = Utils.findRequiredView(source, R.id.bottomBorder, "field 'bottomBorder'");
  }

  @Override
  public void unbind() {
    EquipmentCardAdapter.ViewHolder target = this.target;
    // A second call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.icon = null;
    target.background = null;
    target.tvEquipmentState = null;
    target.ivScheduleIcon = null;
    target.powerToggle = null;
    target.clickableView = null;
    target.progressWheel = null;
    target.bottomBorder = null;

    // Removing the listener drops the anonymous listener's reference to target, which it captured
    // in the constructor.
    clickableViewInstance.setOnClickListener(null);
    clickableViewInstance = null;
  }
}
