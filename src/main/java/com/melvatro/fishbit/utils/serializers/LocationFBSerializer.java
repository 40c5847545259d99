/*
 * Gson serializer that writes a LocationFB as a JSON object with "lat", "lng" and "name".
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.LocationFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LocationFBSerializer implements JsonSerializer<LocationFB> {
    @Override
    public JsonElement serialize(LocationFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // The keys are the short forms "lat" and "lng", matching the getter names rather than
        // spelled-out words.
        object.addProperty("lat", src.getLat());
        object.addProperty("lng", src.getLng());
        object.addProperty("name", src.getName());

        return object;
    }
}
