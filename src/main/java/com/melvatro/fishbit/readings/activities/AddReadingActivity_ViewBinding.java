/*
 * Connects AddReadingActivity's annotated fields to views in its layout, and routes clicks on the
 * add button, date view, time dropdown and reading-type dropdown to the activity's handlers. The
 * constructor looks each view up under the given root, failing if one is missing or of the wrong
 * type, and keeps the clickable views so unbind can detach their listeners. unbind clears the
 * activity's fields and those listeners, and may run only once.
 */
package com.melvatro.fishbit.readings.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.AddNewReadingView;
import com.melvatro.fishbit.commons.views.CarouselFB;
import com.melvatro.fishbit.commons.views.DropdownFB;

public class AddReadingActivity_ViewBinding implements Unbinder {
  private AddReadingActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; the reading-type dropdown
   * has no field in the activity, so this is its only reference.
   */
  private View view2131296338;
  private View view2131296443;
  private View view2131296827;
  private View view2131296679;

  public AddReadingActivity_ViewBinding(AddReadingActivity target) {
    // Uses the window's decor view as the search root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddReadingActivity_ViewBinding(final AddReadingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field in the message, when the id is absent; the typed
    // variant also checks the view's class.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.carousel = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'carousel'", CarouselFB.class);
    target.addView = Utils.findRequiredViewAsType(source, R.id.newView, "field 'addView'", AddNewReadingView.class);
    view = Utils.findRequiredView(source, R.id.addButton, "field 'btnAdd' and method 'addClicked'");
    target.btnAdd = Utils.castView(view, R.id.addButton, "field 'btnAdd'", Button.class);
    view2131296338 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap doesn't
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before calling addClicked, which
        // takes a Button parameter.
        target.addClicked(Utils.castParam(p0, "doClick", 0, "addClicked", 0, Button.class));
      }
    });
    target.etValue = Utils.findRequiredViewAsType(source, R.id.valueEditText, "field 'etValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dateView, "field 'tvDate' and method 'dateClicked'");
    target.tvDate = Utils.castView(view, R.id.dateView, "field 'tvDate'", TextView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeDropdown, "field 'ddTime' and method 'timeClicked'");
    target.ddTime = Utils.castView(view, R.id.timeDropdown, "field 'ddTime'", DropdownFB.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readingTypeDropdown, "method 'newTypeClicked'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newTypeClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    AddReadingActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.carousel = null;
    target.addView = null;
    target.btnAdd = null;
    target.etValue = null;
    target.tvDate = null;
    target.ddTime = null;

    // Listeners are detached so the views stop referencing the activity through the anonymous
    // click listeners.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
