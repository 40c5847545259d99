package com.melvatro.fishbit.automations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import io.realm.Realm;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Shared set-up and screen actions of the automation tests (not a test). */
final class AutomationsTestSupport {

    private AutomationsTestSupport() {
    }

    /** Demo user signed in, the app's tank set, and Realm holding what the dashboard cards would have stored. */
    static ApiServer signedInWithDashboardData() {
        ApiServer server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
        loadDashboardData();
        return server;
    }

    /** Fetches equipment and automations and stores them in Realm as the equipment and automations cards do. */
    static void loadDashboardData() {
        String tankId = tankId();
        List<EquipmentFB> equipment = FishBitApplication.getInstance().getRetrofit()
                .create(EquipmentService.class).getAllEquipment(tankId).toBlocking().first();
        for (EquipmentFB e : equipment) e.getState().setAutomations(null);
        List<AutomationFB> automations = FishBitApplication.getInstance().getRetrofit()
                .create(AutomationsService.class).getAutomations(tankId).toBlocking().first();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.insertOrUpdate(equipment);
            r.insertOrUpdate(automations);
        });
        realm.close();
    }

    static String tankId() {
        return FishBitApplication.getInstance().getTank().getId();
    }

    /** Creates an automation on the server through the app's service and returns it as the server answered. */
    static AutomationFB post(String json) {
        AutomationFB automation = RetrofitBuilder.buildGson().fromJson(json, AutomationFB.class);
        AutomationFB created = FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class)
                .postAutomation(tankId(), automation.wrap()).toBlocking().first();
        loadDashboardData();
        return created;
    }

    /** The seeded gadget's power connection id, as the server lists it. */
    static String powerConnectionId(ApiServer server, String gadgetName) {
        for (JsonElement e : server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("name").getAsString().equals(gadgetName)) {
                return o.getAsJsonObject("state").getAsJsonArray("connections").get(0).getAsJsonObject()
                        .get("id").getAsString();
            }
        }
        throw new AssertionError("no gadget " + gadgetName);
    }

    static String gadgetId(ApiServer server, String gadgetName) {
        for (JsonElement e : server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("name").getAsString().equals(gadgetName)) return o.get("id").getAsString();
        }
        throw new AssertionError("no gadget " + gadgetName);
    }

    static List<JsonElement> automations(ApiServer server) {
        List<JsonElement> out = new java.util.ArrayList<>();
        server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/automations").getAsJsonArray().forEach(out::add);
        return out;
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the devices screen's rows with these names (the screen lists them by name). */
    static void pickDevices(Activity devicesScreen, String... names) {
        RecyclerView list = devicesScreen.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the devices", () -> list.getAdapter() != null && list.getChildCount() > 0);
        for (String name : names) {
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (((TextView) child.findViewById(R.id.nameTextView)).getText().toString().equals(name)) row = child;
            }
            if (row == null) throw new AssertionError("no row " + name);
            tap(row.findViewById(R.id.stateSwitch));
        }
    }

    /** Opens a segment's time picker and sets the time, as the user would. */
    static void pickTime(View segment, int hour, int minute) {
        tap(segment.findViewById(R.id.timeValue));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent the screen started next, checked to be for the given class. */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = TestBackend.waitForStarted(activity);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return intent;
    }
}
