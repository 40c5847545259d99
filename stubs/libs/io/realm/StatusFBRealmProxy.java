// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import android.util.JsonReader;

import com.melvatro.fishbit.commons.models.StatusFB;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stored form of StatusFB. It has no fields of its own: the model's fields hold the data. */
public class StatusFBRealmProxy extends StatusFB implements RealmObjectProxy, StatusFBRealmProxyInterface {

    public StatusFBRealmProxy() {
    }

    public static Table initTable(SharedRealm sharedRealm) { return ProxyHelper.initTable(sharedRealm, StatusFB.class); }
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema schema) { return ProxyHelper.createRealmObjectSchema(schema, StatusFB.class); }
    /**
     * Here allowExtraColumns has no effect, unlike Realm, where it decides whether extra table
     * columns fail validation.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) { return ProxyHelper.validateTable(sharedRealm, StatusFB.class); }
    public static List<String> getFieldNames() { return ProxyHelper.fieldNames(StatusFB.class); }
    public static String getTableName() { return ProxyHelper.tableName(StatusFB.class); }
    public static StatusFB copyOrUpdate(Realm realm, StatusFB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) { return ProxyHelper.copyOrUpdate(realm, object, update, cache); }
    public static long insert(Realm realm, StatusFB object, Map<RealmModel, Long> cache) { return ProxyHelper.insert(realm, object, false); }
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { ProxyHelper.insert(realm, objects, false); }
    public static long insertOrUpdate(Realm realm, StatusFB object, Map<RealmModel, Long> cache) { return ProxyHelper.insert(realm, object, true); }
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) { ProxyHelper.insert(realm, objects, true); }
    /**
     * Throws whatever ProxyHelper.jsonUnsupported returns, unlike Realm, which fills a new or
     * existing object from the JSON.
     */
    public static StatusFB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) { throw ProxyHelper.jsonUnsupported(); }
    public static StatusFB createUsingJsonStream(Realm realm, JsonReader reader) { throw ProxyHelper.jsonUnsupported(); }
    public static StatusFB createDetachedCopy(StatusFB object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return ProxyHelper.createDetachedCopy(object, depth, maxDepth, cache);
    }
}
