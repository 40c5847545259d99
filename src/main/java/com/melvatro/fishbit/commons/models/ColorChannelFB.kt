/*
 * Represents a color channel built either from an equipment connection or from an automation
 * connection paired with its equipment connection. It holds a display color, a name, a connection
 * id and a minute-to-brightness map. Equality and hash code use only name and connection id, so
 * channels that differ in color or map still compare equal.
 */
package com.melvatro.fishbit.commons.models

import com.melvatro.fishbit.utils.ColorChannelHelper
import org.apache.commons.collections4.map.LinkedMap

class ColorChannelFB {

    /**
     * LinkedMap keeps insertion order; it stays empty unless fromScriptConnection fills it.
     */
    var minuteAndBrightnessMap = LinkedMap<Int, Double>()
    /**
     * Starts at -1; nothing in this class assigns it.
     */
    var dataSetIndex = -1
    var color = 0
    var name: String? = null
    var connectionId: String? = null

    constructor() {}
    constructor(connection: EquipConnectionFB) {
        color = ColorChannelHelper.getColorFor(connection)
        name = connection.name
        connectionId = connection.id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val colorChannel = other as ColorChannelFB
        return (colorChannel.name == name
                && colorChannel.connectionId == connectionId)
    }

    override fun hashCode(): Int {
        var result = connectionId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Throws NullPointerException when name is null, as after the no-argument constructor.
        return name!!
    }

    companion object {
        @JvmStatic
        fun fromScriptConnection(connection: AutomationConnectionFB, equipConnection: EquipConnectionFB): ColorChannelFB {
            val cc = ColorChannelFB()
            cc.name = equipConnection.name
            cc.color = ColorChannelHelper.getColorFor(equipConnection)
            // The brightness map and connectionId come from the automation connection, while name
            // and color come from the equipment connection.
            cc.minuteAndBrightnessMap = connection.segmentsToMinuteAndBrightnessMap()
            cc.connectionId = connection.connectionId
            return cc
        }
    }
}
