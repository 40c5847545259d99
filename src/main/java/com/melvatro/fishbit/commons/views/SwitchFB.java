/*
 * Wraps a SwitchCompat, inflated from its own layout, inside a LinearLayout and forwards clickable
 * state, checked state and the checked-change listener to it.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;

public class SwitchFB extends LinearLayout
{
    private final View rootview;

    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;


    public SwitchFB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root returns this view, so rootview refers to the container
        // itself.
        rootview = LayoutInflater.from(context).inflate(R.layout.switch_layout, this);

        // In layout previews switchCompat stays unbound, so the forwarding methods have no switch
        // to reach.
        if(isInEditMode())
            return;

        ButterKnife.bind(this, rootview);
    }

    /**
     * Only the inner switch changes; the container's own clickable state is left as it is.
     */
    @Override
    public void setClickable(boolean clickable) {
        switchCompat.setClickable(clickable);
    }

    public void setChecked(boolean checked) {
        switchCompat.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchCompat.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchCompat.isChecked();
    }
}
