/*
 * Gson serializer that writes a notification status as two boolean flags, push and email, read
 * from isPush and isEmail; NotificationStatesFB places this object under its status key when this
 * serializer is registered.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.StatusFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StatusFBSerializer implements JsonSerializer<StatusFB> {
    @Override
    public JsonElement serialize(StatusFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("push", src.isPush());
        object.addProperty("email", src.isEmail());

        return object;
    }
}
