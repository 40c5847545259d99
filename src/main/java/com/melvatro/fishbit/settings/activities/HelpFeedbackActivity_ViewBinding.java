/*
 * Connects a HelpFeedbackActivity to its layout. It stores the appVersion text view in the
 * activity, and clicks on the terms-of-service and report-a-problem views call the matching
 * activity methods. Both clickable views are kept here so that unbind can remove their listeners.
 */
package com.melvatro.fishbit.settings.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  private View view2131296804;

  private View view2131296691;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks that it is a TextView, and throws if either
    // step fails.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.termsOfServiceView, "method 'onTermOfServiceClicked'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermOfServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportProblemView, "method 'onReportProblemClicked'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportProblemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;

    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
