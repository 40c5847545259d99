/*
 * Connects a PreferencesActivity to its layout. Each of the eleven checkboxes is found, checked to
 * be an AppCompatCheckBox and stored in the activity's field. Each also gets a listener that
 * passes its new checked state to the matching activity handler. rootView is stored last and has
 * no listener. The views with listeners are also held here so that unbind can detach each one.
 * Because the listeners are attached in this constructor, any later setChecked that changes a
 * box's state, including those in setUpViews, reaches the handlers.
 */
package com.melvatro.fishbit.settings.activities;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  private View view2131296784;

  private View view2131296782;

  private View view2131296786;

  private View view2131296785;

  private View view2131296783;

  private View view2131296377;

  private View view2131296380;

  private View view2131296379;

  private View view2131296382;

  private View view2131296378;

  private View view2131296381;

  /**
   * Searches from the decor view, so every bound id must be in the activity's content hierarchy.
   */
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so if switchReadings is missing the
    // exception message shows both uses.
    view = Utils.findRequiredView(source, R.id.switchReadings, "field 'swtReadings' and method 'OnReadingsChanged'");
    // castView throws if the found view is not an AppCompatCheckBox, so changing the widget type
    // in the layout breaks binding at once.
    target.swtReadings = Utils.castView(view, R.id.switchReadings, "field 'swtReadings'", AppCompatCheckBox.class);
    view2131296784 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnReadingsChanged(p1);
      }
    });
    // The same steps repeat for each control: find, cast, store, keep the view here and attach a
    // listener. Only the id, the field and the handler change.
    view = Utils.findRequiredView(source, R.id.switchEquipment, "field 'swtEquipment' and method 'OnEquipmentChanged'");
    target.swtEquipment = Utils.castView(view, R.id.switchEquipment, "field 'swtEquipment'", AppCompatCheckBox.class);
    view2131296782 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnEquipmentChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchScripts, "field 'swtScripts' and method 'OnScriptsChanged'");
    target.swtScripts = Utils.castView(view, R.id.switchScripts, "field 'swtScripts'", AppCompatCheckBox.class);
    view2131296786 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnScriptsChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchReminders, "field 'swtReminders' and method 'OnRemindersChanged'");
    target.swtReminders = Utils.castView(view, R.id.switchReminders, "field 'swtReminders'", AppCompatCheckBox.class);
    view2131296785 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnRemindersChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLife, "field 'swtLife' and method 'OnLifeChanged'");
    target.swtLife = Utils.castView(view, R.id.switchLife, "field 'swtLife'", AppCompatCheckBox.class);
    view2131296783 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnLifeChanged(p1);
      }
    });
    // From here on the boxes drive the notification handlers, which send a save only when the new
    // state differs from the model.
    view = Utils.findRequiredView(source, R.id.cbEmailHardware, "field 'cbEmailHardware' and method 'OnEmailHardwareChanged'");
    target.cbEmailHardware = Utils.castView(view, R.id.cbEmailHardware, "field 'cbEmailHardware'", AppCompatCheckBox.class);
    view2131296377 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnEmailHardwareChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPushHardware, "field 'cbPushHardware' and method 'OnPushHardwareChanged'");
    target.cbPushHardware = Utils.castView(view, R.id.cbPushHardware, "field 'cbPushHardware'", AppCompatCheckBox.class);
    view2131296380 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnPushHardwareChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbEmailTank, "field 'cbEmailTank' and method 'OnEmailTankChanged'");
    target.cbEmailTank = Utils.castView(view, R.id.cbEmailTank, "field 'cbEmailTank'", AppCompatCheckBox.class);
    view2131296379 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnEmailTankChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPushTank, "field 'cbPushTank' and method 'OnPushTankChanged'");
    target.cbPushTank = Utils.castView(view, R.id.cbPushTank, "field 'cbPushTank'", AppCompatCheckBox.class);
    view2131296382 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnPushTankChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbEmailReminders, "field 'cbEmailReminders' and method 'OnEmailRemindersChanged'");
    target.cbEmailReminders = Utils.castView(view, R.id.cbEmailReminders, "field 'cbEmailReminders'", AppCompatCheckBox.class);
    view2131296378 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnEmailRemindersChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPushReminders, "field 'cbPushReminders' and method 'OnPushRemindersChanged'");
    target.cbPushReminders = Utils.castView(view, R.id.cbPushReminders, "field 'cbPushReminders'", AppCompatCheckBox.class);
    view2131296381 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnPushRemindersChanged(p1);
      }
    });
    // rootView gets no listener, so it is only stored in the activity and has no field of its own
    // here.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    // Setting target to null first makes a repeated unbind fail fast instead of reaching the view
    // fields cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means it no longer holds references to the bound views after
    // unbinding.
    target.swtReadings = null;
    target.swtEquipment = null;
    target.swtScripts = null;
    target.swtReminders = null;
    target.swtLife = null;
    target.cbEmailHardware = null;
    target.cbPushHardware = null;
    target.cbEmailTank = null;
    target.cbPushTank = null;
    target.cbEmailReminders = null;
    target.cbPushReminders = null;
    target.rootView = null;

    ((CompoundButton) view2131296784).setOnCheckedChangeListener(null);
    // Each listener is removed through the same CompoundButton cast used to set it, so later state
    // changes on this view no longer call the unbound activity.
    view2131296784 = null;
    ((CompoundButton) view2131296782).setOnCheckedChangeListener(null);
    view2131296782 = null;
    ((CompoundButton) view2131296786).setOnCheckedChangeListener(null);
    view2131296786 = null;
    ((CompoundButton) view2131296785).setOnCheckedChangeListener(null);
    view2131296785 = null;
    ((CompoundButton) view2131296783).setOnCheckedChangeListener(null);
    view2131296783 = null;
    ((CompoundButton) view2131296377).setOnCheckedChangeListener(null);
    // The six notification boxes are detached in the same way. After this, no box can stage a card
    // setting or start a save request.
    view2131296377 = null;
    ((CompoundButton) view2131296380).setOnCheckedChangeListener(null);
    view2131296380 = null;
    ((CompoundButton) view2131296379).setOnCheckedChangeListener(null);
    view2131296379 = null;
    ((CompoundButton) view2131296382).setOnCheckedChangeListener(null);
    view2131296382 = null;
    ((CompoundButton) view2131296378).setOnCheckedChangeListener(null);
    view2131296378 = null;
    ((CompoundButton) view2131296381).setOnCheckedChangeListener(null);
    view2131296381 = null;
  }
}
