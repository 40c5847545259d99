package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson serializer that writes a manual override as exactly one key: until when an until value is
 * set, otherwise cancel.
 */
public class ManualOverrideFBSerializer implements JsonSerializer<ManualOverrideFB> {
    @Override
    public JsonElement serialize(ManualOverrideFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // With no until value the object holds only the cancel flag, for example {"cancel":true};
        // once until is set, cancel is not written at all.
        if(src.getUntil() == null)
            object.addProperty("cancel", src.isCancel());
        else
            object.addProperty("until", src.getUntil());

        return object;
    }
}
