/*
 * Gson serializer that writes an equipment item with its ids, name, product, type and device_id,
 * and passes its state through the context so a registered state serializer can format it.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EquipmentFBSerializer implements JsonSerializer<EquipmentFB> {
    @Override
    public JsonElement serialize(EquipmentFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("tankId", src.getTankId());
        object.addProperty("name", src.getName());
        object.addProperty("product", src.getProduct());
        object.addProperty("type", src.getType());
        object.addProperty("device_id", src.getDeviceId());

        object.add("state", context.serialize(src.getState()));

        // A null or empty children list leaves the key out entirely instead of writing null or an
        // empty array.
        if(src.getChildren() != null && src.getChildren().size()>0)
            object.add("children", context.serialize(src.getChildren()));

        return object;
    }
}
