/*
 * Maps ServiceModel's three string fields, Id, Name and Path, onto a Realm table and back.
 * initTable creates the table's columns, and validateTable checks an existing table and stores
 * each column's index in static fields that every accessor then reads, so validateTable has to run
 * before any getter or setter. New rows come from a JSONObject, a JSON stream or a copy of another
 * ServiceModel, and copyOrUpdate hands back an object that already lives in the target Realm.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.entities.ServiceModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backs a ServiceModel with one row of class_ServiceModel.
 * Every accessor reads or writes that row at the column indices resolved in validateTable.
 */
public class ServiceModelRealmProxy extends ServiceModel
    implements RealmObjectProxy {

    /**
     * These indices are static, so every proxy of this class shares them, and only validateTable
     * sets them.
     */
    private static long INDEX_ID;
    private static long INDEX_NAME;
    private static long INDEX_PATH;

    @Override
    public String getId() {
        // Each accessor checks the Realm first, so a Realm that can no longer be used is reported
        // before the row is touched.
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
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

    /**
     * Creates the table only when absent. An existing table is returned without checking its
     * columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ServiceModel")) {
            Table table = transaction.getTable("class_ServiceModel");
            // The column order here does not matter to validateTable, which looks each column up
            // by name.
            table.addColumn(ColumnType.STRING, "Id");
            table.addColumn(ColumnType.STRING, "Name");
            table.addColumn(ColumnType.STRING, "Path");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ServiceModel");
    }

    /**
     * Throws RealmMigrationNeededException on any mismatch: missing table, column count other than
     * 3, missing field or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ServiceModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ServiceModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ServiceModel");
        final long columnCount = table.getColumnCount();
        // The count is checked before the loop because the loop reads exactly indices 0 to 2 and
        // relies on there being three columns.
        if (columnCount != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + columnCount);
        }
        // Keying the map by column name lets the checks below work whatever order the columns are
        // in.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Id'");
        }
        if (columnTypes.get("Id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Id'");
        }
        // The index comes from the table rather than a fixed position: for columns stored as Path,
        // Id, Name, INDEX_ID becomes 1.
        INDEX_ID = table.getColumnIndex("Id");

        if (!columnTypes.containsKey("Name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Name'");
        }
        if (columnTypes.get("Name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Name'");
        }
        INDEX_NAME = table.getColumnIndex("Name");

        if (!columnTypes.containsKey("Path")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Path'");
        }
        if (columnTypes.get("Path") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Path'");
        }
        INDEX_PATH = table.getColumnIndex("Path");
    }

    /**
     * Always creates a new row. A string key present with a null value is stored as an empty
     * string; an absent key leaves that field untouched.
     */
    public static ServiceModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any key is read, so a JSONException thrown partway leaves a row
        // that is only partly filled.
        ServiceModel obj = realm.createObject(ServiceModel.class);
        if (json.has("Id")) {
            if (json.isNull("Id")) {
                obj.setId("");
            } else {
                obj.setId(json.getString("Id"));
            }
        }
        // For {"Id":"7","Name":null}, Id becomes "7", Name becomes "" and Path is never set.
        if (json.has("Name")) {
            if (json.isNull("Name")) {
                obj.setName("");
            } else {
                obj.setName(json.getString("Name"));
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
     * Same null rule as the JSONObject variant. Other names are skipped.
     */
    public static ServiceModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ServiceModel obj = realm.createObject(ServiceModel.class);
        // The reader must be positioned at the start of an object; beginObject and endObject
        // consume its braces, so the reader ends just past this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Id")) {
                // Peeking first is needed because nextString cannot read a null token; skipValue
                // then consumes the null so the next nextName lines up.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setId("");
                    reader.skipValue();
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("Name")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setName("");
                    reader.skipValue();
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("Path")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setPath("");
                    reader.skipValue();
                } else {
                    obj.setPath(reader.nextString());
                }
            } else {
                // skipValue consumes a whole value, nested objects or arrays included, which keeps
                // the reader in step for the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static ServiceModel copyOrUpdate(Realm realm, ServiceModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A matching path means the object is already managed by this Realm, so it is returned
        // without a new row; an unmanaged object, whose realm is null, or one from another Realm
        // file is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new proxy goes into the cache before its fields are set. Null strings are stored as empty
     * strings.
     */
    public static ServiceModel copy(Realm realm, ServiceModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ServiceModel realmObject = realm.createObject(ServiceModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A source with Name null and Path "a.png" gives a row with Name "" and Path "a.png".
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setPath(newObject.getPath() != null ? newObject.getPath() : "");
        return realmObject;
    }
}
