/*
 * Connects ShareScheduleActivity's view fields and handlers to its layout and later disconnects
 * them. The constructor finds each required view under the source view, casts it, assigns it to
 * the activity field and attaches listeners: a text watcher that forwards each finished edit of
 * the name field to onEdtNameScheduleAfterTextChange, and click listeners for the disable, update,
 * share and copy buttons. It keeps its own references to the listened views so unbind can remove
 * those listeners, and unbind can succeed only once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ShareScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareScheduleActivity target;

  private View edtNameScheduleView;

  /**
   * Kept so unbind removes exactly this watcher from the name field.
   */
  private TextWatcher edtNameScheduleTextWatcher;

  private View btnDisableSharingView;

  private View btnUpdateScheduleView;

  private View btnShareScheduleView;

  private View btnCopyShareIdView;

  /**
   * Searches the window's decor view, so every id is looked up across the activity's whole view
   * tree.
   */
  public ShareScheduleActivity_ViewBinding(ShareScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareScheduleActivity_ViewBinding(final ShareScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the quoted field or method when the view is
    // missing or of the wrong type.
    target.sharePublicSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'sharePublicSwitch'", SwitchCompat.class);
    target.lytShareIdPublicly = Utils.findRequiredViewAsType(source, R.id.lytShareIdPublicly, "field 'lytShareIdPublicly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edtNameSchedule, "field 'edtNameSchedule' and method 'onEdtNameScheduleAfterTextChange'");
    target.edtNameSchedule = Utils.castView(view, R.id.edtNameSchedule, "field 'edtNameSchedule'", EditText.class);
    edtNameScheduleView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
    edtNameScheduleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The Editable is handed on as the CharSequence the handler expects.
        target.onEdtNameScheduleAfterTextChange(Utils.castParam(p0, "afterTextChanged", 0, "onEdtNameScheduleAfterTextChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(edtNameScheduleTextWatcher);
    target.txtShareId = Utils.findRequiredViewAsType(source, R.id.txtShareId, "field 'txtShareId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDisableSharing, "field 'btnDisableSharing' and method 'onDisableScheduleClicked'");
    target.btnDisableSharing = Utils.castView(view, R.id.btnDisableSharing, "field 'btnDisableSharing'", Button.class);
    btnDisableSharingView = view;
    // The debouncing listener drops clicks arriving in quick succession, limiting repeated
    // requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdateSchedule, "field 'btnUpdateSchedule' and method 'onUpdateScheduleClicked'");
    target.btnUpdateSchedule = Utils.castView(view, R.id.btnUpdateSchedule, "field 'btnUpdateSchedule'", Button.class);
    btnUpdateScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareSchedule, "field 'btnShareSchedule' and method 'onShareScheduleClicked'");
    target.btnShareSchedule = Utils.castView(view, R.id.btnShareSchedule, "field 'btnShareSchedule'", Button.class);
    btnShareScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareScheduleClicked();
      }
    });
    // The copy button has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btnCopyShareId, "method 'onCopyShareIdClicked'");
    btnCopyShareIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyShareIdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.sharePublicSwitch = null;
    target.lytShareIdPublicly = null;
    target.edtNameSchedule = null;
    target.txtShareId = null;
    target.btnDisableSharing = null;
    target.btnUpdateSchedule = null;
    target.btnShareSchedule = null;

    ((TextView) edtNameScheduleView).removeTextChangedListener(edtNameScheduleTextWatcher);
    edtNameScheduleTextWatcher = null;
    edtNameScheduleView = null;
    // Listeners are removed through the saved view references, since the activity fields were just
    // cleared.
    btnDisableSharingView.setOnClickListener(null);
    btnDisableSharingView = null;
    btnUpdateScheduleView.setOnClickListener(null);
    btnUpdateScheduleView = null;
    btnShareScheduleView.setOnClickListener(null);
    btnShareScheduleView = null;
    btnCopyShareIdView.setOnClickListener(null);
    btnCopyShareIdView = null;
  }
}
