/*
 * Lets the user rename one piece of equipment, group it with others of the same product, manage
 * its schedule or remove it. onCreate looks up the equipment (and an optional automation) in
 * ModelCache from intent extras and asks the presenter to fetch all equipment. The fetched list
 * arrives in loadDone, which sorts same-product items into grouped and ungrouped lists and
 * rebuilds the expandable option menu. The menu is kept as four parallel lists indexed by group
 * position, and the click handlers use that index to pick an action and track selections. Button
 * handlers call the presenter, whose results come back through onSuccess, onError,
 * onEquipmentUpdated and onScheduleDeleted.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.equipment.adapters.EquipmentOptionsAdapter;
import com.melvatro.fishbit.equipment.presenters.EquipmentEditPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.SlackNotifier;
import com.melvatro.fishbit.utils.SparkSetupHelper;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus builds an EquipmentEditPresenter for this activity, and getPresenter() returns it.
 */
@RequiresPresenter(EquipmentEditPresenter.class)
public class EditEquipmentActivity extends BaseNucleusActivity<EquipmentEditPresenter> implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

  /**
   * Each top-level row of the options list maps to one of these actions, and menuOptions stores
   * them in row order.
   */
  private enum ACTIONS {
    ADD_TO_GROUP, EDIT_GROUP, CREATE_GROUP, RECONNECT_TO_WIFI
  }

  @BindView(R.id.equipmentOptionsList)
  ExpandableListView equipmentOptionsList;

  @BindView(R.id.nameEditText)
  EditText nameEditText;

  @BindView(R.id.changeNameButton)
  Button changeNameButton;

  @BindView(R.id.makeNewGroupButton)
  Button makeNewGroupButton;

  @BindView(R.id.addScheduleButton)
  Button addScheduleButton;

  @BindView(R.id.editScheduleButton)
  Button editScheduleButton;

  @BindView(R.id.addToGroupButton)
  Button addToGroupButton;

  @BindView(R.id.removeFromGroupButton)
  Button removeFromGroupButton;

  @BindView(R.id.removeEquipmentButton)
  Button removeEquipmentButton;

  @BindView(R.id.disbandGroupButton)
  Button disbandGroupButton;

  @BindView(R.id.shareScheduleButton)
  Button shareScheduleButton;

  @BindView(R.id.removeScheduleButton)
  Button removeScheduleButton;

  /**
   * Row positions of the CREATE_GROUP and ADD_TO_GROUP headers, recorded as menuItems.size() just
   * before each row is added. They stay null until setupMenu adds that row.
   */
  Integer createNewGroupMenuIndex;
  Integer addToGroupMenuIndex;

  /**
   * equipmentFBList holds every fetched item, sorted. The grouped and ungrouped lists hold only
   * items of this equipment's product, split by whether they have children. The two selected lists
   * hold picks for a new group and children picked for removal from this group.
   */
  List<EquipmentFB> equipmentFBList = new ArrayList<>();
  List<EquipmentFB> groupedEquipmentFBList = new ArrayList<>();
  List<EquipmentFB> ungroupedEquipmentFBList = new ArrayList<>();
  List<EquipmentFB> selectedEquipmentFBList = new ArrayList<>();
  List<EquipmentFB> selectedUngroupEquipmentFBList = new ArrayList<>();

  // Menu options
  private List<ACTIONS> menuOptions;
  /**
   * Parallel to menuOptions: subMenuOptions holds child ids per row, menuItems holds the header
   * map (key ROOT_NAME), and subMenuItems holds child maps (keys ICON and CHILD_NAME) for the
   * adapter.
   */
  List<List<String>> subMenuOptions;
  List<Map<String, String>> menuItems;
  List<List<Map<String, String>>> subMenuItems;
  /**
   * Single target group picked under ADD_TO_GROUP. onChildClick compares it by reference to detect
   * a second tap on the same row.
   */
  EquipmentFB selectedGroupEquipment;
  private EquipmentFB equipment;
  private AutomationFB automation;
  private ActionBar actionBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_equipment_activity);
    ButterKnife.bind(this);

    this.actionBar = ToolbarHelperFB.setUpToolbar(this);

    // The equipment must be read before the fetch and setUpViews. The menu itself is built later,
    // in loadDone, once the fetched list arrives.
    this.readIntent(this.getIntent());
    this.getPresenter().fetchAllEquipment();
    // Defaults the result to cancelled. Only onActivityResult changes it to RESULT_OK.
    this.setResult(RESULT_CANCELED);

    if (this.equipment != null) {
      this.setUpViews();
    } else {
      this.finish();
    }
  }

  /**
   * Any exception from the equipment lookup prints it and finishes. The automation is looked up
   * only when its extra is present, so it can stay null.
   */
  private void readIntent(Intent i) {
    if (i != null) {
      try {
        String equipmentId = i.getStringExtra("equipment");
        this.equipment = (EquipmentFB) ModelCache.getEquipmentCache().mustGet(equipmentId);
      } catch (Exception e) {
        System.out.println(e);
        this.finish();
      }

      String automationId = i.getStringExtra("automation");
      if (automationId != null) {
        this.automation = (AutomationFB) ModelCache.getAutomationCache().mustGet(automationId);
      }
    }
  }

  private void setUpViews() {
    this.showProgressDialog();
    // The title shows the name upper-cased. The rename button stays hidden until onNameChanged
    // sees text that differs from the stored name.
    this.actionBar.setTitle(getString(R.string.equipment_text_edit_equipment, this.equipment.getName().toUpperCase()));
    this.nameEditText.setText(this.equipment.getName());
    this.changeNameButton.setVisibility(View.GONE);

    // The share button label switches to the settings text only when an automation was passed in
    // and is marked shared.
    boolean hasSharedSchedule = this.automation != null && this.automation.isShared();
    this.shareScheduleButton.setText(hasSharedSchedule ? R.string.equipment_button_shared_schedule_settings
                                                       : R.string.equipment_button_shared_schedule);

    this.setupButtons(false);
    this.dismissProgressDialog();
  }

  /**
   * Rebuilds all four menu lists and clears every selection, so it can run again after each load.
   * Example: with no children, 2 grouped and 3 ungrouped items, the rows are reconnect at 0,
   * add-to-group at 1 and create-group at 2.
   */
  private void setupMenu() {

    this.menuOptions = new ArrayList<>();
    this.subMenuOptions = new ArrayList<>();
    this.menuItems = new ArrayList<>();
    this.subMenuItems = new ArrayList<>();
    this.selectedEquipmentFBList.clear();
    this.selectedGroupEquipment = null;
    this.selectedUngroupEquipmentFBList.clear();

    this.addMenuItem(ACTIONS.RECONNECT_TO_WIFI, getString(R.string.equipment_edit_reconnect_to_wifi,
        this.equipment.getProductHumanReadable(false)), new ArrayList<>());

    // Equipment that has children gets only the edit-group row after reconnect. Add and create are
    // offered only to equipment without children.
    int numChildren = this.equipment.getChildren().size();
    if (numChildren > 0) {
      this.setupEditGroupMenu(numChildren);
    } else {
      if (this.groupedEquipmentFBList.size() > 0) {
        this.addToGroupMenuIndex = this.menuItems.size();
        this.addMenuItem(ACTIONS.ADD_TO_GROUP, getString(R.string.equipment_edit_add_to_group), this.groupedEquipmentFBList);
      }
      if (this.ungroupedEquipmentFBList.size() > 0) {
        this.createNewGroupMenuIndex = this.menuItems.size();
        this.addMenuItem(ACTIONS.CREATE_GROUP, getString(R.string.equipment_edit_create_group), this.ungroupedEquipmentFBList);
      }
    }

    // The group layout binds ROOT_NAME to text1. The child layout binds ICON to icon and
    // CHILD_NAME to text1, matched by array order.
    EquipmentOptionsAdapter simpleExpandableListAdapter = new EquipmentOptionsAdapter(
        this,
        this.menuItems,
        R.layout.equipment_edit_group_item,
        new String[] {"ROOT_NAME"},
        new int[] {android.R.id.text1},
        this.subMenuItems,
        R.layout.equipment_edit_child_item,
        new String[] {"ICON", "CHILD_NAME"},
        new int[] {android.R.id.icon, android.R.id.text1});

    this.equipmentOptionsList.setAdapter(simpleExpandableListAdapter);
    this.equipmentOptionsList.setOnGroupClickListener(this);
    this.equipmentOptionsList.setOnChildClickListener(this);

    // The edit-group row is always at position 1 because the reconnect row is added first.
    if (numChildren > 0) {
      this.equipmentOptionsList.expandGroup(1);
    }
  }

  /**
   * Appends one entry to each parallel list so that index i refers to the same row everywhere. A
   * null list gives a row with no children.
   */
  private void addMenuItem(ACTIONS action, String menuText, List<EquipmentFB> equipmentFBList) {
    this.menuOptions.add(action);
    this.menuItems.add(new HashMap<String, String>() {{ put("ROOT_NAME", menuText); }});

    final List<String> childEquipmentOptions = new ArrayList<>();
    // Inside these double-brace initializers, this.add targets the list being built. The
    // unqualified equipment is the activity field, so every child row shows the edited equipment's
    // icon, not the listed item's.
    final List<Map<String, String>> childMenuItems = new ArrayList<Map<String, String>>() {{
      if (equipmentFBList != null) {
        for (final EquipmentFB equipmentFB : equipmentFBList) {
          childEquipmentOptions.add(equipmentFB.getId());
          this.add(new HashMap<String, String>() {{
            put("ICON", String.valueOf(equipment.getIcon().getIconResID()));
            put("CHILD_NAME", equipmentFB.getName());
          }});
        }
      }
    }};

    this.subMenuOptions.add(childEquipmentOptions);
    this.subMenuItems.add(childMenuItems);
  }

  /**
   * Works like addMenuItem, but the children come from this equipment. The label gets the child
   * count and a plural product name when the count exceeds 1: for example, 3 children passes 3 and
   * true.
   */
  private void setupEditGroupMenu(int numChildren) {
    this.menuOptions.add(ACTIONS.EDIT_GROUP);
    this.menuItems.add(new HashMap<String, String>() {{ put("ROOT_NAME", getString(R.string.equipment_edit_group_size,
        numChildren, equipment.getProductHumanReadable(numChildren > 1))); }});

    final List<String> childEquipmentOptions = new ArrayList<>();

    final List<Map<String, String>> childMenuItems = new ArrayList<Map<String, String>>() {{
      for (final EquipmentFB childEquipment : equipment.getChildren()) {
        childEquipmentOptions.add(childEquipment.getId());
        this.add(new HashMap<String, String>() {{
          put("ICON", String.valueOf(equipment.getIcon().getIconResID()));
          put("CHILD_NAME", childEquipment.getName());
        }});
      }
    }};

    this.subMenuOptions.add(childEquipmentOptions);
    this.subMenuItems.add(childMenuItems);
  }

  /**
   * Hides the selection-driven buttons and restores the default ones whenever a header is tapped,
   * so a pending selection's action disappears. Returning true consumes the click, so expansion
   * happens only through the calls below.
   */
  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

    this.addToGroupButton.setVisibility(View.GONE);
    this.makeNewGroupButton.setVisibility(View.GONE);
    this.removeFromGroupButton.setVisibility(View.GONE);
    setupButtons(false);

    switch (this.menuOptions.get(groupPosition)) {
      case EDIT_GROUP:
        // The edit-group row is kept open instead of toggled, and tapping it drops any removal
        // picks and their check marks.
        this.equipmentOptionsList.expandGroup(1);

        this.selectedUngroupEquipmentFBList.clear();
        parent.clearChoices();
        break;
      case ADD_TO_GROUP:
        if (this.equipmentOptionsList.isGroupExpanded(this.addToGroupMenuIndex)) {
          this.equipmentOptionsList.collapseGroup(this.addToGroupMenuIndex);
        } else {
          // Expanding add-to-group restores the create-group label and collapses that row, so only
          // one selection list is open at a time.
          this.menuItems.get(this.createNewGroupMenuIndex).put("ROOT_NAME", getString(R.string.equipment_edit_create_group));

          this.equipmentOptionsList.expandGroup(this.addToGroupMenuIndex);

          if (this.createNewGroupMenuIndex != null) {
            this.equipmentOptionsList.collapseGroup(this.createNewGroupMenuIndex);
          }

          // Posted so the scroll runs after the expansion is laid out. It brings the header to 40
          // pixels below the top.
          parent.post(() -> parent.smoothScrollToPositionFromTop(
              parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), 40));
        }
        break;
      case CREATE_GROUP:
        if (this.equipmentOptionsList.isGroupExpanded(this.createNewGroupMenuIndex)) {
          this.menuItems.get(this.createNewGroupMenuIndex).put("ROOT_NAME", getString(R.string.equipment_edit_create_group));
          this.equipmentOptionsList.collapseGroup(this.createNewGroupMenuIndex);
        } else {
          // While open, the create-group header becomes a prompt to pick individual items.
          // Previous picks are cleared first.
          this.menuItems.get(this.createNewGroupMenuIndex)
              .put("ROOT_NAME", getString(R.string.equipment_edit_select_individual_equipment));

          this.selectedEquipmentFBList.clear();
          this.equipmentOptionsList.expandGroup(this.createNewGroupMenuIndex);

          if (this.addToGroupMenuIndex != null) {
            this.equipmentOptionsList.collapseGroup(this.addToGroupMenuIndex);
          }

          parent.post(() -> parent.smoothScrollToPositionFromTop(
              parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), 40));
        }
        break;
      case RECONNECT_TO_WIFI:
        // Starts the device setup flow for this equipment. Both completion callbacks do nothing.
        SparkSetupHelper.startSetup(parent.getContext(), this.equipment, false,
            EquipmentReconnectedActivity.class, (setupActivity, setupResult) -> {},
            (setupResult) -> {});
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // Converts group and child to the flat position that setItemChecked and getCheckedItemCount
    // use. childPosition indexes the same source list that setupMenu used for that row.
    int flatPos = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
        groupPosition,
        childPosition));

    switch (this.menuOptions.get(groupPosition)) {
      case ADD_TO_GROUP:
        // Single choice: all checks are cleared first. Tapping the selected group again deselects
        // it and restores the default buttons. A new pick hides them and shows Add.
        parent.clearChoices();
        EquipmentFB equipmentFB = this.groupedEquipmentFBList.get(childPosition);
        if (equipmentFB == this.selectedGroupEquipment) {
          this.setupButtons(false);
          this.addToGroupButton.setVisibility(View.GONE);
          this.selectedGroupEquipment = null;
          parent.setItemChecked(flatPos, false);
        } else {
          setupButtons(true);
          this.addToGroupButton.setVisibility(View.VISIBLE);
          this.selectedGroupEquipment = equipmentFB;
          parent.setItemChecked(flatPos, true);
        }
        break;
      case CREATE_GROUP:
        // Multi-choice toggle. The make-group button follows the checked count across the whole
        // list, so it shows whenever at least one item is checked.
        if (this.selectedEquipmentFBList.contains(this.ungroupedEquipmentFBList.get(childPosition))) {
          this.selectedEquipmentFBList.remove(this.ungroupedEquipmentFBList.get(childPosition));
          parent.setItemChecked(flatPos, false);
        } else {
          this.selectedEquipmentFBList.add(this.ungroupedEquipmentFBList.get(childPosition));
          parent.setItemChecked(flatPos, true);
        }

        this.setupButtons(parent.getCheckedItemCount() > 0);
        this.makeNewGroupButton.setVisibility(parent.getCheckedItemCount() > 0 ? View.VISIBLE : View.GONE);

        break;
      case EDIT_GROUP:
        // Toggles a child for removal. For a group of 3, checking 1 or 2 shows Remove from group.
        // Checking all 3 hides it and shows Disband, after setupButtons(true) has just hidden
        // Disband.
        if (this.selectedUngroupEquipmentFBList.contains(this.equipment.getChildren().get(childPosition))) {
          this.selectedUngroupEquipmentFBList.remove(this.equipment.getChildren().get(childPosition));
          parent.setItemChecked(flatPos, false);
        } else {
          this.selectedUngroupEquipmentFBList.add(this.equipment.getChildren().get(childPosition));
          parent.setItemChecked(flatPos, true);
        }

        this.setupButtons(parent.getCheckedItemCount() > 0);
        if (parent.getCheckedItemCount() < this.equipment.getChildren().size()) {
          this.removeFromGroupButton.setVisibility(parent.getCheckedItemCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
          this.removeFromGroupButton.setVisibility(View.GONE);
          this.disbandGroupButton.setVisibility(View.VISIBLE);
        }
        break;
      default:
        return false;
    }

    return true;
  }

  /**
   * true hides every default action while a selection is pending. false shows buttons from state:
   * add schedule when unscheduled; edit, share and remove schedule when scheduled; remove
   * equipment only when neither scheduled nor grouped; disband only when grouped and unscheduled.
   */
  private void setupButtons(boolean showHideAll) {
    boolean scheduled = this.equipment.getState().isScheduled();
    boolean grouped = this.equipment.isGrouped();

    if (showHideAll) {
      this.addScheduleButton.setVisibility(View.GONE);
      this.editScheduleButton.setVisibility(View.GONE);
      this.shareScheduleButton.setVisibility(View.GONE);
      this.removeScheduleButton.setVisibility(View.GONE);
      this.removeEquipmentButton.setVisibility(View.GONE);
      this.disbandGroupButton.setVisibility(View.GONE);
    } else {
      this.addScheduleButton.setVisibility(scheduled ? View.GONE : View.VISIBLE);
      this.editScheduleButton.setVisibility(scheduled ? View.VISIBLE : View.GONE);
      this.shareScheduleButton.setVisibility(scheduled ? View.VISIBLE : View.GONE);
      this.removeScheduleButton.setVisibility(scheduled ? View.VISIBLE : View.GONE);
      this.removeEquipmentButton.setVisibility(scheduled || grouped ? View.GONE : View.VISIBLE);
      this.disbandGroupButton.setVisibility(scheduled || !grouped ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button finishes with whatever result is currently set.
    switch (item.getItemId()) {
      case android.R.id.home:
        this.finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnTextChanged(R.id.nameEditText)
  void onNameChanged(CharSequence s) {
    // Compares the field text with the stored name on every edit. Typing the original name back
    // hides the button again.
    this.changeNameButton.setVisibility(this.equipment.getName().equals(s.toString()) ? View.GONE : View.VISIBLE);
  }

  @OnClick(R.id.makeNewGroupButton)
  void onMakeNewGroupClicked() {
    boolean alreadyInSchedule = false;

    // If any selected item is scheduled, the user must confirm before moving on, because those
    // schedules are cleared.
    for (EquipmentFB selectedEquipment : this.selectedEquipmentFBList) {
      if (selectedEquipment.getState().isScheduled()) {
        alreadyInSchedule = true;
      }
    }

    if (alreadyInSchedule) {
      new AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .setTitle("Are you sure?")
        .setMessage("This will first clear any schedules from your selected equipment and cannot be undone.")
        .setPositiveButton("Confirm", (dialog, id) -> this.goToNameGroupActivity())
        .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
        .show();
    } else {
      this.goToNameGroupActivity();
    }
  }

  private void goToNameGroupActivity() {
    Intent intent = new Intent(this, NameGroupActivity.class);
    // The selection goes through the equipments cache as a key under "group". Request code 934
    // makes a RESULT_OK close this screen as well.
    intent.putExtra("group", ModelCache.getEquipmentsCache().put(this.selectedEquipmentFBList));
    this.startActivityForResult(intent, 934);
  }

  @OnClick(R.id.addToGroupButton)
  void onAddToGroupClicked() {
    // Confirmation is needed only when this equipment has a schedule, which the target group's
    // schedule replaces.
    if (this.equipment.getState().isScheduled()) {
      new AlertDialog.Builder(this, R.style.AlertDialogTheme)
          .setTitle("Are you sure?")
          .setMessage("This will remove the schedule associated with this light in favor of any schedules associated with the target group.")
          .setPositiveButton("Confirm", (dialog, id) -> this.addToGroup())
          .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
          .show();
    } else {
      this.addToGroup();
    }
  }

  /**
   * Sends this equipment's id as the only child for the chosen group. The progress dialog is
   * dismissed by a later callback.
   */
  private void addToGroup() {
    this.showProgressDialog();
    ArrayList<String> childIds = new ArrayList<>();
    childIds.add(this.equipment.getId());
    this.getPresenter().addEquipmentToGroup(this.selectedGroupEquipment, childIds);
  }

  @OnClick(R.id.removeFromGroupButton)
  void onRemoveFromGroupClicked() {
    this.showProgressDialog();
    ArrayList<String> childIds = new ArrayList<>();
    // Only the children checked under the edit-group row are removed.
    for (EquipmentFB childEquipment : this.selectedUngroupEquipmentFBList) {
      childIds.add(childEquipment.getId());
    }
    this.getPresenter().removeEquipmentFromGroup(this.equipment, childIds);
  }

  @OnClick(R.id.changeNameButton)
  void onNameChangeClicked() {
    this.showProgressDialog();

    // Sends a new object carrying only the id and the edited name, not a copy of the full
    // equipment.
    EquipmentFB fb = new EquipmentFB();
    fb.setId(this.equipment.getId());
    fb.setName(this.nameEditText.getText().toString());

    this.getPresenter().updateEquipment(fb);
  }

  public void onSuccess(Object object) {
    this.dismissProgressDialog();
    // Goes up to the dashboard rather than just finishing.
    this.navigateUpTo(new Intent(getBaseContext(), DashBoardActivity.class));
  }

  public void onError(Throwable t) {
    this.dismissProgressDialog();
    // Reports the error message through SlackNotifier, then shows the error to the user.
    SlackNotifier.notify(t.getMessage());
    ErrorUtilsFB.displayError(this, t);
  }

  @OnClick(R.id.addScheduleButton)
  protected void onAddScheduleClicked() {
    Intent addScheduleIntent = new Intent(this, ScheduleSelectTypeActivity.class);
    // Passes a cache key, not the object. A RESULT_OK under 934 closes this screen.
    addScheduleIntent.putExtra("equipment", ModelCache.getEquipmentCache().put(this.equipment));

    this.startActivityForResult(addScheduleIntent, 934);
  }

  @OnClick(R.id.editScheduleButton)
  protected void onEditScheduleClicked() {
    Intent editScheduleIntent;

    // For this product, a schedule with both sunrise and sunset set opens the period editor;
    // otherwise the sun-cycle editor opens in advanced mode. Only the first action's parameters
    // are checked. A geolocation schedule opens the geolocation screens in edit mode.
    if(this.equipment.getProduct().equals("reefbreeders-light-v1")) {
      // Expects an automation to have been passed in with at least one action, since the first
      // action is read directly.
      AutomationParametersFB parameters = this.automation.getActions().get(0).getParameters();
      if (parameters.getSunrise() != null && parameters.getSunset() != null) {
        editScheduleIntent = new Intent(this, ScheduleSuncycleSelectPeriodActivity.class);
      } else {
        editScheduleIntent = new Intent(this, ScheduleSuncycleActivity.class);
        editScheduleIntent.putExtra("advanced_mode", true);
      }
    } else if ("geolocation".equals(this.automation.getActions().get(0).getType())) {
      editScheduleIntent = new Intent(this, ScheduleGeolocationLocationActivity.class);
      editScheduleIntent.putExtra(ScheduleGeolocationLocationActivity.SCRIPT, ModelCache.getAutomationCache().put(this.automation));
    } else {
      editScheduleIntent = new Intent(this, ScheduleSuncycleActivity.class);
    }

    // Every branch gets the equipment and the existing automation under the same keys.
    editScheduleIntent.putExtra("equipment", ModelCache.getEquipmentCache().put(this.equipment));
    editScheduleIntent.putExtra("existing_automation", ModelCache.getAutomationCache().put(this.automation));

    this.startActivityForResult(editScheduleIntent, 934);
  }

  @OnClick(R.id.removeEquipmentButton)
  protected void onRemoveEquipmentClicked() {
    // Deleting goes through a confirmation dialog. Cancel only dismisses it.
    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .setTitle(this.getString(R.string.equipment_title_dialog_delete, this.equipment.getName()))
        .setMessage(R.string.equipment_text_dialog_delete)
        .setPositiveButton(R.string.commons_button_delete, (dialog, id) -> removeEquipment())
        .setNegativeButton(R.string.commons_button_cancel, (dialog, id) -> dialog.dismiss())
        .show();
  }

  @OnClick(R.id.disbandGroupButton)
  protected void onDisbandGroupClicked() {
    // Uses the same delete texts as removal, but confirming disbands the group.
    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
        .setTitle(this.getString(R.string.equipment_title_dialog_delete, this.equipment.getName()))
        .setMessage(R.string.equipment_text_dialog_delete)
        .setPositiveButton(R.string.commons_button_delete, (dialog, id) -> disbandGroup())
        .setNegativeButton(R.string.commons_button_cancel, (dialog, id) -> dialog.dismiss())
        .show();
  }

  @OnClick(R.id.shareScheduleButton)
  protected void onShareScheduleClicked() {

    Intent shareIntent = new Intent(this, ShareScheduleActivity.class);
    shareIntent.putExtra("automation", ModelCache.getAutomationCache().put(this.automation));

    // Uses its own request code 457. onActivityResult handles it the same way as 934.
    this.startActivityForResult(shareIntent, 457);
  }

  private void disbandGroup() {
    this.showProgressDialog();
    this.getPresenter().disbandGroup(this.equipment);
  }

  private void removeEquipment() {
    this.showProgressDialog();
    this.getPresenter().removeEquipment(this.equipment);
  }

  /**
   * This screen always finishes. For a group response, the same activity is restarted with the
   * updated equipment and current automation, so the menu is rebuilt from fresh data. Otherwise
   * onSuccess returns to the dashboard.
   */
  public void onEquipmentUpdated(EquipmentFB equipment, boolean isGroupResponse) {
    this.dismissProgressDialog();
    this.finish();

    if (isGroupResponse) {
      Intent intent = new Intent(this, this.getClass());
      intent.putExtra("equipment", ModelCache.getEquipmentCache().put(equipment));
      intent.putExtra("automation", ModelCache.getAutomationCache().put(this.automation));
      this.startActivity(intent);
    } else {
      this.onSuccess(null);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A RESULT_OK from any child screen is passed up to the caller and closes this one. Other
    // results leave this screen open.
    if (requestCode == 934 && resultCode == RESULT_OK) {
      this.setResult(RESULT_OK);
      this.finish();
    }

    if (requestCode == 457
        && resultCode == RESULT_OK) {
      this.setResult(RESULT_OK);
      this.finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.removeScheduleButton)
  protected void onRemoveScheduleClicked() {
    // Uses the schedule from the equipment's state, not the automation extra.
    AutomationFB automation = this.equipment.getState().getSchedule();
    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
      .setTitle(this.getString(R.string.equipment_title_dialog_delete, automation.getName()))
      .setMessage(R.string.equipment_text_dialog_delete)
      .setPositiveButton(R.string.commons_button_delete, (dialog, id) -> this.removeSchedule())
      .setNegativeButton(R.string.commons_button_cancel, (dialog, id) -> dialog.dismiss())
      .show();
  }

  /**
   * Clears and refills the lists on each load. Items with a null product, or a product different
   * from this equipment's, are skipped.
   */
  public void loadDone(List<EquipmentFB> equipmentFBs) {
    this.equipmentFBList.clear();
    this.groupedEquipmentFBList.clear();
    this.ungroupedEquipmentFBList.clear();

    this.equipmentFBList.addAll(equipmentFBs);

    // Sorts by type in descending order, because rhs is compared to lhs. That order carries into
    // the grouped and ungrouped lists and the child row order.
    Collections.sort(this.equipmentFBList, (lhs, rhs) -> rhs.getType().compareTo(lhs.getType()));

    for (EquipmentFB equipmentFB : this.equipmentFBList) {
      if (equipmentFB.getProduct() != null && this.equipment.getProduct() != null) {
        if (equipmentFB.getProduct().equals(this.equipment.getProduct())) {
          // An item counts as a group only if it has at least one child. A null or empty child
          // list puts it in the ungrouped list.
          if (equipmentFB.getChildren() != null && equipmentFB.getChildren().size() > 0) {
            this.groupedEquipmentFBList.add(equipmentFB);
          } else {
            this.ungroupedEquipmentFBList.add(equipmentFB);
          }
        }
      }
    }

    this.setupMenu();
  }

  private void removeSchedule() {
    this.showProgressDialog();
    // The presenter deletes the schedule stored in the equipment's state. onScheduleDeleted
    // receives the result.
    AutomationFB automation = this.equipment.getState().getSchedule();
    this.getPresenter().deleteSchedule(automation);
  }

  public void onScheduleDeleted(AutomationFB automation) {
    // Marks the local state unscheduled before handing the equipment to the summary screen under
    // "device", then closes this screen.
    this.equipment.getState().setScheduled(false);
    Intent returnIntent = new Intent(this, EquipmentSummaryWithDimmerActivity.class);
    returnIntent.putExtra("device", ModelCache.getEquipmentCache().put(this.equipment));
    this.startActivity(returnIntent);
    this.dismissProgressDialog();
    this.finish();
  }

}
