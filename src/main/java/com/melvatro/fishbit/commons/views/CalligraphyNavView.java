/*
 * Navigation drawer whose every constructor wraps the incoming context with ViewPump before the
 * superclass sees it. As a result, views inflated inside the drawer pass through ViewPump's
 * inflation interceptors.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.melvatro.fishbit.R;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CalligraphyNavView extends NavigationView {
  public CalligraphyNavView(Context context) {
    super(ViewPumpContextWrapper.wrap(context));
  }

  public CalligraphyNavView(Context context, AttributeSet attrs) {
    super(ViewPumpContextWrapper.wrap(context), attrs);
  }

  public CalligraphyNavView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(ViewPumpContextWrapper.wrap(context), attrs, defStyleAttr);
  }

  @Override
  public void setItemTextAppearance(int resId) {
    // Always applies the nav view text style, whatever style was requested.
    Log.e("NavView", String.valueOf(resId == R.style.FBTextView_BookCompressed_NavView));
    // The log line records only whether the requested id already matched the fixed style; the call
    // below ignores resId either way.
    super.setItemTextAppearance(R.style.FBTextView_BookCompressed_NavView);
  }
}
