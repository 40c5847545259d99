/*
 * Gson serializer that writes user preferences as a single notifications key, passing the
 * notifications object to the context so a registered NotificationsFB serializer can build its
 * all, hardware and tanks fields.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PreferencesFBSerializer implements JsonSerializer<PreferencesFB> {
    @Override
    public JsonElement serialize(PreferencesFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.add("notifications", context.serialize(src.getNotifications()));

        return object;
    }
}
