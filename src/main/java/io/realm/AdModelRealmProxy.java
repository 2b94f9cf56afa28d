/*
 * Binds AdModel to the "class_AdModel" table with three string columns: Id, Url and Path.
 * initTable creates the table when it is absent. validateTable checks an existing table's shape
 * and fills the static column indexes that every getter and setter reads, so it has to run before
 * any row is accessed. Until then the indexes stay at 0 and getColumnIndices returns null. The
 * JSON readers and copy create new rows and store null values as empty strings. hashCode and
 * equals identify an object by its realm path, table name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelRealmProxy extends com.alvelor.treksInTheCity.models.entities.AdModel
    implements RealmObjectProxy{

    /**
     * Column positions in the table, filled by validateTable.
     */
    private static long INDEX_ID;
    private static long INDEX_URL;
    private static long INDEX_PATH;
    /**
     * Fixed, read-only list of field names that validateTable walks to find each column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("Id");
        fieldNames.add("Url");
        fieldNames.add("Path");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Map from field name to column position, rebuilt on each validateTable call.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Checks that the owning realm is still usable before reading the Id column of this object's
     * row.
     */
    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public String getUrl() {
        realm.checkIfValid();
        return row.getString(INDEX_URL);
    }

    @Override
    public void setUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_URL, value);
    }

    @Override
    public String getPath() {
        realm.checkIfValid();
        return row.getString(INDEX_PATH);
    }

    @Override
    public void setPath(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PATH, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns and the Id search index are added only on first creation. An existing table is
        // returned untouched and is checked by validateTable instead.
        if(!transaction.hasTable("class_AdModel")) {
            Table table = transaction.getTable("class_AdModel");
            table.addColumn(ColumnType.STRING, "Id");
            table.addColumn(ColumnType.STRING, "Url");
            table.addColumn(ColumnType.STRING, "Path");
            table.addSearchIndex(table.getColumnIndex("Id"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_AdModel");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_AdModel")){
            throw new RealmMigrationNeededException(transaction.getPath(), "The AdModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AdModel");
        final long columnCount = table.getColumnCount();
        // The table must have exactly three columns. An extra or missing column fails here, before
        // any name or type check.
        if (columnCount != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records each column's name and type so the per-field type checks below can look them up
        // by name.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // A column index of -1 means the field has no column in the table.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type AdModel");
            }
            columnIndices.put(fieldName, index);
        }
        INDEX_ID = table.getColumnIndex("Id");
        INDEX_URL = table.getColumnIndex("Url");
        INDEX_PATH = table.getColumnIndex("Path");


        if (!columnTypes.containsKey("Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Id'");
        }
        if (columnTypes.get("Id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Id'");
        }
        // Id must carry a search index, matching the index initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("Id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'Id'");
        }
        if (!columnTypes.containsKey("Url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Url'");
        }
        if (columnTypes.get("Url") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Url'");
        }
        if (!columnTypes.containsKey("Path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Path'");
        }
        if (columnTypes.get("Path") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Path'");
        }
    }

    public static String getTableName() {
        return "class_AdModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Always creates a new row. Each key that is present is copied, a JSON null becomes "", and
     * absent keys leave that column at its initial value.
     */
    public static com.alvelor.treksInTheCity.models.entities.AdModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.alvelor.treksInTheCity.models.entities.AdModel obj = realm.createObject(com.alvelor.treksInTheCity.models.entities.AdModel.class);
        if (json.has("Id")) {
            if (json.isNull("Id")) {
                obj.setId("");
            } else {
                obj.setId(json.getString("Id"));
            }
        }
        if (json.has("Url")) {
            if (json.isNull("Url")) {
                obj.setUrl("");
            } else {
                obj.setUrl(json.getString("Url"));
            }
        }
        if (json.has("Path")) {
            if (json.isNull("Path")) {
                obj.setPath("");
            } else {
                obj.setPath(json.getString("Path"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field and copies the three known keys into a new row,
     * skipping any other key.
     */
    public static com.alvelor.treksInTheCity.models.entities.AdModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.alvelor.treksInTheCity.models.entities.AdModel obj = realm.createObject(com.alvelor.treksInTheCity.models.entities.AdModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setId("");
                    // The null token still has to be consumed, or the next nextName call would
                    // land on a value instead of a name.
                    reader.skipValue();
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("Url")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setUrl("");
                    reader.skipValue();
                } else {
                    obj.setUrl(reader.nextString());
                }
            } else if (name.equals("Path")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPath("");
                    reader.skipValue();
                } else {
                    obj.setPath(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a realm with the same path is returned as is. Anything else is
     * copied into a new row.
     */
    public static com.alvelor.treksInTheCity.models.entities.AdModel copyOrUpdate(Realm realm, com.alvelor.treksInTheCity.models.entities.AdModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.alvelor.treksInTheCity.models.entities.AdModel copy(Realm realm, com.alvelor.treksInTheCity.models.entities.AdModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.alvelor.treksInTheCity.models.entities.AdModel realmObject = realm.createObject(com.alvelor.treksInTheCity.models.entities.AdModel.class);
        // The source is registered in the cache before its fields are copied, mapping it to the
        // new proxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Null fields are stored as "", so a copied object never keeps a null in these columns.
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setUrl(newObject.getUrl() != null ? newObject.getUrl() : "");
        realmObject.setPath(newObject.getPath() != null ? newObject.getPath() : "");
        return realmObject;
    }

    /**
     * Overwrites all three columns of an existing row from newObject, with null turned into "".
     */
    static com.alvelor.treksInTheCity.models.entities.AdModel update(Realm realm, com.alvelor.treksInTheCity.models.entities.AdModel realmObject, com.alvelor.treksInTheCity.models.entities.AdModel newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setUrl(newObject.getUrl() != null ? newObject.getUrl() : "");
        realmObject.setPath(newObject.getPath() != null ? newObject.getPath() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed object yields "Invalid object" instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as "AdModel = [{Id:a},{Url:b},{Path:c}]".
        StringBuilder stringBuilder = new StringBuilder("AdModel = [");
        stringBuilder.append("{Id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Url:");
        stringBuilder.append(getUrl() != null ? getUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Path:");
        stringBuilder.append(getPath() != null ? getPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Mixes realm path, table name and row index with the 17/31 scheme. The long row index is
        // folded into an int by XOR of its high and low halves, so row 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another AdModelRealmProxy can be equal. It must match realm path, table name and
        // row index, so two proxies of the same row compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        AdModelRealmProxy aAdModel = (AdModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAdModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAdModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aAdModel.row.getIndex()) return false;

        return true;
    }

}
