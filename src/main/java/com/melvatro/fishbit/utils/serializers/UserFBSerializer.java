/*
 * Gson serializer that writes a user account, putting id, email, email_confirmed and the current
 * and last sign-in times and IPs in as primitives, then nesting preferences and meta through the
 * Gson context.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.UserFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserFBSerializer implements JsonSerializer<UserFB> {
    @Override
    public JsonElement serialize(UserFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("email", src.getEmail());
        object.addProperty("email_confirmed", src.isEmailConfirmed());
        object.addProperty("current_sign_in_at", src.getCurrentSignInAt());
        object.addProperty("current_sign_in_ip", src.getCurrentSignInIp());
        object.addProperty("last_sign_in_at", src.getLastSignInAt());
        object.addProperty("last_sign_in_ip", src.getLastSignInIp());

        // Nesting through the context lets registered serializers chain, for example preferences
        // to notifications to status, and meta to particle_user with email and access_token.
        object.add("preferences", context.serialize(src.getPreferences()));
        object.add("meta", context.serialize(src.getMeta()));

        return object;
    }
}
