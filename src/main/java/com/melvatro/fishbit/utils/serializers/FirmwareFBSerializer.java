/*
 * Gson serializer that writes a FirmwareFB as a JSON object holding its name and version.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.FirmwareFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FirmwareFBSerializer implements JsonSerializer<FirmwareFB> {
    @Override
    public JsonElement serialize(FirmwareFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // Only these two properties are written, both with addProperty.
        object.addProperty("name", src.getName());
        object.addProperty("version", src.getVersion());

        return object;
    }
}
