/*
 * Binds the online screen's two text views into the activity's fields and connects the Add and
 * Continue buttons to its click methods through debouncing listeners. unbind clears the fields and
 * listeners, and throws if called a second time.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class CreateEquipmentOnlineActivity_ViewBinding implements Unbinder
{
    private CreateEquipmentOnlineActivity target;

    private View addButtonView;
    private View continueButtonView;

    public CreateEquipmentOnlineActivity_ViewBinding(CreateEquipmentOnlineActivity target)
    {
        // The decor view is searched, so the layout must be set first, as onCreate does before
        // calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public CreateEquipmentOnlineActivity_ViewBinding(final CreateEquipmentOnlineActivity target,
                                                     View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType checks both that the view exists and that it is a TextView. The
        // field name is used in the error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'tvName'",
                                                     TextView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.groupTextView, "field 'tvGroup'",
                                                      TextView.class);
        view = Utils.findRequiredView(source, R.id.addButton, "method 'onAddClicked'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onAddClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueClicked'");
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        // target is copied to a local before the field is nulled, so the activity's bound fields
        // can still be cleared afterwards.
        CreateEquipmentOnlineActivity target = this.target;
        if ( target == null )
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvGroup = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
