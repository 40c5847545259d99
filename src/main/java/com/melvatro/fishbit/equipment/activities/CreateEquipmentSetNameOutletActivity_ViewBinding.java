/*
 * Connects the name field, Next button and layout views to their fields in the target activity,
 * and routes text changes and Next clicks to the activity's handlers. Binding stores the
 * listened-to views so unbind() can detach both listeners and null every field. A second unbind()
 * throws IllegalStateException.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ExpandableHeightGridView;

public class CreateEquipmentSetNameOutletActivity_ViewBinding implements Unbinder
{
  private CreateEquipmentSetNameOutletActivity target;

  private View view7f0900b0;
  private TextWatcher view7f0900b0TextWatcher;
  private View view7f090173;

  public CreateEquipmentSetNameOutletActivity_ViewBinding(CreateEquipmentSetNameOutletActivity target)
  {
    // Searches the window's decor view, so the activity's layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreateEquipmentSetNameOutletActivity_ViewBinding(final CreateEquipmentSetNameOutletActivity target, View source)
  {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandableHeightGridView.class);
    target.coronaLayout = Utils.findRequiredViewAsType(source, R.id.coronaLayout, "field 'coronaLayout'", ViewGroup.class);
    // One lookup serves both the field and the text listener; the description names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.coronaNameEditText, "field 'etCoronaName' and method 'nameEditTextListener'");
    target.etCoronaName = Utils.castView(view, R.id.coronaNameEditText, "field 'etCoronaName'", EditText.class);
    // Kept only so unbind() can remove this exact watcher.
    view7f0900b0 = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback requested on
    // nameEditTextListener.
    view7f0900b0TextWatcher = new android.text.TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }

      @Override
      public void afterTextChanged(Editable p0)
      {
        // Casts the Editable to CharSequence, the handler's parameter type.
        target.nameEditTextListener(Utils.castParam(p0, "afterTextChanged", 0, "nameEditTextListener", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900b0TextWatcher);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    view7f090173 = view;
    // The debouncing listener drops rapid repeat taps, which keeps Next from starting the same
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // Calls the no-argument Next handler, not the controller-click onClick(EquipmentFB).
        target.onClick();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.noContentView = Utils.findRequiredView(source, R.id.noContentView, "field 'noContentView'");
    // The contentView field is bound to the view with id withContentView.
    target.contentView = Utils.findRequiredView(source, R.id.withContentView, "field 'contentView'");
  }

  @Override
  public void unbind()
  {
    CreateEquipmentSetNameOutletActivity target = this.target;
    // target set to null marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.gridView = null;
    target.coronaLayout = null;
    target.etCoronaName = null;
    target.nextButton = null;
    target.rootView = null;
    target.noContentView = null;
    target.contentView = null;

    ((TextView) view7f0900b0).removeTextChangedListener(view7f0900b0TextWatcher);
    view7f0900b0TextWatcher = null;
    view7f0900b0 = null;

    // Detaching the click listener stops a later tap reaching a cleared activity.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
