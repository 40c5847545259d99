/*
 * Binds CarouselFB by looking up the pager, the title and the two arrow buttons in a source view,
 * and attaches click listeners that call scrollLeft and scrollRight. The button views are kept in
 * fields so that unbind can detach their listeners after clearing the target's references.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class CarouselFB_ViewBinding implements Unbinder {
  private CarouselFB target;

  /**
   * Left button, held only so that unbind can remove its click listener.
   */
  private View view2131296545;

  /**
   * Right button, held for the same reason.
   */
  private View view2131296696;

  public CarouselFB_ViewBinding(CarouselFB target) {
    this(target, target);
  }

  public CarouselFB_ViewBinding(final CarouselFB target, View source) {
    this.target = target;

    View view;
    target.carousel = Utils.findRequiredViewAsType(source, R.id.carouselViewPager, "field 'carousel'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The button is first looked up as a plain view and then cast, because the same view serves
    // both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.leftButton, "field 'btnLeft' and method 'scrollLeft'");
    target.btnLeft = Utils.castView(view, R.id.leftButton, "field 'btnLeft'", ImageButton.class);
    view2131296545 = view;
    // A debouncing listener, so rapid repeated taps are debounced rather than each one calling
    // scrollLeft.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'btnRight' and method 'scrollRight'");
    target.btnRight = Utils.castView(view, R.id.rightButton, "field 'btnRight'", ImageButton.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollRight();
      }
    });
  }

  @Override
  public void unbind() {
    CarouselFB target = this.target;
    // A second unbind throws because target is already null. Removing the listeners stops the
    // buttons from referencing the carousel.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carousel = null;
    target.title = null;
    target.btnLeft = null;
    target.btnRight = null;

    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
