/*
 * Gson serializer for notification settings: all is written directly as a primitive, while
 * hardware and tanks are handed to the Gson context, which applies any registered serializer for
 * their types or falls back to reflection.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.NotificationsFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NotificationsFBSerializer implements JsonSerializer<NotificationsFB> {
    @Override
    public JsonElement serialize(NotificationsFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("all", src.getAll());
        object.add("hardware", context.serialize(src.getHardware()));
        object.add("tanks", context.serialize(src.getTanks()));

        return object;
    }
}
