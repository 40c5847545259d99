/*
 * Gson serializer that writes notification states as a single status key, handing the status value
 * to the context so a registered StatusFB serializer, which emits push and email flags, can format
 * it.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.NotificationStatesFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NotificationStatesFBSerializer implements JsonSerializer<NotificationStatesFB> {
    @Override
    public JsonElement serialize(NotificationStatesFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.add("status", context.serialize(src.getStatus()));

        return object;
    }
}
