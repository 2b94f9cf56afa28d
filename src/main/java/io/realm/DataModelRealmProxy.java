/*
 * Maps the DataModel entity onto a Realm table named "class_DataModel": each accessor reads or
 * writes one column of the backing row, and link columns become CityModel objects or RealmList
 * views over linked rows. initTable builds the table and its linked tables inside a transaction.
 * validateTable checks an existing schema and fills the static column indices that every accessor
 * depends on, so it has to run before any getter or setter is used. Objects enter the store from a
 * JSONObject, from a streaming JsonReader, or by copying an unmanaged DataModel, and nested
 * objects are handed to the matching proxy class. A shared cache map threads through copy and
 * update so that one source object maps to a single stored row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.entities.AdModel;
import com.alvelor.treksInTheCity.models.entities.CityModel;
import com.alvelor.treksInTheCity.models.entities.DataModel;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.entities.ServiceModel;
import com.alvelor.treksInTheCity.models.entities.TrekDataModel;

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

public class DataModelRealmProxy extends DataModel
    implements RealmObjectProxy {

    /**
     * Column positions in the backing table, static so every proxy instance shares them. They hold
     * Java's default of 0 until validateTable assigns them, so an accessor called before
     * validation would address column 0.
     */
    private static long INDEX_CITY;
    private static long INDEX_LOCATIONINFORMATION;
    private static long INDEX_LANGUAGECODE;
    private static long INDEX_TREKSINFO;
    private static long INDEX_LANGUAGENAME;
    private static long INDEX_TOPLEVELADS;
    private static long INDEX_LANGUAGEID;
    private static long INDEX_SERVICESINFO;
    /**
     * Maps each field name to its column index. validateTable replaces it with a fresh map on each
     * call; until the first call it is null.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Field names in declaration order; validateTable looks up one column per entry, so this list
     * and the columns created by initTable have to use identical spellings.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("LanguageId");
        fieldNames.add("LanguageName");
        fieldNames.add("LanguageCode");
        fieldNames.add("City");
        fieldNames.add("TopLevelAds");
        fieldNames.add("TreksInfo");
        fieldNames.add("ServicesInfo");
        fieldNames.add("LocationInformation");
        // Wrapped as unmodifiable so callers of getFieldNames cannot add or remove entries that
        // validateTable would then try to resolve.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }


    @Override
    public String getLanguageId() {
        // Checks that the owning Realm can still be used before the row is read; the other string
        // accessors make the same check.
        realm.checkIfValid();
        // Reads the string stored at the LanguageId column of this object's row; the cast to
        // String has no effect on the value.
        return (java.lang.String) row.getString(INDEX_LANGUAGEID);
    }

    @Override
    public void setLanguageId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LANGUAGEID, (String) value);
    }

    @Override
    public String getLanguageName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_LANGUAGENAME);
    }

    @Override
    public void setLanguageName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LANGUAGENAME, (String) value);
    }

    @Override
    public String getLanguageCode() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_LANGUAGECODE);
    }

    @Override
    public void setLanguageCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LANGUAGECODE, (String) value);
    }

    @Override
    public CityModel getCity() {
        // A null link is reported as null instead of being resolved against a missing row.
        if (row.isNullLink(INDEX_CITY)) {
            return null;
        }

        // getLink yields the target's row index in the CityModel table, and realm.get wraps that
        // row in a CityModel object.
        return (CityModel) realm.get(CityModel.class, row.getLink(INDEX_CITY));
    }

    @Override
    public void setCity(CityModel value) {
        // Passing null detaches the city link and leaves the CityModel row itself in place.
        if (value == null) {
            row.nullifyLink(INDEX_CITY);
            return;
        }
        // Only the target's row index is stored, so value has to be an object already held in this
        // Realm's CityModel table.
        row.setLink(INDEX_CITY, value.row.getIndex());
    }

    @Override
    public RealmList<AdModel> getTopLevelAds() {
        // Each call wraps the live link list in a new RealmList, so adds and clears through the
        // returned list change the stored links directly. The JSON import methods depend on this
        // when they call the getter again for every item.
        return new RealmList<AdModel>(AdModel.class, row.getLinkList(INDEX_TOPLEVELADS), realm);
    }

    @Override
    public void setTopLevelAds(RealmList<AdModel> value) {
        // The link list is fetched before the null check, but a null value returns without
        // touching it, so existing links stay as they were.
        LinkView links = row.getLinkList(INDEX_TOPLEVELADS);
        if (value == null) {
            return;
        }
        // Replaces the whole list: the old links are removed, then each item's row index is
        // appended in value's order. Each item has to be stored in the AdModel table.
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<TrekDataModel> getTreksInfo() {
        return new RealmList<TrekDataModel>(TrekDataModel.class, row.getLinkList(INDEX_TREKSINFO), realm);
    }

    @Override
    public void setTreksInfo(RealmList<TrekDataModel> value) {
        // Same rule as setTopLevelAds: null keeps the current links, anything else replaces them
        // in order with the row indexes of value's items.
        LinkView links = row.getLinkList(INDEX_TREKSINFO);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<ServiceModel> getServicesInfo() {
        return new RealmList<ServiceModel>(ServiceModel.class, row.getLinkList(INDEX_SERVICESINFO), realm);
    }

    @Override
    public void setServicesInfo(RealmList<ServiceModel> value) {
        // Same replace-or-keep rule as the other list setters; items have to be rows of the
        // ServiceModel table.
        LinkView links = row.getLinkList(INDEX_SERVICESINFO);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<LocationDataModel> getLocationInformation() {
        return new RealmList<LocationDataModel>(LocationDataModel.class, row.getLinkList(INDEX_LOCATIONINFORMATION), realm);
    }

    @Override
    public void setLocationInformation(RealmList<LocationDataModel> value) {
        // Same replace-or-keep rule; items have to be rows of the LocationDataModel table.
        LinkView links = row.getLinkList(INDEX_LOCATIONINFORMATION);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }


    /**
     * Creates the table with eight columns when it is absent, or returns the existing table
     * unchanged without inspecting its columns. Link targets are initialised first because
     * addColumnLink needs the target Table object to exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DataModel")) {
            // hasTable has just reported the table missing, so getTable creates it within this
            // transaction.
            Table table = transaction.getTable("class_DataModel");
            table.addColumn(ColumnType.STRING, "LanguageId");
            table.addColumn(ColumnType.STRING, "LanguageName");
            table.addColumn(ColumnType.STRING, "LanguageCode");
            // Creates the CityModel table before the City link column refers to it; the same check
            // precedes each of the link-list columns below.
            if (!transaction.hasTable("class_CityModel")) {
                CityModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "City", transaction.getTable("class_CityModel"));
            if (!transaction.hasTable("class_AdModel")) {
                AdModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "TopLevelAds", transaction.getTable("class_AdModel"));
            if (!transaction.hasTable("class_TrekDataModel")) {
                TrekDataModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "TreksInfo", transaction.getTable("class_TrekDataModel"));
            if (!transaction.hasTable("class_ServiceModel")) {
                ServiceModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "ServicesInfo", transaction.getTable("class_ServiceModel"));
            if (!transaction.hasTable("class_LocationDataModel")) {
                LocationDataModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "LocationInformation", transaction.getTable("class_LocationDataModel"));
            // LanguageCode gets a search index; validateTable rejects any existing table whose
            // LanguageCode column lacks one.
            table.addSearchIndex(table.getColumnIndex("LanguageCode"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DataModel");
    }

    /**
     * Compares the stored schema with this class and throws RealmMigrationNeededException at the
     * first mismatch. The checks run in this order: the table exists, it has exactly 8 columns,
     * every field name resolves, and then each field's type, index and link target. On success the
     * static indices used by every accessor are set.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DataModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DataModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DataModel");
        // The count has to be exactly 8, matching FIELD_NAMES, so a table with all expected
        // columns plus one extra is still rejected.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects each column's type by name so the per-field checks below can test both presence
        // and type.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an unknown name, which turns a renamed or dropped
            // column into a migration error naming that field.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type DataModel");
            }
            columnIndices.put(fieldName, index);
        }
        // These assignments come before the type checks, so the indices are already set when a
        // later check throws.
        INDEX_LANGUAGEID = table.getColumnIndex("LanguageId");
        INDEX_LANGUAGENAME = table.getColumnIndex("LanguageName");
        INDEX_LANGUAGECODE = table.getColumnIndex("LanguageCode");
        INDEX_CITY = table.getColumnIndex("City");
        INDEX_TOPLEVELADS = table.getColumnIndex("TopLevelAds");
        INDEX_TREKSINFO = table.getColumnIndex("TreksInfo");
        INDEX_SERVICESINFO = table.getColumnIndex("ServicesInfo");
        INDEX_LOCATIONINFORMATION = table.getColumnIndex("LocationInformation");

        if (!columnTypes.containsKey("LanguageId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LanguageId'");
        } else if (columnTypes.get("LanguageId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LanguageId'");
        }

        if (!columnTypes.containsKey("LanguageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LanguageName'");
        } else if (columnTypes.get("LanguageName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LanguageName'");
        }

        if (!columnTypes.containsKey("LanguageCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LanguageCode'");
        } else if (columnTypes.get("LanguageCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LanguageCode'");
        }
        // Mirrors the addSearchIndex call in initTable: a LanguageCode column without a search
        // index counts as a schema mismatch.
        if (!table.hasSearchIndex(table.getColumnIndex("LanguageCode"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'LanguageCode'");
        }

        // A link field passes only if the column exists, has type LINK, and the CityModel table is
        // present in the same transaction.
        if (!columnTypes.containsKey("City")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'City'");
        } else if (columnTypes.get("City") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CityModel' for field 'City'");
        } else if (!transaction.hasTable("class_CityModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CityModel' for field 'City'");
        }
        // Beyond the column type, the table the City link points at has to share its schema with
        // this transaction's CityModel table.
        Table table_3 = transaction.getTable("class_CityModel");
        if (!table.getLinkTarget(INDEX_CITY).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'City': '" + table.getLinkTarget(INDEX_CITY).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        // Link-list fields are checked the same way as City, except that the column type has to be
        // LINK_LIST.
        if (!columnTypes.containsKey("TopLevelAds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TopLevelAds'");
        } else if (columnTypes.get("TopLevelAds") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'AdModel' for field 'TopLevelAds'");
        } else if (!transaction.hasTable("class_AdModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_AdModel' for field 'TopLevelAds'");
        }
        // The TopLevelAds target table has to match the AdModel table's schema.
        Table table_4 = transaction.getTable("class_AdModel");
        if (!table.getLinkTarget(INDEX_TOPLEVELADS).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'TopLevelAds': '" + table.getLinkTarget(INDEX_TOPLEVELADS).getName() + "' expected - was '" + table_4.getName() + "'");
        }

        if (!columnTypes.containsKey("TreksInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TreksInfo'");
        } else if (columnTypes.get("TreksInfo") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TrekDataModel' for field 'TreksInfo'");
        } else if (!transaction.hasTable("class_TrekDataModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TrekDataModel' for field 'TreksInfo'");
        }
        // The TreksInfo target table has to match the TrekDataModel table's schema.
        Table table_5 = transaction.getTable("class_TrekDataModel");
        if (!table.getLinkTarget(INDEX_TREKSINFO).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'TreksInfo': '" + table.getLinkTarget(INDEX_TREKSINFO).getName() + "' expected - was '" + table_5.getName() + "'");
        }

        if (!columnTypes.containsKey("ServicesInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ServicesInfo'");
        } else if (columnTypes.get("ServicesInfo") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ServiceModel' for field 'ServicesInfo'");
        } else if (!transaction.hasTable("class_ServiceModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ServiceModel' for field 'ServicesInfo'");
        }
        // The ServicesInfo target table has to match the ServiceModel table's schema.
        Table table_6 = transaction.getTable("class_ServiceModel");
        if (!table.getLinkTarget(INDEX_SERVICESINFO).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'ServicesInfo': '" + table.getLinkTarget(INDEX_SERVICESINFO).getName() + "' expected - was '" + table_6.getName() + "'");
        }

        if (!columnTypes.containsKey("LocationInformation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LocationInformation'");
        } else if (columnTypes.get("LocationInformation") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LocationDataModel' for field 'LocationInformation'");
        } else if (!transaction.hasTable("class_LocationDataModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LocationDataModel' for field 'LocationInformation'");
        }
        // The LocationInformation target table has to match the LocationDataModel table's schema.
        Table table_7 = transaction.getTable("class_LocationDataModel");
        if (!table.getLinkTarget(INDEX_LOCATIONINFORMATION).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'LocationInformation': '" + table.getLinkTarget(INDEX_LOCATIONINFORMATION).getName() + "' expected - was '" + table_7.getName() + "'");
        }
    }

    public static String getTableName() {
        // The stored table name is the class name prefixed with "class_", the same string passed
        // to hasTable and getTable above.
        return "class_DataModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        // Returns null until validateTable has run; afterwards it returns the map built by the
        // last validation.
        return columnIndices;
    }

    /**
     * Creates a new row on every call. The update flag is passed on to the nested proxies only. A
     * string key that is absent leaves the field untouched, and a JSON null stores "". For
     * example, {"LanguageCode":null,"TreksInfo":[{},{}]} stores "" as LanguageCode and links two
     * new TrekDataModel rows in array order.
     */
    public static DataModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        DataModel obj = realm.createObject(DataModel.class);
        if (json.has("LanguageId")) {
            if (json.isNull("LanguageId")) {
                obj.setLanguageId("");
            } else {
                obj.setLanguageId((String) json.getString("LanguageId"));
            }
        }
        if (json.has("LanguageName")) {
            if (json.isNull("LanguageName")) {
                obj.setLanguageName("");
            } else {
                obj.setLanguageName((String) json.getString("LanguageName"));
            }
        }
        if (json.has("LanguageCode")) {
            if (json.isNull("LanguageCode")) {
                obj.setLanguageCode("");
            } else {
                obj.setLanguageCode((String) json.getString("LanguageCode"));
            }
        }
        // org.json's isNull is true both for a missing key and for an explicit null, so in either
        // case the City link stays empty.
        if (!json.isNull("City")) {
            // getJSONObject throws JSONException when City holds anything other than a JSON
            // object.
            CityModel CityObj = CityModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("City"), update);
            obj.setCity(CityObj);
        }
        if (!json.isNull("TopLevelAds")) {
            // The row was just created, so its list is already empty and this clear changes
            // nothing here.
            obj.getTopLevelAds().clear();
            JSONArray array = json.getJSONArray("TopLevelAds");
            // Each array element has to be a JSON object; the nested proxy turns it into a row,
            // and the row is appended at the same position.
            for (int i = 0; i < array.length(); i++) {
                AdModel item = AdModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getTopLevelAds().add(item);
            }
        }
        if (!json.isNull("TreksInfo")) {
            obj.getTreksInfo().clear();
            JSONArray array = json.getJSONArray("TreksInfo");
            for (int i = 0; i < array.length(); i++) {
                TrekDataModel item = TrekDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getTreksInfo().add(item);
            }
        }
        if (!json.isNull("ServicesInfo")) {
            obj.getServicesInfo().clear();
            JSONArray array = json.getJSONArray("ServicesInfo");
            for (int i = 0; i < array.length(); i++) {
                ServiceModel item = ServiceModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getServicesInfo().add(item);
            }
        }
        if (!json.isNull("LocationInformation")) {
            obj.getLocationInformation().clear();
            JSONArray array = json.getJSONArray("LocationInformation");
            for (int i = 0; i < array.length(); i++) {
                LocationDataModel item = LocationDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getLocationInformation().add(item);
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object, starting at the reader's current BEGIN_OBJECT token, into a
     * newly created row. String nulls become "", null links and null lists are skipped, and
     * unknown keys are discarded. Lists are never cleared, so a key repeated in the stream appends
     * its items after the earlier ones, while a repeated City replaces the earlier link.
     */
    public static DataModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DataModel obj = realm.createObject(DataModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("LanguageId")) {
                // peek comes first because nextString throws on a NULL token; skipValue consumes
                // the null so the loop can continue at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLanguageId("");
                } else {
                    obj.setLanguageId((String) reader.nextString());
                }
            } else if (name.equals("LanguageName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLanguageName("");
                } else {
                    obj.setLanguageName((String) reader.nextString());
                }
            } else if (name.equals("LanguageCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLanguageCode("");
                } else {
                    obj.setLanguageCode((String) reader.nextString());
                }
            } else if (name.equals("City")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // The nested proxy consumes the whole City object, leaving the reader at the
                    // next name of this object.
                    CityModel CityObj = CityModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCity(CityObj);
                }
            } else if (name.equals("TopLevelAds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // beginArray and endArray enclose the loop; hasNext turns false at the closing
                    // bracket, and each nested call consumes one complete element.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AdModel item = AdModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTopLevelAds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("TreksInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TrekDataModel item = TrekDataModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTreksInfo().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("ServicesInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ServiceModel item = ServiceModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getServicesInfo().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("LocationInformation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LocationDataModel item = LocationDataModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLocationInformation().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue consumes the entire value, including any nested objects or arrays, so
                // an unrecognised key cannot push the reader out of step.
                reader.skipValue();
            }
        }
        // Leaves the reader just past this object's closing brace, so a caller can read several
        // DataModel objects in sequence from an array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it already belongs to a Realm at the same path and copies
     * it otherwise. An object with no Realm, meaning an unmanaged object, always goes through
     * copy.
     */
    public static DataModel copyOrUpdate(Realm realm, DataModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Matching is by file path, so an object held by a different Realm instance opened on the
        // same file is returned without copying.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Builds a new stored row from an unmanaged object. The source goes into the cache before its
     * children are copied, so any later lookup of newObject during the same copy finds this row. A
     * null City or a null list leaves that link empty.
     */
    public static DataModel copy(Realm realm, DataModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        DataModel realmObject = realm.createObject(DataModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
            // A null string becomes "", so copying an object whose LanguageId was never set stores
            // "" rather than null.
            realmObject.setLanguageId(newObject.getLanguageId() != null ? newObject.getLanguageId() : "");
            realmObject.setLanguageName(newObject.getLanguageName() != null ? newObject.getLanguageName() : "");
            realmObject.setLanguageCode(newObject.getLanguageCode() != null ? newObject.getLanguageCode() : "");
        CityModel CityObj = newObject.getCity();
        if (CityObj != null) {
            // A City the cache already maps to a stored row is linked directly instead of being
            // copied a second time.
            CityModel cacheCity = (CityModel) cache.get(CityObj);
            if (cacheCity != null) {
                realmObject.setCity(cacheCity);
            } else {
                realmObject.setCity(CityModelRealmProxy.copyOrUpdate(realm, CityObj, update, cache));
            }
        }
        // Items keep their source order. Any item found in the cache reuses its existing row, so
        // an object that appears in several lists or several times in one list is stored once.
        RealmList<AdModel> TopLevelAdsList = newObject.getTopLevelAds();
        if (TopLevelAdsList != null) {
            RealmList<AdModel> TopLevelAdsRealmList = realmObject.getTopLevelAds();
            for (int i = 0; i < TopLevelAdsList.size(); i++) {
                AdModel TopLevelAdsItem = TopLevelAdsList.get(i);
                AdModel cacheTopLevelAds = (AdModel) cache.get(TopLevelAdsItem);
                if (cacheTopLevelAds != null) {
                    TopLevelAdsRealmList.add(cacheTopLevelAds);
                } else {
                    TopLevelAdsRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, TopLevelAdsList.get(i), update, cache));
                }
            }
        }
        // Same cache-first copy as TopLevelAds, applied to TreksInfo.
        RealmList<TrekDataModel> TreksInfoList = newObject.getTreksInfo();
        if (TreksInfoList != null) {
            RealmList<TrekDataModel> TreksInfoRealmList = realmObject.getTreksInfo();
            for (int i = 0; i < TreksInfoList.size(); i++) {
                TrekDataModel TreksInfoItem = TreksInfoList.get(i);
                TrekDataModel cacheTreksInfo = (TrekDataModel) cache.get(TreksInfoItem);
                if (cacheTreksInfo != null) {
                    TreksInfoRealmList.add(cacheTreksInfo);
                } else {
                    TreksInfoRealmList.add(TrekDataModelRealmProxy.copyOrUpdate(realm, TreksInfoList.get(i), update, cache));
                }
            }
        }
        // Same cache-first copy as TopLevelAds, applied to ServicesInfo.
        RealmList<ServiceModel> ServicesInfoList = newObject.getServicesInfo();
        if (ServicesInfoList != null) {
            RealmList<ServiceModel> ServicesInfoRealmList = realmObject.getServicesInfo();
            for (int i = 0; i < ServicesInfoList.size(); i++) {
                ServiceModel ServicesInfoItem = ServicesInfoList.get(i);
                ServiceModel cacheServicesInfo = (ServiceModel) cache.get(ServicesInfoItem);
                if (cacheServicesInfo != null) {
                    ServicesInfoRealmList.add(cacheServicesInfo);
                } else {
                    ServicesInfoRealmList.add(ServiceModelRealmProxy.copyOrUpdate(realm, ServicesInfoList.get(i), update, cache));
                }
            }
        }
        // Same cache-first copy as TopLevelAds, applied to LocationInformation.
        RealmList<LocationDataModel> LocationInformationList = newObject.getLocationInformation();
        if (LocationInformationList != null) {
            RealmList<LocationDataModel> LocationInformationRealmList = realmObject.getLocationInformation();
            for (int i = 0; i < LocationInformationList.size(); i++) {
                LocationDataModel LocationInformationItem = LocationInformationList.get(i);
                LocationDataModel cacheLocationInformation = (LocationDataModel) cache.get(LocationInformationItem);
                if (cacheLocationInformation != null) {
                    LocationInformationRealmList.add(cacheLocationInformation);
                } else {
                    LocationInformationRealmList.add(LocationDataModelRealmProxy.copyOrUpdate(realm, LocationInformationList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites every field of an existing stored row with newObject's values and passes true as
     * the update flag to nested proxies. Unlike copy, a null City clears the link and a null list
     * leaves the stored list empty, so the row ends up mirroring newObject exactly.
     */
    static DataModel update(Realm realm, DataModel realmObject, DataModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLanguageId(newObject.getLanguageId() != null ? newObject.getLanguageId() : "");
        realmObject.setLanguageName(newObject.getLanguageName() != null ? newObject.getLanguageName() : "");
        realmObject.setLanguageCode(newObject.getLanguageCode() != null ? newObject.getLanguageCode() : "");
        CityModel CityObj = newObject.getCity();
        if (CityObj != null) {
            CityModel cacheCity = (CityModel) cache.get(CityObj);
            if (cacheCity != null) {
                realmObject.setCity(cacheCity);
            } else {
                realmObject.setCity(CityModelRealmProxy.copyOrUpdate(realm, CityObj, true, cache));
            }
        } else {
            // Without this branch a City removed from newObject would stay linked on the stored
            // row.
            realmObject.setCity(null);
        }
        RealmList<AdModel> TopLevelAdsList = newObject.getTopLevelAds();
        RealmList<AdModel> TopLevelAdsRealmList = realmObject.getTopLevelAds();
        // Clearing before refilling makes the stored list hold exactly newObject's items. For
        // example, stored [a, b] with new [c] becomes [c], and a null source list ends as [].
        TopLevelAdsRealmList.clear();
        if (TopLevelAdsList != null) {
            for (int i = 0; i < TopLevelAdsList.size(); i++) {
                AdModel TopLevelAdsItem = TopLevelAdsList.get(i);
                AdModel cacheTopLevelAds = (AdModel) cache.get(TopLevelAdsItem);
                if (cacheTopLevelAds != null) {
                    TopLevelAdsRealmList.add(cacheTopLevelAds);
                } else {
                    TopLevelAdsRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, TopLevelAdsList.get(i), true, cache));
                }
            }
        }
        RealmList<TrekDataModel> TreksInfoList = newObject.getTreksInfo();
        RealmList<TrekDataModel> TreksInfoRealmList = realmObject.getTreksInfo();
        // Same clear-then-refill rule for TreksInfo.
        TreksInfoRealmList.clear();
        if (TreksInfoList != null) {
            for (int i = 0; i < TreksInfoList.size(); i++) {
                TrekDataModel TreksInfoItem = TreksInfoList.get(i);
                TrekDataModel cacheTreksInfo = (TrekDataModel) cache.get(TreksInfoItem);
                if (cacheTreksInfo != null) {
                    TreksInfoRealmList.add(cacheTreksInfo);
                } else {
                    TreksInfoRealmList.add(TrekDataModelRealmProxy.copyOrUpdate(realm, TreksInfoList.get(i), true, cache));
                }
            }
        }
        RealmList<ServiceModel> ServicesInfoList = newObject.getServicesInfo();
        RealmList<ServiceModel> ServicesInfoRealmList = realmObject.getServicesInfo();
        // Same clear-then-refill rule for ServicesInfo.
        ServicesInfoRealmList.clear();
        if (ServicesInfoList != null) {
            for (int i = 0; i < ServicesInfoList.size(); i++) {
                ServiceModel ServicesInfoItem = ServicesInfoList.get(i);
                ServiceModel cacheServicesInfo = (ServiceModel) cache.get(ServicesInfoItem);
                if (cacheServicesInfo != null) {
                    ServicesInfoRealmList.add(cacheServicesInfo);
                } else {
                    ServicesInfoRealmList.add(ServiceModelRealmProxy.copyOrUpdate(realm, ServicesInfoList.get(i), true, cache));
                }
            }
        }
        RealmList<LocationDataModel> LocationInformationList = newObject.getLocationInformation();
        RealmList<LocationDataModel> LocationInformationRealmList = realmObject.getLocationInformation();
        // Same clear-then-refill rule for LocationInformation.
        LocationInformationRealmList.clear();
        if (LocationInformationList != null) {
            for (int i = 0; i < LocationInformationList.size(); i++) {
                LocationDataModel LocationInformationItem = LocationInformationList.get(i);
                LocationDataModel cacheLocationInformation = (LocationDataModel) cache.get(LocationInformationItem);
                if (cacheLocationInformation != null) {
                    LocationInformationRealmList.add(cacheLocationInformation);
                } else {
                    LocationInformationRealmList.add(LocationDataModelRealmProxy.copyOrUpdate(realm, LocationInformationList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A detached or deleted object prints a fixed marker instead of reading a row that is no
        // longer usable.
        if (!isValid()) {
            return "Invalid object";
        }
        // Strings are printed as values, City only as "CityModel" or "null", and each list by its
        // size. For example: DataModel =
        // [{LanguageId:en},...,{TopLevelAds:RealmList<AdModel>[3]},...].
        StringBuilder stringBuilder = new StringBuilder("DataModel = [");
        stringBuilder.append("{LanguageId:");
        stringBuilder.append(getLanguageId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LanguageName:");
        stringBuilder.append(getLanguageName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LanguageCode:");
        stringBuilder.append(getLanguageCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{City:");
        stringBuilder.append(getCity() != null ? "CityModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TopLevelAds:");
        stringBuilder.append("RealmList<AdModel>[").append(getTopLevelAds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TreksInfo:");
        stringBuilder.append("RealmList<TrekDataModel>[").append(getTreksInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ServicesInfo:");
        stringBuilder.append("RealmList<ServiceModel>[").append(getServicesInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LocationInformation:");
        stringBuilder.append("RealmList<LocationDataModel>[").append(getLocationInformation().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from identity (Realm path, table name and row index), not from field
     * contents, which keeps it consistent with equals. Two rows holding equal data therefore hash
     * differently.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The usual 17/31 combination; a null path or null table name contributes 0 to the hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for an index
        // such as 5 this contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class, belong to Realms with the same
     * path, and point at the same table and row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so an unmanaged DataModel never equals a
        // proxy even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;
        DataModelRealmProxy aDataModel = (DataModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDataModel.realm.getPath();
        // Null-safe comparison: two null paths count as equal, while a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDataModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aDataModel.row.getIndex()) return false;

        return true;
    }

}
