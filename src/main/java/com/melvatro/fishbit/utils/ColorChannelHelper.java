/*
 * Turns a channel's RGB hex string into an opaque Android colour int, falling back to white.
 */
package com.melvatro.fishbit.utils;

import android.graphics.Color;

import com.melvatro.fishbit.commons.models.EquipConnectionFB;

public class ColorChannelHelper {

    public static int getColorFor(EquipConnectionFB colorChannel) {
        try {
            // Any failure, such as a null step in this chain or unparsable hex, yields white. For
            // example, "00ff00" gives 0xff00ff00.
            String hex = colorChannel.getModeOptions().getColor().getHex();
            // hex holds RGB only, force full opacity
            return Integer.parseInt(hex, 16) | 0xff000000;
        } catch (Exception ex) {
            return Color.WHITE;
        }
    }
}
