package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.entities.PhotoModel;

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
 * Backs a PhotoModel with one row of class_PhotoModel.
 * Every accessor reads or writes that row at the column indices resolved in validateTable.
 */
public class PhotoModelRealmProxy extends PhotoModel
    implements RealmObjectProxy {

    /**
     * These column indices are filled by validateTable and must be set before any accessor runs.
     */
    private static long INDEX_ID;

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

    /**
     * Creates the table only when absent. An existing table is returned without checking its
     * columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoModel")) {
            Table table = transaction.getTable("class_PhotoModel");
            table.addColumn(ColumnType.STRING, "Id");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PhotoModel");
    }

    /**
     * Throws RealmMigrationNeededException on any mismatch: missing table, column count other than
     * 1, missing field or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PhotoModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PhotoModel");
        final long columnCount = table.getColumnCount();
        if (columnCount != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Id'");
        }
        if (columnTypes.get("Id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Id'");
        }
        INDEX_ID = table.getColumnIndex("Id");
    }

    /**
     * Always creates a new row. A string key present with a null value is stored as an empty
     * string; an absent key leaves that field untouched.
     */
    public static PhotoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PhotoModel obj = realm.createObject(PhotoModel.class);
        if (json.has("Id")) {
            if (json.isNull("Id")) {
                obj.setId("");
            } else {
                obj.setId(json.getString("Id"));
            }
        }
        return obj;
    }

    /**
     * Same null rule as the JSONObject variant. Other names are skipped.
     */
    public static PhotoModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PhotoModel obj = realm.createObject(PhotoModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setId("");
                    reader.skipValue();
                } else {
                    obj.setId(reader.nextString());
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
    public static PhotoModel copyOrUpdate(Realm realm, PhotoModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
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
    public static PhotoModel copy(Realm realm, PhotoModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        PhotoModel realmObject = realm.createObject(PhotoModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        return realmObject;
    }
}
