/*
 * Gson serializer that wraps a meta object's particle user under the particle_user key, handing
 * that user to the context so a registered ParticleUserFB serializer can produce its fields.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.MetaFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MetaFBSerializer implements JsonSerializer<MetaFB> {
    @Override
    public JsonElement serialize(MetaFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.add("particle_user", context.serialize(src.getParticleUser()));

        return object;
    }
}
