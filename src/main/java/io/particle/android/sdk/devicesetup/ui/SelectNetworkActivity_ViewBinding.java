/*
 * Connects the rescan action view of a SelectNetworkActivity to its onRescanClick method, and
 * removes that connection on unbind. Clicks go through Butter Knife's DebouncingOnClickListener,
 * so taps arriving in quick succession do not each start a rescan.
 */
package io.particle.android.sdk.devicesetup.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class SelectNetworkActivity_ViewBinding implements Unbinder {

    private SelectNetworkActivity target;

    private View rescanView;


    public SelectNetworkActivity_ViewBinding(SelectNetworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectNetworkActivity_ViewBinding(final SelectNetworkActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.action_rescan, "method 'onRescanClick'");
        rescanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRescanClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The first unbind nulls target, so a repeated call fails here and the listener removal
        // below runs at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        rescanView.setOnClickListener(null);
        rescanView = null;
    }

}
