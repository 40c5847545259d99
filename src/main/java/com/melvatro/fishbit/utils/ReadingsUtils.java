package com.melvatro.fishbit.utils;

import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReadingsUtils {

    /**
     * Walks the map in insertion order and tags each reading with its map key as the type.
     */
    public static List<SingleReadingFB> joinReadingsHashMap(LinkedHashMap<String, List<SingleReadingFB>> readings) {
        List<SingleReadingFB> singleReadingFBList = new LinkedList<>();
        for (Map.Entry<String, List<SingleReadingFB>> entry : readings.entrySet()) {
            String key = entry.getKey();
            List<SingleReadingFB> value = entry.getValue();
            for (SingleReadingFB reading: value) { singleReadingFBList.add(new SingleReadingFB(reading, key)); }
        }
        return singleReadingFBList;
    }

    /**
     * pH, Temperature and Salinity always come first, in that order, with a no-value placeholder
     * for each one that is absent. The rest follow sorted by type, with placeholders for known
     * types that have no readings. A null map gives an empty list.
     */
    public static List<SingleReadingFB> buildReadingsCardList(List<ReadingTypeFB> readingTypes, LinkedHashMap<String, List<SingleReadingFB>> readings) {
        List<SingleReadingFB> result = new LinkedList<>();
        String [] preferredOrder = { "pH", "Temperature", "Salinity" };

        if (readings != null) {
            for (int i = 0; i < 3; i++ ) {
                String type = preferredOrder[i];
                if (readings.containsKey(type)) {  //reading data is available for this type
                    // Removing the entry changes the caller's map and keeps these three types out
                    // of the join below.
                    result.addAll(readings.remove(type));
                } else {  //the current reading type does not exist in the linked hash map. Therefore add it to the final result list.
                    result.add(addMissingType(type));  //add a Single Reading object not reporting
                }
            }

            //join all other readings that exist in readings hashmap.
            List<SingleReadingFB > singleReadingFBList= joinReadingsHashMap(readings);
            List<String > preferredOrderList = Arrays.asList(preferredOrder);

            //add missing types for other readings
            singleReadingFBList = addMissingTypes(readingTypes, singleReadingFBList, preferredOrderList);

            // The sort also orders the placeholders added above, which were appended in no fixed
            // order.
            Collections.sort(singleReadingFBList, (o1, o2) -> o1.getReadingType().compareTo(o2.getReadingType()));
            result.addAll(singleReadingFBList);
        }

        return result;
    }

    private static SingleReadingFB addMissingType(String type) {
        SingleReadingFB singleReadingFB = new SingleReadingFB();
        singleReadingFB.setMonitorReading(false);
        singleReadingFB.setNoValue(true);
        singleReadingFB.setReadingType(type);
        return singleReadingFB;
    }

    private static List<SingleReadingFB   > addMissingTypes(List<ReadingTypeFB> readingTypes,
                               List<SingleReadingFB> readingList, List<String> orderList) {

        // false marks a known type with no reading; true marks a type that already has readings or
        // belongs to the preferred order.
        Map<String, Boolean> map = new HashMap<String, Boolean>(readingTypes.size());
        for (ReadingTypeFB readingTypeFB : readingTypes) {
            map.put(readingTypeFB.getName(), false);
        }

        for (SingleReadingFB singleReadingFB : readingList) {
            map.put(singleReadingFB.getReadingType(), true);
        }

        for (String label: orderList) {
            // The preferred types were handled earlier, so they never get a second placeholder
            // here.
            map.put(label, true);
        }

        /*
            For all the values in the HashMap, if the value is false,
            add a SingleReadingFB object in the result list. Also, mark the
            object as monitorReading false
        */
        for(String key: map.keySet()){
            if(!map.get(key)){
                SingleReadingFB singleReadingFB = new SingleReadingFB();
                singleReadingFB.setMonitorReading(false);
                singleReadingFB.setNoValue(true);
                singleReadingFB.setReadingType(key);
                // Placeholders are appended to the same list that was passed in, and that list is
                // returned.
                readingList.add(singleReadingFB);
            }
        }

        return readingList;
    }
}
