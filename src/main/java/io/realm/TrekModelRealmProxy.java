/*
 * Binds the TrekModel accessors to a six-column Realm table named "class_TrekModel". Each getter
 * and setter reads or writes the current row through column indexes held in static fields.
 * initTable creates the table when it is absent. validateTable checks an existing table and fills
 * the static indexes and the column-index map, so it must run before any accessor is used. The
 * JSON, stream and copy routines all start from realm.createObject and then write values through
 * the same setters. Equality and hashing depend on the Realm path, table name and row index, not
 * on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.entities.TrekModel;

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

public class TrekModelRealmProxy extends TrekModel implements RealmObjectProxy {

    /**
     * Column positions in the table, zero until validateTable assigns them from the table's actual
     * layout. They are static, so every proxy instance uses the layout found by the most recent
     * validation.
     */
    private static long INDEX_TREKID;
    private static long INDEX_TREKTYPE;
    private static long INDEX_ORDERINCITY;
    private static long INDEX_PATH;
    private static long INDEX_TREKNAME;
    private static long INDEX_BACKGROUND;

    /**
     * Names of the six persisted fields, in the same order as the columns initTable adds.
     * validateTable walks this list to require each column, and the unmodifiable wrapper stops
     * callers of getFieldNames from changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("TrekId");
        fieldNames.add("TrekType");
        fieldNames.add("OrderInCity");
        fieldNames.add("Path");
        fieldNames.add("TrekName");
        fieldNames.add("Background");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps each field name to its column index. validateTable builds it afresh, it stays null
     * until then, and getColumnIndices returns it as is.
     */
    private static Map<String,Long> columnIndices;

    @Override
    public String getTrekId() {
        // Each accessor calls realm.checkIfValid before touching the row, then uses the column
        // index that validateTable stored for its field.
        realm.checkIfValid();
        return row.getString(INDEX_TREKID);
    }

    @Override
    public void setTrekId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TREKID, value);
    }

    @Override
    public int getTrekType() {
        realm.checkIfValid();
        // The column holds a long, and the cast keeps only the low 32 bits, so a stored 2147483648
        // comes back as -2147483648.
        return (int) row.getLong(INDEX_TREKTYPE);
    }

    @Override
    public void setTrekType(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so writes never truncate; only reads through the
        // getter above can.
        row.setLong(INDEX_TREKTYPE, value);
    }

    @Override
    public int getOrderInCity() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_ORDERINCITY);
    }

    @Override
    public void setOrderInCity(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ORDERINCITY, value);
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

    @Override
    public String getTrekName() {
        realm.checkIfValid();
        return row.getString(INDEX_TREKNAME);
    }

    @Override
    public void setTrekName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TREKNAME, value);
    }

    @Override
    public String getBackground() {
        realm.checkIfValid();
        return row.getString(INDEX_BACKGROUND);
    }

    @Override
    public void setBackground(String value) {
        realm.checkIfValid();
        row.setString(INDEX_BACKGROUND, value);
    }

    /**
     * Adds the table with its six columns and a search index on TrekId only when the transaction
     * has no such table. Otherwise it returns the existing table unchanged and leaves checking its
     * layout to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TrekModel")) {
            Table table = transaction.getTable("class_TrekModel");
            table.addColumn(ColumnType.STRING, "TrekId");
            table.addColumn(ColumnType.INTEGER, "TrekType");
            table.addColumn(ColumnType.INTEGER, "OrderInCity");
            table.addColumn(ColumnType.STRING, "Path");
            table.addColumn(ColumnType.STRING, "TrekName");
            table.addColumn(ColumnType.STRING, "Background");
            // This index is required, because validateTable rejects a table whose TrekId column
            // has none.
            table.addSearchIndex(table.getColumnIndex("TrekId"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TrekModel");
    }

    /**
     * Throws RealmMigrationNeededException, carrying the Realm file path, at the first mismatch
     * between the stored table and the six expected fields. It also sets the static column indexes
     * and columnIndices that the accessors rely on.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TrekModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TrekModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TrekModel");
        // Any count other than six fails at once, so a table with all six expected columns plus
        // one extra is still rejected.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a name-to-type map for columns 0 to 5. Because the count was just checked to be
        // exactly six, this covers every column.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for a name the table lacks, and the first missing name in
            // FIELD_NAMES order is the one reported.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TrekModel");
            }
            columnIndices.put(fieldName, index);
        }

        // These assignments run before the type checks below, so a table that then fails a type
        // check still leaves the static indexes pointing at its columns.
        INDEX_TREKID = table.getColumnIndex("TrekId");
        INDEX_TREKTYPE = table.getColumnIndex("TrekType");
        INDEX_ORDERINCITY = table.getColumnIndex("OrderInCity");
        INDEX_PATH = table.getColumnIndex("Path");
        INDEX_TREKNAME = table.getColumnIndex("TrekName");
        INDEX_BACKGROUND = table.getColumnIndex("Background");

        if (!columnTypes.containsKey("TrekId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TrekId'");
        }
        if (columnTypes.get("TrekId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'TrekId'");
        }
        // TrekId must carry a search index, which matches what initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("TrekId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'TrekId'");
        }
        if (!columnTypes.containsKey("TrekType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TrekType'");
        }
        if (columnTypes.get("TrekType") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'TrekType'");
        }
        if (!columnTypes.containsKey("OrderInCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'OrderInCity'");
        }
        if (columnTypes.get("OrderInCity") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'OrderInCity'");
        }
        if (!columnTypes.containsKey("Path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Path'");
        }
        if (columnTypes.get("Path") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Path'");
        }
        if (!columnTypes.containsKey("TrekName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TrekName'");
        }
        if (columnTypes.get("TrekName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'TrekName'");
        }
        if (!columnTypes.containsKey("Background")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Background'");
        }
        if (columnTypes.get("Background") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Background'");
        }
    }

    /**
     * Same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_TrekModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Creates a new row first, then sets only the fields whose keys appear in the JSON. For string
     * fields, an explicit JSON null is stored as an empty string, and an absent key leaves the
     * column at its default.
     */
    public static TrekModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TrekModel obj = realm.createObject(TrekModel.class);
        if (json.has("TrekId")) {
            if (json.isNull("TrekId")) {
                obj.setTrekId("");
            } else {
                obj.setTrekId((String) json.getString("TrekId"));
            }
        }
        // JSONObject.isNull is true for a missing key as well as for an explicit null, so both
        // leave TrekType unset. A string such as "3" still parses to 3 through getInt, while a
        // non-numeric value throws JSONException.
        if (!json.isNull("TrekType")) {
            obj.setTrekType((int) json.getInt("TrekType"));
        }
        if (!json.isNull("OrderInCity")) {
            obj.setOrderInCity((int) json.getInt("OrderInCity"));
        }
        if (json.has("Path")) {
            if (json.isNull("Path")) {
                obj.setPath("");
            } else {
                obj.setPath((String) json.getString("Path"));
            }
        }
        if (json.has("TrekName")) {
            if (json.isNull("TrekName")) {
                obj.setTrekName("");
            } else {
                obj.setTrekName((String) json.getString("TrekName"));
            }
        }
        if (json.has("Background")) {
            if (json.isNull("Background")) {
                obj.setBackground("");
            } else {
                obj.setBackground((String) json.getString("Background"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the reader, matching member names case-sensitively and
     * writing each recognised value into a newly created row.
     */
    public static TrekModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TrekModel obj = realm.createObject(TrekModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("TrekId")) {
                // The token is peeked before reading because nextString on a null token throws. A
                // null is therefore stored as an empty string and then consumed with skipValue so
                // the reader moves on.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTrekId("");
                    reader.skipValue();
                } else {
                    obj.setTrekId((String) reader.nextString());
                }
            } else if (name.equals("TrekType")) {
                // A null integer is consumed and ignored, so the column keeps its default instead
                // of failing in nextInt.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setTrekType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("OrderInCity")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setOrderInCity((int) reader.nextInt());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("Path")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPath("");
                    reader.skipValue();
                } else {
                    obj.setPath((String) reader.nextString());
                }
            } else if (name.equals("TrekName")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTrekName("");
                    reader.skipValue();
                } else {
                    obj.setTrekName((String) reader.nextString());
                }
            } else if (name.equals("Background")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setBackground("");
                    reader.skipValue();
                } else {
                    obj.setBackground((String) reader.nextString());
                }
            } else {
                // Unrecognised names are skipped together with their whole value, including nested
                // objects or arrays, so the reader stays aligned on the next member name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned just after this object for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with the same path. Otherwise
     * it makes a new row through copy, and this includes unmanaged objects whose realm field is
     * null.
     */
    public static TrekModel copyOrUpdate(Realm realm, TrekModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        return (object.realm == null || !object.realm.getPath().equals(realm.getPath()))
               ? copy(realm, object, update, cache)
               : object;
    }

    public static TrekModel copy(Realm realm, TrekModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        TrekModel realmObject = realm.createObject(TrekModel.class);
        // The source object is cached against its new row before its fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
                    // Null strings read from the source are written as empty strings, because the
                    // setters receive the value after the null check.
                    realmObject.setTrekId(newObject.getTrekId() != null ? newObject.getTrekId() : "");
                    realmObject.setTrekType(newObject.getTrekType());
                    realmObject.setOrderInCity(newObject.getOrderInCity());
                    realmObject.setPath(newObject.getPath() != null ? newObject.getPath() : "");
                    realmObject.setTrekName(newObject.getTrekName() != null ? newObject.getTrekName() : "");
                    realmObject.setBackground(newObject.getBackground() != null ? newObject.getBackground() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of the row realmObject from newObject, using the same
     * null-to-empty-string rule as copy, and returns the same row.
     */
    static TrekModel update(Realm realm, TrekModel realmObject, TrekModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTrekId(newObject.getTrekId() != null ? newObject.getTrekId() : "");
        realmObject.setTrekType(newObject.getTrekType());
        realmObject.setOrderInCity(newObject.getOrderInCity());
        realmObject.setPath(newObject.getPath() != null ? newObject.getPath() : "");
        realmObject.setTrekName(newObject.getTrekName() != null ? newObject.getTrekName() : "");
        realmObject.setBackground(newObject.getBackground() != null ? newObject.getBackground() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Checks isValid first so that an invalid object prints a fixed placeholder and never
        // reaches the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        return "TrekModel = [" +
            "{TrekId:" + getTrekId() +
            "},{TrekType:" + getTrekType() +
            "},{OrderInCity:" + getOrderInCity() +
            "},{Path:" + getPath() +
            "},{TrekName:" + getTrekName() +
            "},{Background:" + getBackground() +
            "}]";
    }

    /**
     * Combines the path, table name and row index with the 17 and 31 multiplier scheme, the same
     * three values that equals compares. The long index is folded by XOR of its halves, so row 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only another TrekModelRealmProxy can be equal, so an unmanaged
        // TrekModel with identical field values never is.
        if (o == null || getClass() != o.getClass()) return false;

        TrekModelRealmProxy aTrekModel = (TrekModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTrekModel.realm.getPath();
        // Null-safe comparison: two null paths count as equal, while null against non-null does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTrekModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows in the same Realm and table with different indexes are unequal even when all their
        // field values match.
        if (row.getIndex() != aTrekModel.row.getIndex()) return false;

        return true;
    }

}
