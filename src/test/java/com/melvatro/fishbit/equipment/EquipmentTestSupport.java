package com.melvatro.fishbit.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;

import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.devicesetup.ui.DiscoverDeviceActivity;
import io.particle.android.sdk.devicesetup.ui.SuccessActivity;
import org.robolectric.Robolectric;
import stubserver.ApiServer;

/**
 * Shared steps of the equipment tests (not a test): the demo tank signed in, taps and typing,
 * following the screen an activity started, playing the device in the set-up stand-in, and the
 * server's view of the tank's equipment.
 */
public final class EquipmentTestSupport {

    private EquipmentTestSupport() {
    }

    /** A fresh server, the demo user signed in and its tank the app's tank. */
    public static ApiServer signedIn() {
        return TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
    }

    public static String tankId() {
        return FishBitApplication.getInstance().getTank().getId();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps a view, idling the main looper before and after. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The intent `from` started next, checked to be for `cls`. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent intent = TestBackend.waitForStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen `from` started next (checked to be a `cls`), created and resumed. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Plays the device through the set-up `starter` opened: id and product, Connect, Done. */
    public static SuccessActivity playDevice(Activity starter, String deviceId, String product) {
        DiscoverDeviceActivity discover = open(starter, DiscoverDeviceActivity.class);
        type(discover, R.id.particle_setup_device_id, deviceId);
        type(discover, R.id.particle_setup_product, product);
        tap(discover, R.id.action_wifi);
        SuccessActivity success = open(discover, SuccessActivity.class);
        tap(success, R.id.action_done);
        return success;
    }

    /** Cancels the set-up `starter` opened. */
    public static void cancelDevice(Activity starter) {
        tap(open(starter, DiscoverDeviceActivity.class), R.id.action_cancel);
    }

    /** The tank's top-level equipment with this name, as the server lists it, or null. */
    public static JsonObject onServer(ApiServer server, String name) {
        String tank = FishBitApplication.getInstance().getTank().getId();
        for (JsonElement e : server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tank + "/equipment").getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
