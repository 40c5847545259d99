/*
 * Gson serializer that writes an EquipConnectionFB as a JSON object with snake_case keys, e.g.
 * getCurrentMode becomes "current_mode".
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EquipConnectionFBSerializer implements JsonSerializer<EquipConnectionFB> {
    @Override
    public JsonElement serialize(EquipConnectionFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("type", src.getType());
        object.addProperty("name", src.getName());
        object.addProperty("current_mode", src.getCurrentMode());
        object.addProperty("current_value", src.getCurrentValue());
        object.addProperty("default_value", src.getDefaultValue());
        // Mode options and outlet ids are structured values, so they go through Gson's context and
        // are serialized by their runtime classes.
        object.add("mode_options", context.serialize(src.getModeOptions()));
        object.add("outlet_ids", context.serialize(src.getOutletIds()));

        return object;
    }
}
