/*
 * Gson serializer that writes an AutomationTriggerFB as a JSON object with id and type as plain
 * properties.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AutomationTriggerFBSerializer implements JsonSerializer<AutomationTriggerFB> {
    @Override
    public JsonElement serialize(AutomationTriggerFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("type", src.getType());
        // The condition goes through Gson's context, so it is serialized by its runtime class
        // rather than as a plain value.
        object.add("condition", context.serialize(src.getCondition()));

        return object;
    }
}
