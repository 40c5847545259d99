/*
 * Gson serializer that writes a particle user as an object with exactly two keys, email and
 * access_token, both read from getters; no other fields of the model reach the JSON.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.ParticleUserFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ParticleUserFBSerializer implements JsonSerializer<ParticleUserFB> {
    @Override
    public JsonElement serialize(ParticleUserFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("email", src.getEmail());
        object.addProperty("access_token", src.getAccessToken());

        return object;
    }
}
