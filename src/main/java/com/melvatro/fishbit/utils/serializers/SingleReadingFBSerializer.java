/*
 * Gson serializer that writes a single reading with its id, value, reading_type, period and
 * monitor_reading, and its time under the timestamp key.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SingleReadingFBSerializer implements JsonSerializer<SingleReadingFB> {
    @Override
    public JsonElement serialize(SingleReadingFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("id", src.getId());
        object.addProperty("value", src.getValue());
        // The timestamp key is filled from getTimeStampISO, so its format is whatever string that
        // getter returns.
        object.addProperty("timestamp", src.getTimeStampISO());
        object.addProperty("monitor_reading", src.isMonitorReading());
        object.addProperty("reading_type", src.getReadingType());
        object.addProperty("period", src.getPeriod());

        return object;
    }
}
