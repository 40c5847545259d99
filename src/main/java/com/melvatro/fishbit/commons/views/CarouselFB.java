/*
 * Horizontal picker of reading types built on a ViewPager, whose pages come from a
 * CarouselPagerAdapter that repeats the list many times. setUp must be called before use: it
 * creates the adapter, routes page-change events back to this view, and installs a touch handler
 * that turns short taps on either half into one-page steps. Each page selection reaches
 * typeSelected, which toggles the arrow buttons, sets the title and forwards the event to the
 * caller's listener.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.utils.ImageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class CarouselFB extends LinearLayout implements CarouselPagerAdapter.TypeSelected {

  @BindView(R.id.carouselViewPager)
  ViewPager carousel;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.leftButton)
  ImageButton btnLeft;

  @BindView(R.id.rightButton)
  ImageButton btnRight;

  CarouselPagerAdapter.TypeSelected listener;

  private final View rootView;
  private CarouselPagerAdapter adapter;

  //Click action listener
  private static final float CLICK_ACTION_THRESHHOLD = 5; // 5 pixels of freezing into one position to handle as click
  /**
   * Touch-down coordinates, kept between the down and up events so the up event can measure how
   * far the finger moved.
   */
  private float startX;
  private float startY;

  private List<ReadingTypeFB> readingTypes;
  /**
   * When false, the title shows a fixed caption instead of the selected type's name.
   */
  private boolean showJustName;

  public CarouselFB(Context context, AttributeSet attr) {
    super(ViewPumpContextWrapper.wrap(context), attr);
    rootView = LayoutInflater.from(context).inflate(R.layout.carousel_layout, this);
    ButterKnife.bind(this, rootView);
  }

  public void setUp(List<ReadingTypeFB> readingTypes, boolean showJustName,
      CarouselPagerAdapter.TypeSelected listener) {
    this.listener = listener;
    this.readingTypes = readingTypes;
    this.showJustName = showJustName;

    // The adapter gets this view as its listener, so selections pass through typeSelected here
    // before reaching the caller's listener.
    adapter = new CarouselPagerAdapter(readingTypes, getContext(), carousel, this);
    carousel.setAdapter(adapter);
    carousel.addOnPageChangeListener(adapter);

    // A negative page margin makes neighbouring pages overlap the current one, so adjacent icons
    // show at the sides; the 290 dp are converted to pixels for the device density.
    carousel.setPageMargin(-ImageHelper.dipTOpx(290, getContext()));
    // Skipped in the layout editor's preview.
    if (!isInEditMode()) {
      carousel.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              startX = event.getX();
              startY = event.getY();
              break;
            case MotionEvent.ACTION_UP:
              float endX = event.getX();
              float endY = event.getY();
              // A tap on the left half of the pager steps back one page and a tap on the right
              // half steps forward. A drag beyond the threshold is left to the pager.
              if (isAClick(startX, endX, startY, endY)) {
                if (startX < carousel.getWidth() / 2) {
                  scrollLeft();
                } else {
                  scrollRight();
                }
              }
              break;
          }
          // Asks the parents not to intercept the rest of this gesture, so horizontal swipes stay
          // with the pager. Returning false still lets the pager handle the event itself.
          v.getParent().requestDisallowInterceptTouchEvent(true);
          return false;
        }
      });
    }
  }

  /**
   * True only when the finger moved at most 5 pixels on both axes; for example, a move of 3 by 6
   * pixels fails because 6 exceeds the threshold.
   */
  private boolean isAClick(float startX, float endX, float startY, float endY) {
    float differenceX = Math.abs(startX - endX);
    float differenceY = Math.abs(startY - endY);
    if (differenceX > CLICK_ACTION_THRESHHOLD || differenceY
        > CLICK_ACTION_THRESHHOLD) {
      return false;
    }
    return true;
  }

  /**
   * Jumps to the given type's page within the middle block of the repeated list. With 4 types,
   * index 2 lands on 2 + 4 * 750 = 3002, about half of the 6000 pages, which leaves room to scroll
   * either way. A type not in the list, or an empty list, leaves the pager where it is.
   */
  public void moveTo(ReadingTypeFB readingType, boolean animated) {
    if (readingType != null && readingTypes != null && readingTypes.size() > 0) {
      int position = readingTypes.indexOf(readingType);
      if (position >= 0 && carousel != null) {
        carousel.setCurrentItem(position + readingTypes.size() * 750, animated);
      }
    }
  }

  @OnClick(R.id.leftButton)
  protected void scrollLeft() {
    if (carousel != null) {
      // Stays put on the very first page of the repeated range, which has no page before it.
      if (carousel.getCurrentItem() != 0) {
        carousel.setCurrentItem(carousel.getCurrentItem() - 1);
      }
    }
  }

  @OnClick(R.id.rightButton)
  protected void scrollRight() {
    if (carousel != null) {
      // Stays put on the last page of the repeated range.
      if (carousel.getCurrentItem() != adapter.getCount() - 1) {
        carousel.setCurrentItem(carousel.getCurrentItem() + 1);
      }
    }
  }

  @Override
  public void typeSelected(ReadingTypeFB readingType, int index) {
    // Here index is the raw pager position, not the list index, so the arrows hide only at the two
    // ends of the repeated range.
    if (index == 0) {
      btnLeft.setVisibility(GONE);
    } else if (adapter.getCount() > 1) {
      btnLeft.setVisibility(VISIBLE);
    }
    if (index == adapter.getCount() - 1) {
      btnRight.setVisibility(GONE);
    } else {
      btnRight.setVisibility(VISIBLE);
    }
    if (readingType != null) {
      // Title precedence: the upper-cased name, replaced by a fixed caption when showJustName is
      // false, and by a short caption for the add entry whatever showJustName is.
      String name = readingType.getName().toUpperCase();
      if (!showJustName) {
        name = "NEW  READING";
      }
      if (readingType.getName().equals(getContext().getString(R.string.readingtypes_add))) {
        name = "NEW";
      }
      title.setText(name);
    }
    if (listener != null) {
      listener.typeSelected(readingType, index);
    }
  }
}
