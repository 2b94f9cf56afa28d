/*
 * initTable creates the class_CityModel table with its six columns when it does not exist yet.
 * validateTable then checks the table column by column and records each column's index in the
 * static fields that every proxy shares. The two JSON factories and copy create a new row and fill
 * it through the overridden setters, so they, like the accessors, need validateTable to have run
 * first. JSON nulls in string fields become empty strings, while a null Version is rejected.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.entities.CityModel;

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
 * Backs a CityModel with one row of class_CityModel; Version is an integer column.
 * Every accessor reads or writes that row at the column indices resolved in validateTable.
 */
public class CityModelRealmProxy extends CityModel
    implements RealmObjectProxy {

    /**
     * These column indices are filled by validateTable and must be set before any accessor runs.
     */
    private static long INDEX_NAME;
    private static long INDEX_FACEBOOKURL;
    private static long INDEX_TWITTERURL;
    private static long INDEX_CENTERLATITUDE;
    private static long INDEX_CENTERLONGITUDE;
    private static long INDEX_VERSION;

    /**
     * Checks the Realm before each read, so a closed Realm fails before the row is touched.
     */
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
    public String getFacebookUrl() {
        realm.checkIfValid();
        return row.getString(INDEX_FACEBOOKURL);
    }

    @Override
    public void setFacebookUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FACEBOOKURL, value);
    }

    @Override
    public String getTwitterUrl() {
        realm.checkIfValid();
        return row.getString(INDEX_TWITTERURL);
    }

    @Override
    public void setTwitterUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TWITTERURL, value);
    }

    @Override
    public String getCenterLatitude() {
        realm.checkIfValid();
        return row.getString(INDEX_CENTERLATITUDE);
    }

    @Override
    public void setCenterLatitude(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CENTERLATITUDE, value);
    }

    @Override
    public String getCenterLongitude() {
        realm.checkIfValid();
        return row.getString(INDEX_CENTERLONGITUDE);
    }

    @Override
    public void setCenterLongitude(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CENTERLONGITUDE, value);
    }

    /**
     * The column holds a long; the cast to int keeps only the low 32 bits of a larger value.
     */
    @Override
    public int getVersion() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_VERSION);
    }

    /**
     * The int widens to long without loss.
     */
    @Override
    public void setVersion(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_VERSION, value);
    }

    /**
     * Creates the table only when absent. An existing table is returned without checking its
     * columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // A new table gets its columns in this order, but validateTable finds them by name, so the
        // order is not relied on.
        if (!transaction.hasTable("class_CityModel")) {
            Table table = transaction.getTable("class_CityModel");
            table.addColumn(ColumnType.STRING, "Name");
            table.addColumn(ColumnType.STRING, "FacebookUrl");
            table.addColumn(ColumnType.STRING, "TwitterUrl");
            table.addColumn(ColumnType.STRING, "CenterLatitude");
            table.addColumn(ColumnType.STRING, "CenterLongitude");
            table.addColumn(ColumnType.INTEGER, "Version");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CityModel");
    }

    /**
     * Throws RealmMigrationNeededException on any mismatch: missing table, column count other than
     * 6, missing field or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CityModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CityModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CityModel");
        final long columnCount = table.getColumnCount();
        // Exactly six columns are required, so an extra column also fails, not only a missing one.
        if (columnCount != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + columnCount);
        }
        // Maps each column name to its type so the checks below can look fields up by name,
        // whatever their position.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("Name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Name'");
        }
        if (columnTypes.get("Name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Name'");
        }
        // The index is read from the table by name, so it follows the file's actual column layout.
        INDEX_NAME = table.getColumnIndex("Name");

        if (!columnTypes.containsKey("FacebookUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'FacebookUrl'");
        }
        if (columnTypes.get("FacebookUrl") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'FacebookUrl'");
        }
        INDEX_FACEBOOKURL = table.getColumnIndex("FacebookUrl");

        if (!columnTypes.containsKey("TwitterUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'TwitterUrl'");
        }
        if (columnTypes.get("TwitterUrl") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'TwitterUrl'");
        }
        INDEX_TWITTERURL = table.getColumnIndex("TwitterUrl");

        if (!columnTypes.containsKey("CenterLatitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'CenterLatitude'");
        }
        if (columnTypes.get("CenterLatitude") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'CenterLatitude'");
        }
        INDEX_CENTERLATITUDE = table.getColumnIndex("CenterLatitude");

        if (!columnTypes.containsKey("CenterLongitude")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'CenterLongitude'");
        }
        if (columnTypes.get("CenterLongitude") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'CenterLongitude'");
        }
        INDEX_CENTERLONGITUDE = table.getColumnIndex("CenterLongitude");

        if (!columnTypes.containsKey("Version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Version'");
        }
        // Version must be an INTEGER column, matching the long read and write in its accessors.
        if (columnTypes.get("Version") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'Version'");
        }
        INDEX_VERSION = table.getColumnIndex("Version");
    }

    /**
     * Always creates a new row. A string key present with a null value is stored as an empty
     * string; an absent key leaves that field untouched.
     */
    public static CityModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is added on every call, even when a matching city is already stored;
        // createObject needs an open write transaction.
        CityModel obj = realm.createObject(CityModel.class);
        if (json.has("Name")) {
            // A key present with null, e.g. "Name": null, stores ""; a missing key leaves the
            // row's default.
            if (json.isNull("Name")) {
                obj.setName("");
            } else {
                obj.setName(json.getString("Name"));
            }
        }
        if (json.has("FacebookUrl")) {
            if (json.isNull("FacebookUrl")) {
                obj.setFacebookUrl("");
            } else {
                obj.setFacebookUrl(json.getString("FacebookUrl"));
            }
        }
        if (json.has("TwitterUrl")) {
            if (json.isNull("TwitterUrl")) {
                obj.setTwitterUrl("");
            } else {
                obj.setTwitterUrl(json.getString("TwitterUrl"));
            }
        }
        if (json.has("CenterLatitude")) {
            if (json.isNull("CenterLatitude")) {
                obj.setCenterLatitude("");
            } else {
                obj.setCenterLatitude(json.getString("CenterLatitude"));
            }
        }
        if (json.has("CenterLongitude")) {
            if (json.isNull("CenterLongitude")) {
                obj.setCenterLongitude("");
            } else {
                obj.setCenterLongitude(json.getString("CenterLongitude"));
            }
        }
        // The throw comes after the row was created and earlier keys set, so what happens to that
        // row depends on the caller's transaction.
        if (json.has("Version")) {
            if (json.isNull("Version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field Version to null.");
            } else {
                // JSONObject.getInt also accepts a number given as a string, such as "7"; a value
                // it cannot coerce throws JSONException.
                obj.setVersion(json.getInt("Version"));
            }
        }
        return obj;
    }

    /**
     * Same null rule as the JSONObject variant. Other names are skipped.
     */
    public static CityModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CityModel obj = realm.createObject(CityModel.class);
        reader.beginObject();
        // Names are handled in any order; a name that appears twice is set twice, so the last
        // value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("Name")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setName("");
                    // The null token must still be consumed, or the next nextName call would find
                    // a value instead of a name.
                    reader.skipValue();
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("FacebookUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setFacebookUrl("");
                    reader.skipValue();
                } else {
                    obj.setFacebookUrl(reader.nextString());
                }
            } else if (name.equals("TwitterUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setTwitterUrl("");
                    reader.skipValue();
                } else {
                    obj.setTwitterUrl(reader.nextString());
                }
            } else if (name.equals("CenterLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCenterLatitude("");
                    reader.skipValue();
                } else {
                    obj.setCenterLatitude(reader.nextString());
                }
            } else if (name.equals("CenterLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCenterLongitude("");
                    reader.skipValue();
                } else {
                    obj.setCenterLongitude(reader.nextString());
                }
            } else if (name.equals("Version")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, leaving the reader at the next name.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field Version to null.");
                } else {
                    // nextInt also parses a numeric string; a value that is not an int, such as
                    // 7.5, throws NumberFormatException.
                    obj.setVersion(reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is; anything else is
     * copied into a new row.
     */
    public static CityModel copyOrUpdate(Realm realm, CityModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An unmanaged object has no Realm, so it is copied; a managed one from a Realm with the
        // same file path is returned unchanged.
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
    public static CityModel copy(Realm realm, CityModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CityModel realmObject = realm.createObject(CityModel.class);
        // The cache is keyed by the source object, so a caller sharing the cache can find this
        // copy after the call.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A null string on the source becomes "" in the row, e.g. a city with no TwitterUrl is
        // stored with an empty one.
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setFacebookUrl(newObject.getFacebookUrl() != null ? newObject.getFacebookUrl() : "");
        realmObject.setTwitterUrl(newObject.getTwitterUrl() != null ? newObject.getTwitterUrl() : "");
        realmObject.setCenterLatitude(newObject.getCenterLatitude() != null ? newObject.getCenterLatitude() : "");
        realmObject.setCenterLongitude(newObject.getCenterLongitude() != null ? newObject.getCenterLongitude() : "");
        // Version is an int and copied as is, so an unset source gives 0.
        realmObject.setVersion(newObject.getVersion());
        return realmObject;
    }
}
