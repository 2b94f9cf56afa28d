package io.realm;

import com.alvelor.treksInTheCity.models.entities.FavoriteModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Backs a FavoriteModel with one row of class_FavoriteModel, in favorites.realm.
 * Every accessor reads or writes that row at the column indices resolved in validateTable.
 */
public class FavoriteModelRealmProxy extends FavoriteModel
    implements RealmObjectProxy {

    /**
     * These column indices are filled by validateTable and must be set before any accessor runs.
     */
    private static long INDEX_LOCATIONID;

    @Override
    public String getLocationId() {
        realm.checkIfValid();
        return row.getString(INDEX_LOCATIONID);
    }

    @Override
    public void setLocationId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONID, value);
    }

    /**
     * Creates the table only when absent. An existing table is returned without checking its
     * columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FavoriteModel")) {
            Table table = transaction.getTable("class_FavoriteModel");
            table.addColumn(ColumnType.STRING, "locationId");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_FavoriteModel");
    }

    /**
     * Throws RealmMigrationNeededException on any mismatch: missing table, column count other than
     * 1, missing field or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FavoriteModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The FavoriteModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FavoriteModel");
        final long columnCount = table.getColumnCount();
        if (columnCount != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("locationId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationId'");
        }
        if (columnTypes.get("locationId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationId'");
        }
        INDEX_LOCATIONID = table.getColumnIndex("locationId");
    }

    /**
     * An object already managed by a Realm at the same path is returned as is; anything else is
     * copied into a new row.
     */
    public static FavoriteModel copyOrUpdate(Realm realm, FavoriteModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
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
    public static FavoriteModel copy(Realm realm, FavoriteModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        FavoriteModel realmObject = realm.createObject(FavoriteModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLocationId(newObject.getLocationId() != null ? newObject.getLocationId() : "");
        return realmObject;
    }
}
