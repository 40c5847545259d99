/*
 * Gson serializer that writes tank dimensions as height, width and length plus a unit key; the
 * numbers are copied as given with no conversion, so they only make sense read together with unit.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TankDimensionsSerializer implements JsonSerializer<TankDimensionsFB> {
    @Override
    public JsonElement serialize(TankDimensionsFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("height", src.getHeight());
        object.addProperty("width", src.getWidth());
        object.addProperty("length", src.getLength());
        object.addProperty("unit", src.getUnit());

        return object;
    }
}
