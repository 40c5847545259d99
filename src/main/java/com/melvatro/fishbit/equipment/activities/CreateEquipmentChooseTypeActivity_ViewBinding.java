/*
 * Connects the five type buttons in the chooser layout to the activity's click methods, and later
 * removes those links. The constructor looks up each required view by ID, stores it, and installs
 * a debouncing listener that calls the matching method. unbind removes each listener and drops
 * every reference. It may run only once, because a second call throws.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class CreateEquipmentChooseTypeActivity_ViewBinding implements Unbinder
{
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private CreateEquipmentChooseTypeActivity target;

    private View monitorButtonView;
    private View controllerButtonView;
    private View coronaButtonView;
    private View reefbreedersButtonView;
    private View otherButtonView;

    public CreateEquipmentChooseTypeActivity_ViewBinding(CreateEquipmentChooseTypeActivity target)
    {
        // With no explicit source view, the window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CreateEquipmentChooseTypeActivity_ViewBinding(final CreateEquipmentChooseTypeActivity
                                                                 target,
                                                         View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails when the ID is absent from the layout. The string names the bound
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.monitorButton, "method 'monitorButtonClicked'");
        monitorButtonView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // start two setups.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.monitorButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.controllerButton,
                                      "method 'controllerButtonClicked'");
        controllerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.controllerButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.coronaButton, "method 'coronaButtonClicked'");
        coronaButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.coronaButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.reefbreedersButton,
                                      "method 'reefbreedersButtonClicked'");
        reefbreedersButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.reefbreedersButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.otherButton, "method 'otherButtonClicked'");
        otherButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.otherButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        if ( target == null )
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through the views.
        monitorButtonView.setOnClickListener(null);
        monitorButtonView = null;
        controllerButtonView.setOnClickListener(null);
        controllerButtonView = null;
        coronaButtonView.setOnClickListener(null);
        coronaButtonView = null;
        reefbreedersButtonView.setOnClickListener(null);
        reefbreedersButtonView = null;
        otherButtonView.setOnClickListener(null);
        otherButtonView = null;
    }
}
