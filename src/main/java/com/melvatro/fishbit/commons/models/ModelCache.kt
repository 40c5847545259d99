/*
 * Stores objects in a least-recently-used cache under freshly generated UUID strings. put returns
 * the id, and mustGet fetches the object by that id. Callers must keep the id and read it back
 * before the entry is evicted. The companion holds shared caches, one per model type.
 */
package com.melvatro.fishbit.commons.models

import androidx.collection.LruCache
import java.util.UUID

class ModelCache<T : Any> {
    private var cacheSize = 100
    /**
     * Initial capacity is 100 entries; setCacheSize keeps this field and the cache capacity in
     * step.
     */
    private val cache = LruCache<String, T>(cacheSize)
    fun getCacheSize(): Int {
        return cacheSize
    }

    fun setCacheSize(newCacheSize: Int) {
        cacheSize = newCacheSize
        // Shrinking the capacity trims the cache, evicting least recently used entries at once.
        cache.resize(newCacheSize)
    }

    /**
     * A null object stores nothing and returns null instead of an id.
     */
    fun put(obj: T?): String? {
        if (obj == null) {
            return null
        }
        // Every call makes a new id, so putting the same object twice creates two separate
        // entries.
        val id = UUID.randomUUID().toString()
        cache.put(id, obj)
        return id
    }

    /**
     * Throws IllegalArgumentException for an unknown id, or one evicted as least recently used
     * after cacheSize entries.
     */
    fun mustGet(cacheId: String): T {
        return cache[cacheId] ?: throw IllegalArgumentException("No case found for cacheId $cacheId")
    }

    /**
     * Each of these shared caches has its own capacity of 100, and all share it across the whole
     * process.
     */
    companion object {
        @JvmStatic
        val equipmentCache = ModelCache<EquipmentFB>()
        @JvmStatic
        val equipmentsCache = ModelCache<List<EquipmentFB>>()
        @JvmStatic
        val automationCache = ModelCache<AutomationFB>()
        @JvmStatic
        val segmentFbsCache = ModelCache<List<SegmentFB>>()
        @JvmStatic
        val segmentFbCache = ModelCache<SegmentFB>()
        @JvmStatic
        val manualOverrideFBCache = ModelCache<ManualOverrideFB>()
        @JvmStatic
        val colorChannelFBsCache = ModelCache<List<ColorChannelFB>>()
        @JvmStatic
        val locationFBCache = ModelCache<LocationFB>()
        @JvmStatic
        val schedulePresetFBCache = ModelCache<SchedulePresetFB>()
    }
}
