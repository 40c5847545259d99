/*
 * Gson serializer for an equipment's state that always writes is_offline, passes firmware and
 * manual_override through the context, and adds the outlets and connections lists only when they
 * hold items.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.commons.models.EquipmentStateFB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EquipmentStateFBSerializer implements JsonSerializer<EquipmentStateFB> {
    @Override
    public JsonElement serialize(EquipmentStateFB src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        object.addProperty("is_offline", src.isOffline());
        object.add("firmware", context.serialize(src.getFirmware()));
        object.add("manual_override", context.serialize(src.getManualOverride()));

        // Null and empty lists are both omitted, so a device with no outlets produces no outlets
        // key rather than [].
        if(src.getOutlets() != null && src.getOutlets().size()>0)
            object.add("outlets", context.serialize(src.getOutlets()));

        if(src.getConnections() != null && src.getConnections().size()>0)
            object.add("connections", context.serialize(src.getConnections()));

        return object;
    }
}
