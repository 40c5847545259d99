/*
 * Gson serializer that writes an AutomationActionFB as a JSON object with snake_case keys, e.g.
 * getEquipmentId becomes "equipment_id".
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AutomationActionFBSerializer implements JsonSerializer<AutomationActionFB> {
    @Override
    public JsonElement serialize(AutomationActionFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("equipment_id", src.getEquipmentId());
        object.addProperty("type", src.getType());
        // Parameters are handed to Gson's context, which serializes them by their runtime class
        // instead of as a plain property.
        object.add("parameters", context.serialize(src.getParameters()));

        return object;
    }
}
