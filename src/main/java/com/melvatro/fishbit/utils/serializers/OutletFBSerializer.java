/*
 * Gson serializer that writes an outlet's id, number, current_mode and current_value as primitives
 * and nests its equipment through the context.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.OutletFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class OutletFBSerializer implements JsonSerializer<OutletFB> {
    @Override
    public JsonElement serialize(OutletFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("number", src.getNumber());
        object.addProperty("current_mode", src.getCurrentMode());
        object.addProperty("current_value", src.getCurrentValue());

        // Going through the context lets a registered EquipmentFB serializer format the nested
        // item, including its own state and children.
        object.add("equipment", context.serialize(src.getEquipment()));

        return object;
    }
}
