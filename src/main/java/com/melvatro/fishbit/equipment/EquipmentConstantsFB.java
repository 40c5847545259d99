/*
 * Holds two shared string keys, one for equipment and one for automation.
 */
package com.melvatro.fishbit.equipment;

public class EquipmentConstantsFB
{
    public static final String EQUIPMENT   = "equipment";
    public static final String AUTOMATION  = "automation";
}
