/*
 * Callback that EquipEventHandler calls with each received toggle response.
 */
package com.melvatro.fishbit.equipment.util;

public interface EquipEventListener {
    void onResponse(EquipToggleResponseFB response);
}
