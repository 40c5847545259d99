/*
 * Connects SetupTankActivity's annotated fields and click handlers to views in a layout, and
 * undoes that on unbind. The constructor looks up each required view by ID and casts it to the
 * field's type. For the four clickable views it installs a DebouncingOnClickListener that forwards
 * to the matching activity method. Those four views are also kept in private fields so unbind can
 * remove their listeners. unbind works once: it nulls the target, every bound field and every kept
 * view, and a second call throws IllegalStateException.
 */
package com.melvatro.fishbit.settings.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;

public class SetupTankActivity_ViewBinding implements Unbinder {
  private SetupTankActivity target;

  private View view7f090267;

  private View view7f090240;

  private View view7f09013b;

  private View view7f0901c1;

  public SetupTankActivity_ViewBinding(SetupTankActivity target) {
    // Views are looked up in the activity window's decor view, which holds the content from
    // setContentView, so binding has to follow setContentView as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SetupTankActivity_ViewBinding(final SetupTankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is missing from the layout or
    // the view has a different type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'etName'", EditText.class);
    View view;
    // Views with both a field and a click handler are fetched once, cast for the field, then kept
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.waterTypeDropdown, "field 'ddWaterType' and method 'onWaterTypeClicked'");
    target.ddWaterType = Utils.castView(view, R.id.waterTypeDropdown, "field 'ddWaterType'", DropdownFB.class);
    view7f090267 = view;
    // The debouncing listener drops a second click that arrives right after one is handled, so a
    // quick double tap does not open two dialogs or start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaterTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.timezoneDropdown, "field 'ddTimezone' and method 'onTimezoneClicked'");
    target.ddTimezone = Utils.castView(view, R.id.timezoneDropdown, "field 'ddTimezone'", DropdownFB.class);
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimezoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.measurementDropdown, "field 'ddMeasurement' and method 'onMeasurementDropdownClicked'");
    target.ddMeasurement = Utils.castView(view, R.id.measurementDropdown, "field 'ddMeasurement'", DropdownFB.class);
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeasurementDropdownClicked();
      }
    });
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.volumeEditText, "field 'etVolume'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.widthEditText, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.heightEditText, "field 'etHeight'", EditText.class);
    target.etLength = Utils.findRequiredViewAsType(source, R.id.lenghtEditText, "field 'etLength'", EditText.class);
    target.dimensionsView = Utils.findRequiredViewAsType(source, R.id.dimensionsView, "field 'dimensionsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'btnSave' and method 'onSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.saveButton, "field 'btnSave'", Button.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before anything else, so a repeated call hits the null
    // check and throws.
    SetupTankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.etName = null;
    target.ddWaterType = null;
    target.ddTimezone = null;
    target.ddMeasurement = null;
    target.etVolume = null;
    target.etWidth = null;
    target.etHeight = null;
    target.etLength = null;
    target.dimensionsView = null;
    target.btnSave = null;

    // Clearing each listener drops the anonymous class, which holds a reference to the activity
    // through the captured target.
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
  }
}
