/*
 * Presents a list of reading types as an endless-looking strip of icon pages by reporting LOOPS
 * copies of the list and mapping each position back with modulo. It also listens to its own
 * pager's scroll events to scale and fade the current and next icons. Each selected page goes to a
 * TypeSelected listener with its type and raw pager position. Every page view is tagged with its
 * position so the scroll handler can find it in the pager.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

import java.util.List;

public class CarouselPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

  public static final float BIG_SCALE = 1.0f;

  public static final float SMALL_SCALE = 0.6f;

  public static final float BIG_ALPHA = 1.0f;

  public static final float SMALL_ALPHA = 0.4f;

  private static final int TAG_KEY = 0;

  List<ReadingTypeFB> readingTypes;

  /**
   * Loop Count
   **/
  public static final int LOOPS = 1500;

  /**
   * The pager this adapter serves, used to find page views by their position tags while scrolling.
   */
  private final ViewPager viewPager;
  /**
   * Current object
   **/
  private CarouselImageView cur = null;
  /**
   * Object leaving
   **/
  private CarouselImageView next = null;

  Context context;

  private final TypeSelected listener;

  /**
   * Ranges the scroll animation spans: 1.0 - 0.6 = 0.4 in scale and 1.0 - 0.4 = 0.6 in alpha.
   */
  public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

  public static final float DIFF_ALPHA = BIG_ALPHA - SMALL_ALPHA;

  public CarouselPagerAdapter(List<ReadingTypeFB> readingTypes, Context context,
      ViewPager viewPager,
      TypeSelected listener) {
    this.readingTypes = readingTypes;
    this.context = context;
    this.viewPager = viewPager;
    this.listener = listener;
  }

  @Override
  public boolean isViewFromObject(final View view, final Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    // Maps the looped position to a list index; with 4 types, position 3002 gives 3002 % 4 = 2.
    int index = position % getRealCount();

    ReadingTypeFB type = readingTypes.get(index);

    CarouselImageView view = (CarouselImageView) LayoutInflater.from(context)
        .inflate(R.layout.carousel_item,
            container, false);
    view.setImageResource(type.getIcon().getIconResID());
    // The tag holds the raw position, not the list index, so onPageScrolled can find this exact
    // copy with findViewWithTag.
    view.setTag(position);
    // Set an initial size
    int realPosition = position % readingTypes.size();
    // Every page starts small and faded; onPageScrolled enlarges whichever page becomes current.
    view.setScaleAndAlpha(SMALL_SCALE, SMALL_ALPHA);

    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // With 4 types the pager reports 4 * 1500 = 6000 pages; an empty list reports none.
    return getRealCount() * LOOPS;
  }

  public int getRealCount() {
    return readingTypes.size();
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {

    // Offsets outside 0 to 1 are only logged.
    if (positionOffset >= 0f && positionOffset <= 1f) {
      /*
       * As positionOffset goes from 0 to 1, the current page shrinks and fades
       * while the next page grows and becomes opaque.
       */

      cur = (CarouselImageView) viewPager.findViewWithTag(position);
      // At offset 0.5 the current icon gets scale 1.0 - 0.2 = 0.8 and alpha 1.0 - 0.3 = 0.7. The
      // next icon gets 0.6 + 0.2 = 0.8 and 0.4 + 0.3 = 0.7, so both meet halfway.
      final float subScale = DIFF_SCALE * positionOffset;
      final float subAlpha = DIFF_ALPHA * positionOffset;
      cur.setScaleAndAlpha(BIG_SCALE - (subScale), BIG_ALPHA - subAlpha);

      // The last page has no following page, and the null check covers a next page the pager has
      // not instantiated.
      if (position < (getCount() - 1)) {
        next = (CarouselImageView) viewPager.findViewWithTag(position + 1);
        if (next != null) {
          next.setScaleAndAlpha(SMALL_SCALE + subScale, SMALL_ALPHA + subAlpha);
        }
      }
    } else {
      Log.i("onPageScrolled", "positionOffset: " + positionOffset);
    }
  }

  @Override
  public void onPageSelected(final int position) {
    // The type comes from the mapped list index, but the listener receives the raw position as its
    // index.
    int index = position % getRealCount();

    if (listener != null) {
      listener.typeSelected(readingTypes.get(index), position);
    }
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  /**
   * Listener to know when a type is selected
   */
  public interface TypeSelected {

    /**
     * Method called when a type is selected
     *
     * @param type Selected type
     * @param index Selected position
     */
    void typeSelected(ReadingTypeFB type, int index);
  }
}
