/*
 * Maps a TrekDataModel onto a Realm table and keeps its four links in the database: one link to a
 * TrekModel and three link lists to LocationDataModel, AdModel and RealmString rows. initTable
 * builds the table and any missing target tables, and validateTable checks an existing schema and
 * fills the static column indices. The accessors need those indices, so validateTable must run
 * before any getter or setter is used. New rows come from JSON, either as a whole JSONObject or
 * streamed from a JsonReader, or from copying an object graph, where a shared cache lets repeated
 * and cyclic references resolve to a single copied row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.RealmString;
import com.alvelor.treksInTheCity.models.entities.AdModel;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.entities.TrekDataModel;
import com.alvelor.treksInTheCity.models.entities.TrekModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrekDataModelRealmProxy extends TrekDataModel
    implements RealmObjectProxy {

    /**
     * Column positions of the four links, set only by validateTable and shared by every instance;
     * until then they hold the default 0.
     */
    private static long INDEX_TREK;
    private static long INDEX_LOCATIONDATA;
    private static long INDEX_TREKADS;
    private static long INDEX_LOCATIONIDDATA;
    /**
     * Field names in schema order, wrapped as unmodifiable so callers of getFieldNames cannot
     * change the list validateTable iterates.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("Trek");
        fieldNames.add("LocationData");
        fieldNames.add("TrekAds");
        fieldNames.add("LocationIdData");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Name-to-column map rebuilt on each validateTable call; it stays null before the first call,
     * and getColumnIndices then returns null.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Reads the Trek link on this row and returns null when it is unset; otherwise the realm
     * resolves the linked row index to a TrekModel object.
     */
    public TrekModel getTrek() {
        if (row.isNullLink(INDEX_TREK)) {
            return null;
        }
        return (TrekModel) realm.get(TrekModel.class, row.getLink(INDEX_TREK));
    }

    /**
     * A null value clears the link; otherwise only the value's row index is stored, so the value
     * must already be backed by a row.
     */
    public void setTrek(TrekModel value) {
        if (value == null) {
            row.nullifyLink(INDEX_TREK);
            return;
        }
        row.setLink(INDEX_TREK, value.row.getIndex());
    }

    /**
     * Builds a new RealmList wrapper on each call over the row's live link list, so adding to or
     * clearing the returned list changes the stored links directly.
     */
    public RealmList<LocationDataModel> getLocationData() {
        return new RealmList<LocationDataModel>(LocationDataModel.class, row.getLinkList(INDEX_LOCATIONDATA), realm);
    }

    /**
     * With a null argument the existing links stay as they are; otherwise the list is replaced by
     * the row indices of the given elements, in order and including repeats.
     */
    public void setLocationData(RealmList<LocationDataModel> value) {
        LinkView links = row.getLinkList(INDEX_LOCATIONDATA);
        if (value == null){
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Each call wraps the live TrekAds link list, the same way getLocationData does.
     */
    public RealmList<AdModel> getTrekAds() {
        return new RealmList<AdModel>(AdModel.class, row.getLinkList(INDEX_TREKADS), realm);
    }

    /**
     * Same replace rule as setLocationData: null leaves the TrekAds links alone, anything else
     * clears them and appends each element's row index.
     */
    public void setTrekAds(RealmList<AdModel> value) {
        LinkView links = row.getLinkList(INDEX_TREKADS);
        if (value == null){
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Each call wraps the live LocationIdData link list of RealmString rows.
     */
    public RealmList<RealmString> getLocationIdData() {
        return new RealmList<RealmString>(RealmString.class, row.getLinkList(INDEX_LOCATIONIDDATA), realm);
    }

    /**
     * Same replace rule as the other list setters: null changes nothing, otherwise the links are
     * cleared and rebuilt in iteration order.
     */
    public void setLocationIdData(RealmList<RealmString> value) {
        LinkView links = row.getLinkList(INDEX_LOCATIONIDDATA);
        if (value == null){
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table only when it is absent and returns the existing one otherwise. Each link
     * column needs its target table in place before addColumnLink runs, so each target's proxy
     * creates that table first when it is missing.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_TrekDataModel")) {
            Table table = transaction.getTable("class_TrekDataModel");
            if (!transaction.hasTable("class_TrekModel")) {
                TrekModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "Trek", transaction.getTable("class_TrekModel"));
            if (!transaction.hasTable("class_LocationDataModel")) {
                LocationDataModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "LocationData", transaction.getTable("class_LocationDataModel"));
            if (!transaction.hasTable("class_AdModel")) {
                AdModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "TrekAds", transaction.getTable("class_AdModel"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "LocationIdData", transaction.getTable("class_RealmString"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as is; its columns are not checked here, which is
        // validateTable's job.
        return transaction.getTable("class_TrekDataModel");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch between the stored table and the
     * four expected link fields. Along the way it records the column indices that every accessor
     * relies on.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TrekDataModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TrekDataModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TrekDataModel");
        // A table with more or fewer than 4 columns fails here, so a stored table with 5 columns
        // is rejected before any name is looked up.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Maps each stored column's name to its type, so the checks below can test presence and
        // type by name no matter where a column sits.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex yields -1 for an unknown name, so a missing field stops validation
            // before any index is cached.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TrekDataModel");
            }
            columnIndices.put(fieldName, index);
        }
        // These static assignments are what make the instance accessors work; they take the same
        // values just stored in columnIndices.
        INDEX_TREK = table.getColumnIndex("Trek");
        INDEX_LOCATIONDATA = table.getColumnIndex("LocationData");
        INDEX_TREKADS = table.getColumnIndex("TrekAds");
        INDEX_LOCATIONIDDATA = table.getColumnIndex("LocationIdData");

        // For each field the order is: the column exists, it has the link kind (LINK for Trek,
        // LINK_LIST for the lists), the target class table exists, and the column's link target
        // has the same schema as that table.
        if (!columnTypes.containsKey("Trek")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Trek'");
        }
        if (columnTypes.get("Trek") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TrekModel' for field 'Trek'");
        }
        if (!transaction.hasTable("class_TrekModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TrekModel' for field 'Trek'");
        }
        Table table_1 = transaction.getTable("class_TrekModel");
        // hasSameSchema compares the table the column actually links to with the expected target
        // table, so a Trek link aimed at any other class fails here.
        if (!table.getLinkTarget(INDEX_TREK).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'Trek': '" + table.getLinkTarget(INDEX_TREK).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("LocationData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LocationData'");
        }
        if (columnTypes.get("LocationData") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LocationDataModel' for field 'LocationData'");
        }
        if (!transaction.hasTable("class_LocationDataModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LocationDataModel' for field 'LocationData'");
        }
        Table table_2 = transaction.getTable("class_LocationDataModel");
        if (!table.getLinkTarget(INDEX_LOCATIONDATA).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'LocationData': '" + table.getLinkTarget(INDEX_LOCATIONDATA).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("TrekAds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TrekAds'");
        }
        if (columnTypes.get("TrekAds") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'AdModel' for field 'TrekAds'");
        }
        if (!transaction.hasTable("class_AdModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_AdModel' for field 'TrekAds'");
        }
        Table table_3 = transaction.getTable("class_AdModel");
        if (!table.getLinkTarget(INDEX_TREKADS).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'TrekAds': '" + table.getLinkTarget(INDEX_TREKADS).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("LocationIdData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LocationIdData'");
        }
        if (columnTypes.get("LocationIdData") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'LocationIdData'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'LocationIdData'");
        }
        Table table_4 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(INDEX_LOCATIONIDDATA).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'LocationIdData': '" + table.getLinkTarget(INDEX_LOCATIONIDDATA).getName() + "' expected - was '" + table_4.getName() + "'");
        }
    }

    /**
     * Table names are the class name with the "class_" prefix, matching the strings used in
     * initTable and validateTable.
     */
    public static String getTableName() {
        return "class_TrekDataModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the shared map as it is, without copying, and null before validateTable has run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Always starts by creating a new row, whatever the update flag; the flag is only passed on to
     * the nested proxies that build linked objects.
     */
    @SuppressWarnings("cast")
    public static TrekDataModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TrekDataModel obj = realm.createObject(TrekDataModel.class);
        // org.json's isNull is true for an absent key as well as for JSON null, so a missing field
        // and a null field both leave that link untouched.
        if (!json.isNull("Trek")) {
            TrekModel TrekObj = TrekModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("Trek"), update);
            obj.setTrek(TrekObj);
        }
        if (!json.isNull("LocationData")) {
            // Clearing first makes the stored list match the JSON array; for example,
            // "LocationData":[{...},{...}] leaves exactly two links, each a row built by
            // LocationDataModelRealmProxy.
            obj.getLocationData().clear();
            JSONArray array = json.getJSONArray("LocationData");
            // getLocationData is called again on each pass, and every call wraps the same
            // underlying link list, so each add lands in the stored list.
            for (int i = 0; i < array.length(); i++) {
                LocationDataModel item = LocationDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getLocationData().add(item);
            }
        }
        if (!json.isNull("TrekAds")) {
            obj.getTrekAds().clear();
            JSONArray array = json.getJSONArray("TrekAds");
            for (int i = 0; i < array.length(); i++) {
                AdModel item = AdModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getTrekAds().add(item);
            }
        }
        if (!json.isNull("LocationIdData")) {
            obj.getLocationIdData().clear();
            JSONArray array = json.getJSONArray("LocationIdData");
            for (int i = 0; i < array.length(); i++) {
                RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getLocationIdData().add(item);
            }
        }
        return obj;
    }

    /**
     * Walks one JSON object token by token and builds a new row as it goes. Because the row is
     * new, list items are appended without clearing first.
     */
    public static TrekDataModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TrekDataModel obj = realm.createObject(TrekDataModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and by case, and a field is used only when its value is
            // not JSON null; a nested object is read by handing the reader to the target proxy,
            // which consumes that value.
            if (name.equals("Trek") && reader.peek() != JsonToken.NULL) {
                TrekModel TrekObj = TrekModelRealmProxy.createUsingJsonStream(realm, reader);
                obj.setTrek(TrekObj);
            } else if (name.equals("LocationData") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    LocationDataModel item = LocationDataModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getLocationData().add(item);
                }
                reader.endArray();
            } else if (name.equals("TrekAds") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    AdModel item = AdModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getTrekAds().add(item);
                }
                reader.endArray();
            } else if (name.equals("LocationIdData") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getLocationIdData().add(item);
                }
                reader.endArray();
            } else {
                // Unknown names and null values both end here, and skipValue consumes the whole
                // value, nested or not, so the next nextName call stays in step.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject, which leaves the reader just past it for any
        // enclosing array or object.
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a realm with the same path is returned unchanged. An unmanaged
     * object, whose realm is null, or one from another realm file is copied instead.
     */
    public static TrekDataModel copyOrUpdate(Realm realm, TrekDataModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Copies newObject's links into a fresh row of this realm, following referenced objects and
     * reusing rows already made during the same copy through the cache.
     */
    public static TrekDataModel copy(Realm realm, TrekDataModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        TrekDataModel realmObject = realm.createObject(TrekDataModel.class);
        // Registering the new row before any links are followed means a reference that leads back
        // to newObject finds this row in the cache instead of copying again without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Add all object references and cross references
        TrekModel TrekObj = newObject.getTrek();
        // A null Trek leaves the new row's link unset; otherwise a cached copy is reused, or the
        // target proxy copies or returns the TrekModel.
        if (TrekObj != null) {
            TrekModel cacheTrek = (TrekModel) cache.get(TrekObj);
            if (cacheTrek != null) {
                realmObject.setTrek(cacheTrek);
            } else {
                realmObject.setTrek(TrekModelRealmProxy.copyOrUpdate(realm, TrekObj, update, cache));
            }
        }
        RealmList<LocationDataModel> LocationDataList = newObject.getLocationData();
        // A null source list is skipped, which leaves the new row's list empty; otherwise each
        // element is resolved through the cache or copied, keeping the source order.
        if (LocationDataList != null) {
            RealmList<LocationDataModel> LocationDataRealmList = realmObject.getLocationData();
            for (int i = 0; i < LocationDataList.size(); i++) {
                LocationDataModel LocationDataItem = LocationDataList.get(i);
                // The lookup goes by the source element, so an item that appears twice, or that an
                // earlier branch already copied, links to one shared copied row.
                LocationDataModel cacheLocationData = (LocationDataModel) cache.get(LocationDataItem);
                if (cacheLocationData != null) {
                    LocationDataRealmList.add(cacheLocationData);
                } else {
                    LocationDataRealmList.add(LocationDataModelRealmProxy.copyOrUpdate(realm, LocationDataList.get(i), update, cache));
                }
            }
        }
        RealmList<AdModel> TrekAdsList = newObject.getTrekAds();
        if (TrekAdsList != null) {
            RealmList<AdModel> TrekAdsRealmList = realmObject.getTrekAds();
            for (int i = 0; i < TrekAdsList.size(); i++) {
                AdModel TrekAdsItem = TrekAdsList.get(i);
                AdModel cacheTrekAds = (AdModel) cache.get(TrekAdsItem);
                if (cacheTrekAds != null) {
                    TrekAdsRealmList.add(cacheTrekAds);
                } else {
                    TrekAdsRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, TrekAdsList.get(i), update, cache));
                }
            }
        }
        RealmList<RealmString> LocationIdDataList = newObject.getLocationIdData();
        if (LocationIdDataList != null) {
            RealmList<RealmString> LocationIdDataRealmList = realmObject.getLocationIdData();
            for (int i = 0; i < LocationIdDataList.size(); i++) {
                RealmString LocationIdDataItem = LocationIdDataList.get(i);
                RealmString cacheLocationIdData = (RealmString) cache.get(LocationIdDataItem);
                if (cacheLocationIdData != null) {
                    LocationIdDataRealmList.add(cacheLocationIdData);
                } else {
                    LocationIdDataRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, LocationIdDataList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites the links of an existing row from newObject, and unlike copy it also clears what
     * the source lacks. Nested objects go through copyOrUpdate with update forced to true.
     */
    static TrekDataModel update(Realm realm, TrekDataModel realmObject, TrekDataModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Add all object references and cross references
        TrekModel TrekObj = newObject.getTrek();
        if (TrekObj != null) {
            TrekModel cacheTrek = (TrekModel) cache.get(TrekObj);
            if (cacheTrek != null) {
                realmObject.setTrek(cacheTrek);
            } else {
                realmObject.setTrek(TrekModelRealmProxy.copyOrUpdate(realm, TrekObj, true, cache));
            }
        } else {
            // A null Trek on the source clears the stored link here, where copy would leave it
            // unset.
            realmObject.setTrek(null);
        }
        RealmList<LocationDataModel> LocationDataList = newObject.getLocationData();
        RealmList<LocationDataModel> LocationDataRealmList = realmObject.getLocationData();
        // Each target list is cleared before the null check, so a null source list leaves the
        // stored list empty, not unchanged.
        LocationDataRealmList.clear();
        if (LocationDataList != null) {
            for (int i = 0; i < LocationDataList.size(); i++) {
                LocationDataModel LocationDataItem = LocationDataList.get(i);
                LocationDataModel cacheLocationData = (LocationDataModel) cache.get(LocationDataItem);
                if (cacheLocationData != null) {
                    LocationDataRealmList.add(cacheLocationData);
                } else {
                    LocationDataRealmList.add(LocationDataModelRealmProxy.copyOrUpdate(realm, LocationDataList.get(i), true, cache));
                }
            }
        }
        RealmList<AdModel> TrekAdsList = newObject.getTrekAds();
        RealmList<AdModel> TrekAdsRealmList = realmObject.getTrekAds();
        // Same clear-then-refill step for TrekAds; for example, a source with one ad leaves
        // exactly one link, whatever was stored before.
        TrekAdsRealmList.clear();
        if (TrekAdsList != null) {
            for (int i = 0; i < TrekAdsList.size(); i++) {
                AdModel TrekAdsItem = TrekAdsList.get(i);
                AdModel cacheTrekAds = (AdModel) cache.get(TrekAdsItem);
                if (cacheTrekAds != null) {
                    TrekAdsRealmList.add(cacheTrekAds);
                } else {
                    TrekAdsRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, TrekAdsList.get(i), true, cache));
                }
            }
        }
        RealmList<RealmString> LocationIdDataList = newObject.getLocationIdData();
        RealmList<RealmString> LocationIdDataRealmList = realmObject.getLocationIdData();
        // Same clear-then-refill step for LocationIdData; cached RealmString copies are reused so
        // shared items link to one row.
        LocationIdDataRealmList.clear();
        if (LocationIdDataList != null) {
            for (int i = 0; i < LocationIdDataList.size(); i++) {
                RealmString LocationIdDataItem = LocationIdDataList.get(i);
                RealmString cacheLocationIdData = (RealmString) cache.get(LocationIdDataItem);
                if (cacheLocationIdData != null) {
                    LocationIdDataRealmList.add(cacheLocationIdData);
                } else {
                    LocationIdDataRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, LocationIdDataList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override 
    public String toString() {
        // The validity check runs before any row access, since the getters below read the row
        // through the column indices.
        if (!isValid()) { return "Invalid object"; } 
        StringBuilder stringBuilder = new StringBuilder("TrekDataModel = [");
        stringBuilder.append("{Trek:");
        // The linked Trek is shown only as its type name or "null", and each list only by its
        // size; for example, "TrekDataModel =
        // [{Trek:null},{LocationData:RealmList<LocationDataModel>[2]},...]".
        stringBuilder.append(getTrek() != null ? "TrekModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LocationData:");
        stringBuilder.append("RealmList<LocationDataModel>[").append(getLocationData().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TrekAds:");
        stringBuilder.append("RealmList<AdModel>[").append(getTrekAds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LocationIdData:");
        stringBuilder.append("RealmList<RealmString>[").append(getLocationIdData().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash combines realm path, table name and row index, the same three values equals
     * compares, so equal proxies hash alike.
     */
    @Override 
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; for a
        // row index of 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override 
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared exactly, so only another TrekDataModelRealmProxy can be equal,
        // never a plain TrekDataModel.
        if (o == null || getClass() != o.getClass()) return false;

        TrekDataModelRealmProxy aTrekDataModel = (TrekDataModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTrekDataModel.realm.getPath();
        // Paths are compared in a null-tolerant way: two null paths count as a match, and a null
        // path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aTrekDataModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;;

        // After path and table match, two proxies are equal only when they point at the same row
        // index.
        if (row.getIndex() != aTrekDataModel.row.getIndex()) return false;

        return true;
    }

}
