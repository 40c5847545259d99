/*
 * Binds the account screen's five text views and four clickable rows to the activity by view id.
 * Each row's click is routed to the matching handler method. unbind clears the fields and detaches
 * the click listeners, and may be called only once.
 */
package com.melvatro.fishbit.settings.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    private View changePasswordView;
    private View tankGallonsView;
    private View timezoneView;
    private View tankTypeView;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes the lookup throw, and the error includes
        // the given field description.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'tvEmail'", TextView.class);
        target.tvTankType = Utils.findRequiredViewAsType(source, R.id.tankTypeTextView, "field 'tvTankType'", TextView.class);
        target.tvVolumeUnit = Utils.findRequiredViewAsType(source, R.id.tankVolUnitTextView, "field 'tvVolumeUnit'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tankVolumeTextView, "field 'tvVolume'", TextView.class);
        target.tvTimezone = Utils.findRequiredViewAsType(source, R.id.timezoneTextview, "field 'tvTimezone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.changePasswordView, "method 'onChangePassowordClicked'");
        // The view is kept so that unbind can remove its click listener later.
        changePasswordView = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap does not open two
        // screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePassowordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tankGallonsView, "method 'onVolumeClicked'");
        tankGallonsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.timezoneView, "method 'onTimeZoneClicked'");
        timezoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeZoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tankTypeView, "method 'onWaterTypeClicked'");
        tankTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWaterTypeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call hit the guard above.
        this.target = null;

        target.tvEmail = null;
        target.tvTankType = null;
        target.tvVolumeUnit = null;
        target.tvVolume = null;
        target.tvTimezone = null;

        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        tankGallonsView.setOnClickListener(null);
        tankGallonsView = null;
        timezoneView.setOnClickListener(null);
        timezoneView = null;
        tankTypeView.setOnClickListener(null);
        tankTypeView = null;
    }
}
