/*
 * Binds the message text view into the activity and routes debounced clicks on the done button to
 * doneButtonClicked. unbind reverses both and may be called only once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EquipmentReconnectedActivity_ViewBinding implements Unbinder {
  private EquipmentReconnectedActivity target;

  /**
   * Only the done button is kept, because it is the only view with a listener to detach.
   */
  private View view2131296466;

  public EquipmentReconnectedActivity_ViewBinding(EquipmentReconnectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentReconnectedActivity_ViewBinding(final EquipmentReconnectedActivity target,
      View source) {
    this.target = target;

    View view;
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    // The button has no activity field, so the view is held only here; a missing id still throws,
    // naming the method in the message.
    view = Utils.findRequiredView(source, R.id.doneButton, "method 'doneButtonClicked'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentReconnectedActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
  }
}
