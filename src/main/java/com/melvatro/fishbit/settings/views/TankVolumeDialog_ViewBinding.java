/*
 * Connects TankVolumeDialog's picker field and Done button to views in the dialog's window. The
 * constructor looks up both views, failing if either is missing, and routes Done clicks through a
 * debouncing listener to OnDoneButtonClicked. unbind clears both and may run only once.
 */
package com.melvatro.fishbit.settings.views;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class TankVolumeDialog_ViewBinding implements Unbinder {
  private TankVolumeDialog target;

  private View view2131296466;

  public TankVolumeDialog_ViewBinding(TankVolumeDialog target) {
    // This constructor searches the dialog's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TankVolumeDialog_ViewBinding(final TankVolumeDialog target, View source) {
    this.target = target;

    View view;
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'numberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.doneButton, "method 'OnDoneButtonClicked'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDoneButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TankVolumeDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
  }
}
