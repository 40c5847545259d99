/*
 * Gson serializer that writes a ReadingTypeFB as a JSON object with its id, name and the min and
 * max bounds.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ReadingTypeFBSerializer implements JsonSerializer<ReadingTypeFB> {
    @Override
    public JsonElement serialize(ReadingTypeFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("name", src.getName());
        // The bounds are written as plain properties under "min" and "max".
        object.addProperty("min", src.getMin());
        object.addProperty("max", src.getMax());

        return object;
    }
}
