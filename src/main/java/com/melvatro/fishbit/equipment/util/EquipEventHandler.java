/*
 * Holds one app-wide registry of listeners keyed by tag and forwards each received toggle response
 * to every registered listener. A listener added with a tag already in use replaces the earlier
 * one. Responses go out in the order the tags were added.
 */
package com.melvatro.fishbit.equipment.util;

import org.apache.commons.collections4.map.LinkedMap;

public class EquipEventHandler {
    private static EquipEventHandler ourInstance = new EquipEventHandler();
    private LinkedMap<String, EquipEventListener> handlers;

    public static EquipEventHandler getInstance() {
        return ourInstance;
    }

    private EquipEventHandler() {
        this.handlers = new LinkedMap<>();
    }

    public void addListener(String tag, EquipEventListener handler){
        handlers.put(tag, handler);
    }

    public void removeListener(String tag){
        handlers.remove(tag);
    }

    public void onPushReceived(EquipToggleResponseFB response){
        for (String key:
                handlers.asList()) {
            // The value is read twice per key and used only when it is not null.
            if(handlers.get(key)!=null)
                handlers.get(key).onResponse(response);
        }
    }
}
