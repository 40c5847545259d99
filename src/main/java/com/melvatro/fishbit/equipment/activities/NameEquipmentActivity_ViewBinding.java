/*
 * Finds the naming activity's title, name field, image and root view by id and stores them in its
 * fields. It routes the save button to saveButtonClicked, and unbind clears the fields and the
 * click listener.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class NameEquipmentActivity_ViewBinding implements Unbinder {
  private NameEquipmentActivity target;

  private View super_saveButtonView;

  public NameEquipmentActivity_ViewBinding(NameEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NameEquipmentActivity_ViewBinding(final NameEquipmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'etName'", EditText.class);
    target.ivEquipment = Utils.findRequiredViewAsType(source, R.id.equipmentImageView, "field 'ivEquipment'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // The save button has no field, only a debounced click handler, so its view is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    super_saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NameEquipmentActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.ivEquipment = null;
    target.rootView = null;

    super_saveButtonView.setOnClickListener(null);
    super_saveButtonView = null;
  }
}
