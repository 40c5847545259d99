/*
 * Gson serializer that builds the JSON for automation parameters, always writing state and
 * moon_phases and leaving out optional timing fields when they are unset.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AutomationParametersFBSerializer implements JsonSerializer<AutomationParametersFB> {
    @Override
    public JsonElement serialize(AutomationParametersFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("state", src.isState());
        // A negative duration counts as absent and is omitted, while 0 is still sent.
        if(src.getDuration() >= 0) object.addProperty("duration", src.getDuration());
        object.addProperty("moon_phases", src.isMoonPhases());

        // Only sunrise is tested, and sunset is written alongside it without a check of its own.
        if(src.getSunrise() != null) {
            object.addProperty("sunrise", src.getSunrise());
            object.addProperty("sunset", src.getSunset());
        }

        if(src.getHighNoon() != null) object.addProperty("high_noon", src.getHighNoon());

        // Connections and location go through the context so their registered serializers apply.
        object.add("connections",context.serialize(src.getConnections()));
        object.add("location", context.serialize(src.getLocation()));

        return object;
    }
}
