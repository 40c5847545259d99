package com.melvatro.fishbit.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listeners that report a tap on one of a TextView's compound drawables.
 */
public class DrawableClickListener {

    /**
     * Calls onDrawableClick when a touch is lifted over the right compound drawable. Other touches
     * are left to the view.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private final TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable right = view.getCompoundDrawables()[2];
            if (right == null) return false;
            // The drawable, its padding and the view's right padding make up getTotalPaddingRight.
            boolean onDrawable = event.getX() >= view.getWidth() - view.getTotalPaddingRight();
            if (onDrawable && event.getAction() == MotionEvent.ACTION_UP) {
                return onDrawableClick();
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}
