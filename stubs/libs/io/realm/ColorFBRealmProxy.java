// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import android.util.JsonReader;

import com.melvatro.fishbit.commons.models.ColorFB;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stored form of ColorFB. It has no fields of its own: the model's fields hold the data. */
public class ColorFBRealmProxy extends ColorFB implements RealmObjectProxy {

    public ColorFBRealmProxy() {
    }

    public static Table initTable(SharedRealm sharedRealm) { return ProxyHelper.initTable(sharedRealm, ColorFB.class); }
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) { return ProxyHelper.createRealmObjectSchema(schema, ColorFB.class); }
    /**
     * This stub ignores allowExtraColumns, which Realm uses to decide whether columns the model
     * does not declare are an error.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) { return ProxyHelper.validateTable(sharedRealm, ColorFB.class); }
    public static List<String> getFieldNames() { return ProxyHelper.fieldNames(ColorFB.class); }
    public static String getTableName() { return ProxyHelper.tableName(ColorFB.class); }
    public static ColorFB copyOrUpdate(Realm realm, ColorFB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, update, cache); }
    /**
     * The cache map is ignored in this stub, unlike Realm, where it stops an object reached twice
     * from being inserted twice.
     */
    public static long insert(Realm realm, ColorFB object, Map<RealmModel, Long> cache) { return ProxyHelper.insert(realm, object, false); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { ProxyHelper.insert(realm, objects, false); }
    public static long insertOrUpdate(Realm realm, ColorFB object, Map<RealmModel, Long> cache) { return ProxyHelper.insert(realm, object, true); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { ProxyHelper.insert(realm, objects, true); }
    /**
     * This stub throws for JSON, whereas Realm parses the JSON into a created or updated object.
     */
    public static ColorFB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.jsonUnsupported(); }
    public static ColorFB createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.jsonUnsupported(); }
    public static ColorFB createDetachedCopy(ColorFB object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return ProxyHelper.createDetachedCopy(object, depth, maxDepth, cache);
    }
}
