/*
 * Binds the outlet screen's controller view, Next button and root view into the activity's fields,
 * with a debouncing click listener on Next. unbind clears these fields and the listener, and
 * throws if called twice.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ControllerViewFB;

public class CreateEquipmentSelectOutletActivity_ViewBinding implements Unbinder
{
    private CreateEquipmentSelectOutletActivity target;

    private View nextButtonView;

    public CreateEquipmentSelectOutletActivity_ViewBinding(CreateEquipmentSelectOutletActivity
                                                                   target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CreateEquipmentSelectOutletActivity_ViewBinding(final CreateEquipmentSelectOutletActivity
                                                                   target,
                                                           View source)
    {
        this.target = target;

        View view;
        target.controllerView = Utils.findRequiredViewAsType(source, R.id.controllerView,
                                                             "field 'controllerView'",
                                                             ControllerViewFB.class);
        // One lookup serves both the field and the click method, so the description names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.nextButton,
                                      "field 'nextButton' and method 'nextButtonClicked'");
        // castView checks that the found view is a Button before assigning it.
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.nextButtonClicked();
            }
        });
        // rootView is only assigned. No listener is attached to it.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind()
    {
        // A local reference is kept so the fields can be cleared after the binding has been marked
        // as cleared.
        CreateEquipmentSelectOutletActivity target = this.target;
        if ( target == null )
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.controllerView = null;
        target.nextButton = null;
        target.rootView = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
