/*
 * Connects EditThresholdActivity's fields to its layout, and sends clicks on the defaults link,
 * save button and delete button to defaultClicked, onSaveClicked and onDeleteClicked. Each view is
 * looked up under the given root, and a missing or mistyped view fails binding. unbind clears the
 * fields and click listeners and may run only once.
 */
package com.melvatro.fishbit.readings.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EditThresholdActivity_ViewBinding implements Unbinder {
  private EditThresholdActivity target;

  /**
   * Held only for unbind; save and delete have no field in the activity, so these are their only
   * references.
   */
  private View view2131296450;
  private View view2131296705;
  private View view2131296447;

  public EditThresholdActivity_ViewBinding(EditThresholdActivity target) {
    // Searches the window's decor view, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public EditThresholdActivity_ViewBinding(final EditThresholdActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.minEditText, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.maxEditText, "field 'etMax'", EditText.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.defaultButton, "field 'defaultBtn' and method 'defaultClicked'");
    target.defaultBtn = Utils.castView(view, R.id.defaultButton, "field 'defaultBtn'", TextView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handlers take no arguments, so the clicked view isn't passed on.
        target.defaultClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveClicked'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteClicked'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override public void unbind() {
    EditThresholdActivity target = this.target;
    // Throws on a second call rather than unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.etMin = null;
    target.etMax = null;
    target.rootView = null;
    target.defaultBtn = null;

    // Removes the listeners so the views stop referencing the activity.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
  }
}
