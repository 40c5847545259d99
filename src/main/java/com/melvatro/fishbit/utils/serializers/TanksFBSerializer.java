/*
 * Gson serializer that writes a TanksFB as a JSON object with snake_case keys, e.g. getTimeZone
 * becomes "time_zone" and getWaterType becomes "water_type".
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.TanksFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TanksFBSerializer implements JsonSerializer<TanksFB> {
    @Override
    public JsonElement serialize(TanksFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("name", src.getName());
        object.addProperty("time_zone", src.getTimeZone());
        object.addProperty("water_type", src.getWaterType());
        // Volume and dimensions are structured values, so they go through Gson's context and are
        // serialized by their runtime classes.
        object.add("volume", context.serialize(src.getVolume()));
        object.add("dimensions", context.serialize(src.getDimensions()));

        return object;
    }
}
