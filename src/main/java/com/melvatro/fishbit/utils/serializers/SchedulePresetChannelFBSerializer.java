/*
 * Gson serializer that writes a schedule preset channel as its color plus its segments, with the
 * segments going through the Gson context so a registered serializer for their type, or default
 * reflection, formats them.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.SchedulePresetChannelFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SchedulePresetChannelFBSerializer implements JsonSerializer<SchedulePresetChannelFB> {
    @Override
    public JsonElement serialize(SchedulePresetChannelFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("color", src.getColor());
        object.add("segments", context.serialize(src.getSegments()));

        return object;
    }
}
