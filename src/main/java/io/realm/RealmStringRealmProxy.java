package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.RealmString;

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
 * Backs a RealmString with one row of class_RealmString.
 * Every accessor reads or writes that row at the column indices resolved in validateTable.
 */
public class RealmStringRealmProxy extends RealmString
    implements RealmObjectProxy {

    /**
     * These column indices are filled by validateTable and must be set before any accessor runs.
     */
    private static long INDEX_VALUE;

    @Override
    public String getValue() {
        realm.checkIfValid();
        return row.getString(INDEX_VALUE);
    }

    @Override
    public void setValue(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VALUE, value);
    }

    /**
     * Creates the table only when absent. An existing table is returned without checking its
     * columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmString")) {
            Table table = transaction.getTable("class_RealmString");
            table.addColumn(ColumnType.STRING, "Value");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmString");
    }

    /**
     * Throws RealmMigrationNeededException on any mismatch: missing table, column count other than
     * 1, missing field or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmString class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmString");
        final long columnCount = table.getColumnCount();
        if (columnCount != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("Value")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Value'");
        }
        if (columnTypes.get("Value") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Value'");
        }
        INDEX_VALUE = table.getColumnIndex("Value");
    }

    /**
     * Always creates a new row. A string key present with a null value is stored as an empty
     * string; an absent key leaves that field untouched.
     */
    public static RealmString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmString obj = realm.createObject(RealmString.class);
        if (json.has("Value")) {
            if (json.isNull("Value")) {
                obj.setValue("");
            } else {
                obj.setValue(json.getString("Value"));
            }
        }
        return obj;
    }

    /**
     * Same null rule as the JSONObject variant. Other names are skipped.
     */
    public static RealmString createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmString obj = realm.createObject(RealmString.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Value")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setValue("");
                    reader.skipValue();
                } else {
                    obj.setValue(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is; anything else is
     * copied into a new row.
     */
    public static RealmString copyOrUpdate(Realm realm, RealmString object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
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
    public static RealmString copy(Realm realm, RealmString newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmString realmObject = realm.createObject(RealmString.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setValue(newObject.getValue() != null ? newObject.getValue() : "");
        return realmObject;
    }
}
