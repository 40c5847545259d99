/*
 * Gson serializer that writes an automation connection as a JSON object with snake_case keys,
 * adding connection_id and value as primitives and handing segments and max_value to the Gson
 * context so their registered serializers or default reflection format them.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AutomationConnectionFBSerializer implements JsonSerializer<AutomationConnectionFB> {
    @Override
    public JsonElement serialize(AutomationConnectionFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("connection_id", src.getConnectionId());
        object.addProperty("value", src.getValue());
        object.add("segments", context.serialize(src.getSegments()));
        object.add("max_value", context.serialize(src.getMaxValue()));

        return object;
    }
}
