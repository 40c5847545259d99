package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the height of all its rows instead of scrolling, so
 * it can sit inside a ScrollView.
 */
public class ExpandableHeightGridView extends GridView {

  private boolean expanded = false;

  public ExpandableHeightGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (expanded) {
      // The largest height a measure spec can carry, so every row is laid out.
      int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
      getLayoutParams().height = getMeasuredHeight();
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
