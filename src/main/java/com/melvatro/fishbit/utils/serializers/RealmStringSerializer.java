/*
 * Gson serializer that flattens a RealmString wrapper to its bare string value, so a list of them
 * becomes a JSON array of strings rather than of objects.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.utils.RealmString;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RealmStringSerializer implements JsonSerializer<RealmString> {
    @Override
    public JsonElement serialize(RealmString src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src.getStringValue());
    }
}
