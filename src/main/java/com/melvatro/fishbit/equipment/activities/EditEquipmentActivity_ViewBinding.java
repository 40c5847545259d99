/*
 * Wires the edit-equipment screen's views into the activity. The constructor looks up each
 * required view in a source view tree and stores it in the matching activity field. It attaches a
 * text watcher to the name field and debounced click listeners that forward to the activity's
 * handler methods. Every view that gets a listener is also kept in this object's own fields, so
 * unbind can detach exactly those listeners later. unbind clears the activity's fields and this
 * object's references, and calling it a second time throws.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EditEquipmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EditEquipmentActivity target;

  /**
   * Kept so unbind can remove the text watcher from the same view it was added to.
   */
  private View view2131296435;

  /**
   * Held as a field because removeTextChangedListener needs the identical watcher instance that
   * was added.
   */
  private TextWatcher view2131296435TextWatcher;

  /**
   * This and the following view fields each hold a view with a click listener, so unbind can clear
   * that listener.
   */
  private View view2131296333;

  private View view2131296341;

  private View view2131296339;

  private View view2131296454;

  private View view2131296455;

  private View view2131296456;

  private View view2131296458;

  private View view2131296459;

  private View view2131296361;

  private View view2131296472;

  /**
   * Binds against the activity window's decor view, so every looked-up id must exist somewhere in
   * the activity's whole window hierarchy.
   */
  public EditEquipmentActivity_ViewBinding(EditEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails fast. findRequiredView throws IllegalStateException with the field and
   * method names from the description string if the id is absent, and castView throws if the view
   * is not the expected class. A layout change that drops or retypes a view therefore shows up at
   * bind time rather than as a later NullPointerException.
   */
  public EditEquipmentActivity_ViewBinding(final EditEquipmentActivity target, View source) {
    this.target = target;

    View view;
    // One view backs both the nameEditText field and the onNameChanged callback, hence a single
    // lookup feeding both.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'onNameChanged'");
    target.nameEditText = Utils.castView(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    view2131296435 = view;
    // Only onTextChanged forwards, passing the full current text; the before and after callbacks
    // are empty. For example, typing a third character into "ab" delivers "abc" to onNameChanged.
    view2131296435TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296435TextWatcher);
    // Each button block follows the same order: look up, cast into the activity field, remember
    // the view for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.changeNameButton, "field 'changeNameButton' and method 'onNameChangeClicked'");
    target.changeNameButton = Utils.castView(view, R.id.changeNameButton, "field 'changeNameButton'", Button.class);
    view2131296333 = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it on the next main-thread post. A second click on any debounced button before
    // then is ignored, so a double tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameChangeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToGroupButton, "field 'addToGroupButton' and method 'onAddToGroupClicked'");
    target.addToGroupButton = Utils.castView(view, R.id.addToGroupButton, "field 'addToGroupButton'", Button.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addScheduleButton, "field 'addScheduleButton' and method 'onAddScheduleClicked'");
    target.addScheduleButton = Utils.castView(view, R.id.addScheduleButton, "field 'addScheduleButton'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.makeNewGroupButton, "field 'makeNewGroupButton' and method 'onMakeNewGroupClicked'");
    target.makeNewGroupButton = Utils.castView(view, R.id.makeNewGroupButton, "field 'makeNewGroupButton'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeNewGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeFromGroupButton, "field 'removeFromGroupButton' and method 'onRemoveFromGroupClicked'");
    target.removeFromGroupButton = Utils.castView(view, R.id.removeFromGroupButton, "field 'removeFromGroupButton'", Button.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveFromGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.editScheduleButton, "field 'editScheduleButton' and method 'onEditScheduleClicked'");
    target.editScheduleButton = Utils.castView(view, R.id.editScheduleButton, "field 'editScheduleButton'", Button.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeScheduleButton, "field 'removeScheduleButton' and method 'onRemoveScheduleClicked'");
    target.removeScheduleButton = Utils.castView(view, R.id.removeScheduleButton, "field 'removeScheduleButton'", Button.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeEquipmentButton, "field 'removeEquipmentButton' and method 'onRemoveEquipmentClicked'");
    target.removeEquipmentButton = Utils.castView(view, R.id.removeEquipmentButton, "field 'removeEquipmentButton'", Button.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveEquipmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disbandGroupButton, "field 'disbandGroupButton' and method 'onDisbandGroupClicked'");
    target.disbandGroupButton = Utils.castView(view, R.id.disbandGroupButton, "field 'disbandGroupButton'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisbandGroupClicked();
      }
    });
    // Bound as a field only, with no listener, so no view reference is kept for it and unbind has
    // nothing to detach.
    target.equipmentOptionsList = Utils.findRequiredViewAsType(source, R.id.equipmentOptionsList, "field 'equipmentOptionsList'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.shareScheduleButton, "field 'shareScheduleButton' and method 'onShareScheduleClicked'");
    target.shareScheduleButton = Utils.castView(view, R.id.shareScheduleButton, "field 'shareScheduleButton'", Button.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareScheduleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields still be cleared after this.target is nulled.
    EditEquipmentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer references any bound view after
    // unbinding.
    target.nameEditText = null;
    target.changeNameButton = null;
    target.addToGroupButton = null;
    target.addScheduleButton = null;
    target.makeNewGroupButton = null;
    target.removeFromGroupButton = null;
    target.editScheduleButton = null;
    target.removeScheduleButton = null;
    target.removeEquipmentButton = null;
    target.disbandGroupButton = null;
    target.equipmentOptionsList = null;
    target.shareScheduleButton = null;

    ((TextView) view2131296435).removeTextChangedListener(view2131296435TextWatcher);
    // Both references are cleared only after the watcher has been removed, since removal needs the
    // same view and watcher instance.
    view2131296435TextWatcher = null;
    view2131296435 = null;
    // For each clicked view, the listener is detached before the reference is dropped, so the view
    // no longer calls into the activity.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
