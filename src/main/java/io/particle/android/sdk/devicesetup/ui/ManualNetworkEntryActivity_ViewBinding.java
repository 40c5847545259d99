/*
 * Wires the password-required toggle in a ManualNetworkEntryActivity view tree to the activity's
 * onSecureCheckedChange, and undoes that wiring on unbind. The constructor finds the view, keeps a
 * reference, and installs a listener that forwards each new checked state. unbind clears the
 * listener and both references, and a second call throws.
 */
package io.particle.android.sdk.devicesetup.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class ManualNetworkEntryActivity_ViewBinding implements Unbinder {
    private ManualNetworkEntryActivity target;
    private View networkRequiresPasswordView;

    public ManualNetworkEntryActivity_ViewBinding(ManualNetworkEntryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ManualNetworkEntryActivity_ViewBinding(final ManualNetworkEntryActivity target,
                                                  View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.network_requires_password,
                "method 'onSecureCheckedChange'");
        networkRequiresPasswordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onSecureCheckedChange(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ((CompoundButton) networkRequiresPasswordView).setOnCheckedChangeListener(null);
        networkRequiresPasswordView = null;
    }
}
