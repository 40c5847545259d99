package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.tankId;
import static com.melvatro.fishbit.equipment.EquipmentTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Shared set-up and screen actions of the light schedule and light summary tests (not a test). */
final class ScheduleTestSupport {

    private ScheduleTestSupport() {
    }

    static ApiServer signedInWithUser() {
        ApiServer server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
        FishBitApplication.getInstance().setUser(RetrofitBuilder.buildGson()
                .fromJson(server.get(ApiServer.DEMO_EMAIL, "api/v1/users/current_user"), UserFB.class));
        return server;
    }


    /** A light of this product added on the server, as the light set-up flow would, read back with its channels. */
    static EquipmentFB light(String product) {
        EquipmentFB light = new EquipmentFB();
        light.setName("Reef Light");
        light.setType("fishbit_light");
        light.setProduct(product);
        light.setDeviceId("11c0a0000000000000000001");
        EquipmentService service = FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
        String id = service.insertEquipment(tankId(), light.wrap()).toBlocking().first().getId();
        return service.getSpecificEquipment(tankId(), id).toBlocking().first();
    }

    /** An automation posted through the app's service, as the schedule screens would post it, as the server answered. */
    static AutomationFB post(String json) {
        AutomationFB automation = RetrofitBuilder.buildGson().fromJson(json, AutomationFB.class);
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class)
                .postAutomation(tankId(), automation.wrap()).toBlocking().first();
    }

    /**
     * A suncycle schedule on every channel of the light (08:00 0 %, 14:00 80 %, 20:00 0 %), posted and
     * then shared under this name, as the editor and the share screen would; returns the short id.
     */
    static String sharedSchedule(EquipmentFB light, String name, boolean isPublic) {
        AutomationFB automation = post(suncycleJson(light.getId(), everyChannel(light, "segments",
                "[{\"time\":\"08:00\",\"value\":\"0\"},{\"time\":\"14:00\",\"value\":\"80\"},{\"time\":\"20:00\",\"value\":\"0\"}]")));
        SharedAutomationFB share = new SharedAutomationFB();
        share.setAutomationId(automation.getId());
        share.setName(name);
        share.setPublic(isPublic);
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class)
                .shareSchedule(share.wrap()).toBlocking().first().getShortenedId();
    }

    /** One automation connection per colour channel of the light, each with this field. */
    static String everyChannel(EquipmentFB light, String field, String json) {
        StringBuilder out = new StringBuilder();
        for (EquipConnectionFB c : light.getColorChannels()) {
            out.append(out.length() == 0 ? "" : ",").append("{\"connection_id\":\"").append(c.getId())
                    .append("\",\"").append(field).append("\":").append(json).append("}");
        }
        return out.toString();
    }

    /** A suncycle schedule from 08:00 to 20:00 on the light with this id and these connections. */
    static String suncycleJson(String lightId, String connections) {
        return "{\"type\":\"schedule\",\"actions\":[{\"type\":\"suncycle\",\"equipment_id\":\"" + lightId
                + "\",\"parameters\":{\"sunrise\":\"08:00\",\"sunset\":\"20:00\",\"moon_phases\":false,"
                + "\"connections\":[" + connections + "]}}]}";
    }

    /** A geolocation schedule (Red Sea, Egypt; high noon 13:00; moon phases) on the light with this id and these connections. */
    static String geolocationJson(String lightId, String connections) {
        return "{\"type\":\"schedule\",\"actions\":[{\"type\":\"geolocation\",\"equipment_id\":\"" + lightId
                + "\",\"parameters\":{\"high_noon\":\"13:00\",\"moon_phases\":true,\"location\":{\"lat\":\"27.9158\","
                + "\"lng\":\"34.3300\",\"name\":\"Red Sea, Egypt\"},\"connections\":[" + connections + "]}}]}";
    }

    /** A screen opened with these extras under the given cache keys, as its caller opens it. */
    static <T extends Activity> T openWith(Class<T> screen, EquipmentFB light, String lightKey) {
        Intent intent = new Intent().putExtra(lightKey, ModelCache.getEquipmentCache().put(light));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }




    /** Opens the time picker behind this view and sets the time, as the user would. */
    static void pickTime(View dropdown, int hour, int minute) {
        tap(dropdown);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tank's automations as the server holds them. */
    static List<JsonObject> automations(ApiServer server) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/automations").getAsJsonArray()) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
