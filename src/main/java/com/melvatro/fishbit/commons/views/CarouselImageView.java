package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One page of the reading-type carousel (the root of carousel_item). The pager adapter grows and
 * fades pages as they scroll through the middle.
 */
public class CarouselImageView extends AppCompatImageView {

  public CarouselImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Scales the icon about its centre and sets its opacity, e.g. (0.6, 0.4) for a page at the
   * side and (1, 1) for the current one.
   */
  public void setScaleAndAlpha(float scale, float alpha) {
    setScaleX(scale);
    setScaleY(scale);
    setAlpha(alpha);
  }
}
