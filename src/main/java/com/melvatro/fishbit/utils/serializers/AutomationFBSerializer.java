/*
 * Gson serializer that writes an AutomationFB as a JSON object with its scalar fields as plain
 * properties and its nested parts serialized through Gson's context.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.AutomationFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AutomationFBSerializer implements JsonSerializer<AutomationFB> {
    @Override
    public JsonElement serialize(AutomationFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("name", src.getName());
        object.addProperty("active", src.isActive());
        object.addProperty("type", src.getType());
        // Triggers, actions and the shared automation are serialized by their runtime classes;
        // note the key "to_share" for getSharedAutomation.
        object.add("triggers", context.serialize(src.getTriggers()));
        object.add("actions", context.serialize(src.getActions()));
        object.add("to_share", context.serialize(src.getSharedAutomation()));

        return object;
    }
}
