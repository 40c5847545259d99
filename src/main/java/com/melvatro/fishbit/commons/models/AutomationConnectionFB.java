/*
 * Ties one equipment connection, by id, to either a single value or a schedule of SegmentFB
 * points. It converts in both directions between the segment list and an ordered
 * minute-to-brightness map, and finds the matching EquipConnectionFB in an equipment's channel
 * list.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import org.apache.commons.collections4.map.LinkedMap;

public class AutomationConnectionFB extends RealmObject {

    // Connection Id to the actual connection.
    private String connectionId;

    private String value;

    private String maxValue;

    private RealmList<SegmentFB> segments;

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public RealmList<SegmentFB> getSegments() {
        return segments;
    }

    public void setSegments(RealmList<SegmentFB> segments) {
        this.segments = segments;
    }

    /**
     * Copies only the connection id and the schedule; value and maxValue stay null.
     */
    public static AutomationConnectionFB fromColorChannel(ColorChannelFB colorChannel) {
        AutomationConnectionFB connection = new AutomationConnectionFB();
        connection.setConnectionId(colorChannel.getConnectionId());

        connection.setSegments(SegmentFB.fromHashMap(colorChannel.getMinuteAndBrightnessMap()));

        return connection;
    }

    /**
     * LinkedMap keeps segment order. If two segments share a minute, the later value replaces the
     * earlier one but keeps the first one's position. Null segments give an empty map.
     */
    public LinkedMap<Integer, Double> segmentsToMinuteAndBrightnessMap() {
        LinkedMap<Integer, Double> minuteAndBrightnessMap = new LinkedMap<>();

        if (getSegments() != null) {
            for (SegmentFB segment : getSegments()) {
                minuteAndBrightnessMap.put(segment.getTimeInMinutes(), segment.getValueDouble());
            }
        }

        return minuteAndBrightnessMap;
    }

    /**
     * Linear scan by id over the equipment's colour channels; returns null when the list is null
     * or nothing matches. A channel with a null id throws.
     */
    public EquipConnectionFB findEquipmentConnection(EquipmentFB equipment) {
        List<EquipConnectionFB> channels = equipment.getColorChannels();

        if (channels != null) {
            for (EquipConnectionFB c : channels) {
                if (c.getId().equals(getConnectionId())) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * Same id match as the overload above, over a list the caller already holds.
     */
    public EquipConnectionFB findEquipmentConnection(List<EquipConnectionFB> equipConnectionFBs) {
        if (equipConnectionFBs != null) {
            for (EquipConnectionFB c : equipConnectionFBs) {
                if (c.getId().equals(getConnectionId())) {
                    return c;
                }
            }
        }

        return null;
    }

    public void setSegmentsFromMap(LinkedMap<Integer, Double> minuteAndBrightnessMap) {
        setSegments(SegmentFB.fromHashMap(minuteAndBrightnessMap));
    }

}
