/*
 * Checks account rules without any screen. ApiErrorFB turns an HTTP error body into one readable
 * line per field, gives a fallback line for a body without errors, and returns null for a failure
 * that is not HTTP. The app's Gson writes a tank and user preferences in the wrapped shapes the
 * server expects. EmailValidador accepts only well-formed addresses.
 */
package com.melvatro.fishbit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melvatro.fishbit.commons.models.ApiErrorFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;

import java.io.IOException;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/** The rules the account screens rest on: error lines, request bodies, e-mail form. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void apiErrorGivesOneCapitalizedLinePerField() {
        // Field "email" with message "has already been taken" becomes "Email has already been
        // taken": the field name is capitalized and joined to the message by a space.
        assertEquals("Email has already been taken", error("{\"errors\":{\"email\":[\"has already been taken\"]}}").get(0));
        // An empty JSON object has no errors map, so the single generic line comes back.
        assertEquals("Something went wrong. Please try again.", error("{}").get(0));
        // An IOException carries no HTTP response, so the result is null rather than a list.
        assertNull(ApiErrorFB.makeFromThrowable(new IOException("offline")));
    }

    @Test
    public void serializersWriteTheServerShapes() {
        Gson gson = RetrofitBuilder.buildGson();
        TanksFB tank = new TanksFB();
        tank.setId("7");
        tank.setName("Reef");
        tank.setTimeZone("Europe/Paris");
        tank.setWaterType(TanksFB.WaterTypes.SALT.toString());
        tank.setVolume(new TankVolumeFB(TankVolumeFB.UnitTypes.LITERS));
        tank.getVolume().setValue(150);
        // wrap() nests the tank under a "tank" key. The volume 150 is written as the
        // floating-point 150.0, and the unit as lowercase "liters".
        assertEquals("{\"tank\":{\"id\":\"7\",\"name\":\"Reef\",\"time_zone\":\"Europe/Paris\",\"water_type\":\"salt\","
                + "\"volume\":{\"value\":150.0,\"unit\":\"liters\"}}}", gson.toJson(tank.wrap()));

        String user = "{\"preferences\":{\"notifications\":{\"all\":\"enabled\",\"hardware\":{\"status\":{\"push\":true,"
                + "\"email\":false}},\"tanks\":{\"alerts\":{\"push\":true,\"email\":true},\"reminders\":{\"push\":false,\"email\":false}}}}}";
        PreferencesFB preferences = gson.fromJson(user, UserFB.class).getPreferences();
        // Reading a user and writing back its preferences' wrap() must give the identical string,
        // so field order, nesting and booleans survive the round trip.
        assertEquals(user, gson.toJson(preferences.wrap()));
    }

    @Test
    public void emailValidatorAcceptsOnlyAddresses() {
        assertTrue(EmailValidador.isValidEmail("demo@fishbit.test"));
        assertFalse(EmailValidador.isValidEmail("demo@"));
        assertFalse(EmailValidador.isValidEmail("demo fishbit.test"));
        assertFalse(EmailValidador.isValidEmail(""));
        // Empty and null input are both rejected rather than throwing.
        assertFalse(EmailValidador.isValidEmail(null));
    }

    private static List<String> error(String body) {
        ResponseBody errorBody = ResponseBody.create(MediaType.get("application/json"), body);
        // Builds a 422 Retrofit error response around the body and wraps it in the RxJava
        // HttpException, the form in which ApiErrorFB receives a failed call.
        return ApiErrorFB.makeFromThrowable(new HttpException(Response.error(422, errorBody))).errorToString();
    }
}
