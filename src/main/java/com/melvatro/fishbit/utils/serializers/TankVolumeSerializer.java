/*
 * Gson serializer that writes a tank volume as a value and its unit, copying both straight from
 * the getters with no conversion, so a reader must interpret value by unit.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TankVolumeSerializer implements JsonSerializer<TankVolumeFB> {
    @Override
    public JsonElement serialize(TankVolumeFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("value", src.getValue());
        object.addProperty("unit", src.getUnit());

        return object;
    }
}
