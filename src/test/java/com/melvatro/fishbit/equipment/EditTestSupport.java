package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.tankId;
import static com.melvatro.fishbit.equipment.EquipmentTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the equipment edit, gadget and share tests beyond EquipmentTestSupport's (not a test). */
final class EditTestSupport {

    private EditTestSupport() {
    }


    static EquipmentService equipmentService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    static AutomationsService automationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    /** The tank's top-level equipment with this name, as GET …/equipment lists it. */
    static EquipmentFB equipment(String name) {
        for (EquipmentFB e : equipmentService().getAllEquipment(tankId()).toBlocking().first()) {
            if (name.equals(e.getName())) return e;
        }
        return null;
    }

    /** A Corona light added on the server (as the light set-up flow would), read back. */
    static EquipmentFB light(String name, String deviceId) {
        EquipmentFB light = new EquipmentFB();
        light.setName(name);
        light.setType("fishbit_light");
        light.setProduct("rapidled-corona-v1");
        light.setDeviceId(deviceId);
        equipmentService().insertEquipment(tankId(), light.wrap()).toBlocking().first();
        return equipment(name);
    }

    /** A suncycle schedule on the light's first channel (as the suncycle editor would save it). */
    static AutomationFB suncycle(EquipmentFB light) {
        String json = "{\"name\":\"Reef day\",\"type\":\"schedule\",\"active\":true,\"triggers\":[],"
                + "\"actions\":[{\"type\":\"suncycle\",\"equipment_id\":\"" + light.getId() + "\",\"parameters\":{"
                + "\"sunrise\":\"08:00\",\"sunset\":\"20:00\",\"moon_phases\":false,\"connections\":[{\"connection_id\":\""
                + light.getColorChannels().get(0).getId() + "\",\"segments\":[{\"time\":\"08:00\",\"value\":\"0\"},"
                + "{\"time\":\"14:00\",\"value\":\"80\"}]}]}}]}";
        AutomationFB a = RetrofitBuilder.buildGson().fromJson(json, AutomationFB.class);
        return automationsService().postAutomation(tankId(), a.wrap()).toBlocking().first();
    }

    /** The edit screen for this equipment (as the light summaries open it), once its options list is built. */
    static EditEquipmentActivity openEdit(EquipmentFB e) {
        Intent i = new Intent().putExtra("equipment", ModelCache.getEquipmentCache().put(e));
        EditEquipmentActivity a = Robolectric.buildActivity(EditEquipmentActivity.class, i).setup().get();
        ExpandableListView list = a.findViewById(R.id.equipmentOptionsList);
        TestBackend.waitFor("the options list", () -> list.getExpandableListAdapter() != null);
        return a;
    }

    /** Clicks the options row (group or child) showing this text, as a tap on it would. */
    static void clickOption(EditEquipmentActivity a, String rowText) {
        ExpandableListView list = a.findViewById(R.id.equipmentOptionsList);
        for (int attempt = 0; attempt < 2; attempt++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView t = row.findViewById(android.R.id.text1);
                if (t != null && rowText.equals(t.getText().toString())) {
                    int pos = list.getFirstVisiblePosition() + i;
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no option row " + rowText);
    }


    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The message of the alert dialog showing now, or null. */
    static String alertMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Waits for an alert dialog, presses its positive button, and returns its message. */
    static String confirm() {
        TestBackend.waitFor("an alert", () -> alertMessage() != null);
        String message = alertMessage();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
