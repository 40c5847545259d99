/*
 * Gson serializer that writes a SegmentFB as a JSON object with just "time" and "value".
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.SegmentFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SegmentFBSerializer implements JsonSerializer<SegmentFB> {
    @Override
    public JsonElement serialize(SegmentFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // Both keys match the getter names, and both values are written as plain properties.
        object.addProperty("time", src.getTime());
        object.addProperty("value", src.getValue());

        return object;
    }
}
