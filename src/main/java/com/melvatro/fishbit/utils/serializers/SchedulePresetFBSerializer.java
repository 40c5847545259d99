/*
 * Gson serializer that writes a SchedulePresetFB as a JSON object with name, sunrise and sunset as
 * plain properties.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SchedulePresetFBSerializer implements JsonSerializer<SchedulePresetFB> {
    @Override
    public JsonElement serialize(SchedulePresetFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("name", src.getName());
        object.addProperty("sunrise", src.getSunrise());
        object.addProperty("sunset", src.getSunset());
        // Channels go through Gson's context, so they are serialized by their runtime class.
        object.add("channels", context.serialize(src.getChannels()));

        return object;
    }
}
