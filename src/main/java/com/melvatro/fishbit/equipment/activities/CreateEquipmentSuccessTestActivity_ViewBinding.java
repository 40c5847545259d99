/*
 * Connects the skip button, title and recycler view to their activity fields, and routes Skip and
 * Next clicks to the activity's handlers through debouncing listeners. unbind() nulls the fields
 * and detaches both click listeners. A second call throws IllegalStateException.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class CreateEquipmentSuccessTestActivity_ViewBinding implements Unbinder
{
  private CreateEquipmentSuccessTestActivity target;

  private View view7f0901e9;
  private View view7f090173;

  public CreateEquipmentSuccessTestActivity_ViewBinding(CreateEquipmentSuccessTestActivity target)
  {
    // Binds against the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public CreateEquipmentSuccessTestActivity_ViewBinding(final CreateEquipmentSuccessTestActivity target, View source)
  {
    this.target = target;

    View view;
    // The skip button is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'btnSkip' and method 'skipButtonClicked'");
    target.btnSkip = Utils.castView(view, R.id.skipButton, "field 'btnSkip'", Button.class);
    view7f0901e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.skipButtonClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The activity has no Next field, only the handler, so this view is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'nextButtonClicked'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind()
  {
    CreateEquipmentSuccessTestActivity target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btnSkip = null;
    target.tvTitle = null;
    target.recyclerView = null;

    // Removing the listeners stops clicks reaching the activity after unbinding.
    view7f0901e9.setOnClickListener(null);
    view7f0901e9 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
