/*
 * Maps a LocationDataModel onto one row of the class_LocationDataModel table in a Realm database,
 * so every getter and setter reads or writes that row instead of a Java field. Seventeen
 * properties are string columns, and Photos, AdInfo, Services and HoursOfOperationList are
 * link-list columns that point at rows of the PhotoModel, AdModel and RealmString tables. The
 * static side has three jobs: initTable builds the table, and validateTable checks an existing
 * file and also fills the static column indices that every accessor uses, so validation must
 * succeed before any instance is touched. Rows are filled from a JSONObject, from a streaming
 * JsonReader, or by copying or updating from another LocationDataModel, and in each path the
 * nested list items are passed to the proxy class for their own type. Equality and hashing go by
 * Realm file path, table name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.alvelor.treksInTheCity.models.RealmString;
import com.alvelor.treksInTheCity.models.entities.AdModel;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.entities.PhotoModel;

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

/**
 * Each instance is bound to exactly one stored row through the inherited realm and row fields, and
 * the overridden accessors replace the plain fields of LocationDataModel with reads and writes on
 * that row.
 */
public class LocationDataModelRealmProxy extends LocationDataModel implements RealmObjectProxy {

    /**
     * Column positions for each property, shared by every instance and written only by
     * validateTable. Until that method has run they hold the default 0, so an accessor called
     * earlier would address the first column whatever property it stands for.
     */
    private static long INDEX_LOCATIONID;
    private static long INDEX_NAME;
    private static long INDEX_ADDRESS;
    private static long INDEX_CONTACTNAME;
    private static long INDEX_CITY;
    private static long INDEX_STATE;
    private static long INDEX_PHONE;
    private static long INDEX_ZIPCODE;
    private static long INDEX_EMAIL;
    private static long INDEX_LONGDESCRIPTION;
    private static long INDEX_HOURSOFOPERATION;
    private static long INDEX_VISITSALLOWED;
    private static long INDEX_LATITUDE;
    private static long INDEX_LONGITUDE;
    private static long INDEX_WEBSITE;
    private static long INDEX_LOCATIONURL;
    private static long INDEX_MAINPHOTOURL;
    private static long INDEX_PHOTOS;
    private static long INDEX_ADINFO;
    private static long INDEX_SERVICES;
    private static long INDEX_HOURSOFOPERATIONLIST;
    /**
     * Field name to column index, rebuilt on each validateTable call and returned by
     * getColumnIndices; it stays null until the first successful validation reaches the lookup
     * loop.
     */
    private static Map<String, Long> columnIndices;

    /**
     * The 21 persisted field names, in the same order the columns are added in initTable.
     * validateTable walks this list to confirm each column exists, so a new property must be added
     * here as well as in initTable and validateTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The list is built mutable and then wrapped read-only, so callers of getFieldNames cannot
        // add or remove names.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("LocationId");
        fieldNames.add("Name");
        fieldNames.add("Address");
        fieldNames.add("ContactName");
        fieldNames.add("City");
        fieldNames.add("State");
        fieldNames.add("Phone");
        fieldNames.add("ZipCode");
        fieldNames.add("Email");
        fieldNames.add("LongDescription");
        fieldNames.add("HoursOfOperation");
        fieldNames.add("VisitsAllowed");
        fieldNames.add("Latitude");
        fieldNames.add("Longitude");
        fieldNames.add("WebSite");
        fieldNames.add("LocationURL");
        fieldNames.add("MainPhotoURL");
        fieldNames.add("Photos");
        fieldNames.add("AdInfo");
        fieldNames.add("Services");
        fieldNames.add("HoursOfOperationList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Every string getter follows this shape: verify the owning Realm is still usable, then read
     * the column at the static index for this row. The value comes from storage on each call, so
     * it reflects writes made through any other proxy for the same row.
     */
    @Override
    public String getLocationId() {
        realm.checkIfValid();
        // getString already returns a String; the cast has no effect at run time.
        return (String) row.getString(INDEX_LOCATIONID);
    }

    /**
     * Every string setter writes straight into the stored row instead of a field, so it has to run
     * inside a Realm write transaction, and the change is visible to every other proxy of the row.
     */
    @Override
    public void setLocationId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONID, value);
    }

    /**
     * Name is one of the three columns that initTable gives a search index, and validateTable
     * rejects a file where that index is absent.
     */
    @Override
    public String getName() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    /**
     * Address, like the other plain string properties, has no search index, so validateTable
     * checks only that the column exists with STRING type.
     */
    @Override
    public String getAddress() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_ADDRESS);
    }

    @Override
    public void setAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ADDRESS, value);
    }

    @Override
    public String getContactName() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_CONTACTNAME);
    }

    @Override
    public void setContactName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CONTACTNAME, value);
    }

    @Override
    public String getCity() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_CITY);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CITY, value);
    }

    @Override
    public String getState() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_STATE);
    }

    @Override
    public void setState(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STATE, value);
    }

    @Override
    public String getPhone() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_PHONE);
    }

    @Override
    public void setPhone(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PHONE, value);
    }

    /**
     * ZipCode is stored as text, so leading zeros or letters in a postal code are kept exactly as
     * set.
     */
    @Override
    public String getZipCode() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_ZIPCODE);
    }

    @Override
    public void setZipCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ZIPCODE, value);
    }

    @Override
    public String getEmail() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_EMAIL);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EMAIL, value);
    }

    /**
     * LongDescription is indexed for search even though it is the free-text field; validateTable
     * enforces the index.
     */
    @Override
    public String getLongDescription() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_LONGDESCRIPTION);
    }

    @Override
    public void setLongDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LONGDESCRIPTION, value);
    }

    /**
     * HoursOfOperation holds one string, separate from HoursOfOperationList, which is a list of
     * RealmString rows; the two are read and written independently and nothing keeps them in step.
     */
    @Override
    public String getHoursOfOperation() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_HOURSOFOPERATION);
    }

    @Override
    public void setHoursOfOperation(String value) {
        realm.checkIfValid();
        row.setString(INDEX_HOURSOFOPERATION, value);
    }

    /**
     * VisitsAllowed is a string column, not a boolean, so callers compare text.
     */
    @Override
    public String getVisitsAllowed() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_VISITSALLOWED);
    }

    @Override
    public void setVisitsAllowed(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VISITSALLOWED, value);
    }

    /**
     * Coordinates are kept as text, so any numeric use must parse the value, and a value that is
     * not a number is stored without complaint.
     */
    @Override
    public String getLatitude() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_LATITUDE);
    }

    @Override
    public void setLatitude(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LATITUDE, value);
    }

    /**
     * Same storage rule as Latitude: plain text, no range or format check on write.
     */
    @Override
    public String getLongitude() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_LONGITUDE);
    }

    @Override
    public void setLongitude(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LONGITUDE, value);
    }

    @Override
    public String getWebSite() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_WEBSITE);
    }

    @Override
    public void setWebSite(String value) {
        realm.checkIfValid();
        row.setString(INDEX_WEBSITE, value);
    }

    @Override
    public String getLocationURL() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_LOCATIONURL);
    }

    @Override
    public void setLocationURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCATIONURL, value);
    }

    @Override
    public String getMainPhotoURL() {
        realm.checkIfValid();
        return (String) row.getString(INDEX_MAINPHOTOURL);
    }

    @Override
    public void setMainPhotoURL(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MAINPHOTOURL, value);
    }

    /**
     * Each call wraps the row's live link list in a fresh RealmList backed by the same storage, so
     * adds and removes through any of these wrappers change the stored links directly. Unlike the
     * string getters, this path makes no validity check before reading the row.
     */
    @Override
    public RealmList<PhotoModel> getPhotos() {
        return new RealmList<PhotoModel>(PhotoModel.class, row.getLinkList(INDEX_PHOTOS), realm);
    }

    /**
     * A null argument leaves the existing links as they are; a non-null list, even an empty one,
     * first removes every current link and then links the given items in order.
     */
    @Override
    public void setPhotos(RealmList<PhotoModel> value) {
        // The LinkView is fetched before the null test, so it is read even when nothing is
        // changed.
        LinkView links = row.getLinkList(INDEX_PHOTOS);
        if (value != null){
            links.clear();
            // Each element is linked by its own row index, so the elements are expected to be rows
            // already stored in the PhotoModel table. An item that appears twice is linked twice,
            // giving two entries that point to one row.
            for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Same live-wrapper behavior as getPhotos, over links into the AdModel table.
     */
    @Override
    public RealmList<AdModel> getAdInfo() {
        return new RealmList<AdModel>(AdModel.class, row.getLinkList(INDEX_ADINFO), realm);
    }

    /**
     * Replaces the AdInfo links following the same null and clear-then-append rules as setPhotos.
     */
    @Override
    public void setAdInfo(RealmList<AdModel> value) {
        LinkView links = row.getLinkList(INDEX_ADINFO);
        if (value != null){
            links.clear();
            for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Services points into the RealmString table, the same table that HoursOfOperationList uses;
     * the two lists hold separate links but may point to the same rows.
     */
    @Override
    public RealmList<RealmString> getServices() {
        return new RealmList<RealmString>(RealmString.class, row.getLinkList(INDEX_SERVICES), realm);
    }

    /**
     * Replaces the Services links following the same null and clear-then-append rules as
     * setPhotos; each element contributes its own row index.
     */
    @Override
    public void setServices(RealmList<RealmString> value) {
        LinkView links = row.getLinkList(INDEX_SERVICES);
        if (value != null){
            links.clear();
            for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Live wrapper over the HoursOfOperationList links into the RealmString table.
     */
    @Override
    public RealmList<RealmString> getHoursOfOperationList() {
        return new RealmList<RealmString>(RealmString.class, row.getLinkList(INDEX_HOURSOFOPERATIONLIST), realm);
    }

    /**
     * Replaces the HoursOfOperationList links following the same rules as the other list setters:
     * null changes nothing, an empty list clears all links.
     */
    @Override
    public void setHoursOfOperationList(RealmList<RealmString> value) {
        LinkView links = row.getLinkList(INDEX_HOURSOFOPERATIONLIST);
        if (value != null){
            links.clear();
            for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Creates the table with its 21 columns only when it does not yet exist, and otherwise returns
     * the existing table without checking its layout; validateTable does that checking. Column
     * order here must match FIELD_NAMES, because validateTable compares by name but demands
     * exactly 21 columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // getTable is called only after this test, because fetching a missing table through the
        // transaction also creates it.
        if (!transaction.hasTable("class_LocationDataModel")) {
            Table table = transaction.getTable("class_LocationDataModel");
            table.addColumn(ColumnType.STRING, "LocationId");
            table.addColumn(ColumnType.STRING, "Name");
            table.addColumn(ColumnType.STRING, "Address");
            table.addColumn(ColumnType.STRING, "ContactName");
            table.addColumn(ColumnType.STRING, "City");
            table.addColumn(ColumnType.STRING, "State");
            table.addColumn(ColumnType.STRING, "Phone");
            table.addColumn(ColumnType.STRING, "ZipCode");
            table.addColumn(ColumnType.STRING, "Email");
            table.addColumn(ColumnType.STRING, "LongDescription");
            table.addColumn(ColumnType.STRING, "HoursOfOperation");
            table.addColumn(ColumnType.STRING, "VisitsAllowed");
            table.addColumn(ColumnType.STRING, "Latitude");
            table.addColumn(ColumnType.STRING, "Longitude");
            table.addColumn(ColumnType.STRING, "WebSite");
            table.addColumn(ColumnType.STRING, "LocationURL");
            table.addColumn(ColumnType.STRING, "MainPhotoURL");
            // A link-list column needs its target table to exist, so each linked class's table is
            // created first if it is missing.
            if (!transaction.hasTable("class_PhotoModel")) {
                PhotoModelRealmProxy.initTable(transaction);
            }
            // The link column is tied to the PhotoModel table fetched here, which by now is
            // guaranteed to exist.
            table.addColumnLink(ColumnType.LINK_LIST, "Photos", transaction.getTable("class_PhotoModel"));
            if (!transaction.hasTable("class_AdModel")) {
                AdModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "AdInfo", transaction.getTable("class_AdModel"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            // Services and HoursOfOperationList both link to the single class_RealmString table.
            table.addColumnLink(ColumnType.LINK_LIST, "Services", transaction.getTable("class_RealmString"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "HoursOfOperationList", transaction.getTable("class_RealmString"));
            // These three search indexes are exactly the ones validateTable later requires;
            // removing one here would make a freshly created file fail validation.
            table.addSearchIndex(table.getColumnIndex("LocationId"));
            table.addSearchIndex(table.getColumnIndex("Name"));
            table.addSearchIndex(table.getColumnIndex("LongDescription"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_LocationDataModel");
    }

    /**
     * Confirms that a stored table matches this class and, as a side effect, records every column
     * index this proxy uses. Any mismatch throws RealmMigrationNeededException carrying the Realm
     * file path, and the first failing check ends the method.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_LocationDataModel")) {
            Table table = transaction.getTable("class_LocationDataModel");
            // The count check runs first, so a table with an extra or a missing column fails here
            // before any name is looked up; for example, 22 columns gives "expected 21 but was
            // 22".
            if (table.getColumnCount() != 21) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 21 but was " + table.getColumnCount());
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Builds a name-to-type map over exactly 21 positions, which the count check has just
            // made valid, for the type checks further down.
            for (long i = 0; i < 21; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // A fresh map is assigned before the loop, so a failure part way through leaves
            // columnIndices holding only the fields found so far.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                // getColumnIndex returns -1 for a name with no column, which turns into a
                // migration error naming that field.
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type LocationDataModel");
                }
                columnIndices.put(fieldName, index);
            }
            // Indices are resolved by name, so the accessors keep working even if the stored
            // columns are in a different order from initTable.
            INDEX_LOCATIONID = table.getColumnIndex("LocationId");
            INDEX_NAME = table.getColumnIndex("Name");
            INDEX_ADDRESS = table.getColumnIndex("Address");
            INDEX_CONTACTNAME = table.getColumnIndex("ContactName");
            INDEX_CITY = table.getColumnIndex("City");
            INDEX_STATE = table.getColumnIndex("State");
            INDEX_PHONE = table.getColumnIndex("Phone");
            INDEX_ZIPCODE = table.getColumnIndex("ZipCode");
            INDEX_EMAIL = table.getColumnIndex("Email");
            INDEX_LONGDESCRIPTION = table.getColumnIndex("LongDescription");
            INDEX_HOURSOFOPERATION = table.getColumnIndex("HoursOfOperation");
            INDEX_VISITSALLOWED = table.getColumnIndex("VisitsAllowed");
            INDEX_LATITUDE = table.getColumnIndex("Latitude");
            INDEX_LONGITUDE = table.getColumnIndex("Longitude");
            INDEX_WEBSITE = table.getColumnIndex("WebSite");
            INDEX_LOCATIONURL = table.getColumnIndex("LocationURL");
            INDEX_MAINPHOTOURL = table.getColumnIndex("MainPhotoURL");
            INDEX_PHOTOS = table.getColumnIndex("Photos");
            INDEX_ADINFO = table.getColumnIndex("AdInfo");
            INDEX_SERVICES = table.getColumnIndex("Services");
            INDEX_HOURSOFOPERATIONLIST = table.getColumnIndex("HoursOfOperationList");

            // Each string field is checked for existence and STRING type; LocationId, Name and
            // LongDescription must also carry a search index.
            if (!columnTypes.containsKey("LocationId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LocationId'");
            }
            if (columnTypes.get("LocationId") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LocationId'");
            }
            // The index check looks the column up again by name rather than using
            // INDEX_LOCATIONID; both give the same position.
            if (!table.hasSearchIndex(table.getColumnIndex("LocationId"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'LocationId'");
            }
            if (!columnTypes.containsKey("Name")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Name'");
            }
            if (columnTypes.get("Name") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Name'");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("Name"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'Name'");
            }
            if (!columnTypes.containsKey("Address")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Address'");
            }
            if (columnTypes.get("Address") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Address'");
            }
            if (!columnTypes.containsKey("ContactName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ContactName'");
            }
            if (columnTypes.get("ContactName") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ContactName'");
            }
            if (!columnTypes.containsKey("City")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'City'");
            }
            if (columnTypes.get("City") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'City'");
            }
            if (!columnTypes.containsKey("State")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'State'");
            }
            if (columnTypes.get("State") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'State'");
            }
            if (!columnTypes.containsKey("Phone")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Phone'");
            }
            if (columnTypes.get("Phone") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Phone'");
            }
            if (!columnTypes.containsKey("ZipCode")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ZipCode'");
            }
            if (columnTypes.get("ZipCode") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ZipCode'");
            }
            if (!columnTypes.containsKey("Email")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Email'");
            }
            if (columnTypes.get("Email") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Email'");
            }
            if (!columnTypes.containsKey("LongDescription")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LongDescription'");
            }
            if (columnTypes.get("LongDescription") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LongDescription'");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("LongDescription"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'LongDescription'");
            }
            if (!columnTypes.containsKey("HoursOfOperation")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'HoursOfOperation'");
            }
            if (columnTypes.get("HoursOfOperation") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'HoursOfOperation'");
            }
            if (!columnTypes.containsKey("VisitsAllowed")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'VisitsAllowed'");
            }
            if (columnTypes.get("VisitsAllowed") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'VisitsAllowed'");
            }
            if (!columnTypes.containsKey("Latitude")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Latitude'");
            }
            if (columnTypes.get("Latitude") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Latitude'");
            }
            if (!columnTypes.containsKey("Longitude")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Longitude'");
            }
            if (columnTypes.get("Longitude") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Longitude'");
            }
            if (!columnTypes.containsKey("WebSite")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'WebSite'");
            }
            if (columnTypes.get("WebSite") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'WebSite'");
            }
            if (!columnTypes.containsKey("LocationURL")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'LocationURL'");
            }
            if (columnTypes.get("LocationURL") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'LocationURL'");
            }
            if (!columnTypes.containsKey("MainPhotoURL")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'MainPhotoURL'");
            }
            if (columnTypes.get("MainPhotoURL") != ColumnType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'MainPhotoURL'");
            }
            // A list field passes only if its column is LINK_LIST, the target class table exists
            // in the file, and the column's actual link target has the same schema as that table.
            if (!columnTypes.containsKey("Photos")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Photos'");
            }
            if (columnTypes.get("Photos") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PhotoModel' for field 'Photos'");
            }
            if (!transaction.hasTable("class_PhotoModel")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PhotoModel' for field 'Photos'");
            }
            Table table_3 = transaction.getTable("class_PhotoModel");
            // hasSameSchema compares column layout rather than table identity, so the link must
            // point to a table shaped like class_PhotoModel.
            if (!table.getLinkTarget(INDEX_PHOTOS).hasSameSchema(table_3)) {
                // The message shows the name of the column's actual link target and of the class
                // table it was compared against.
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'Photos': '" + table.getLinkTarget(INDEX_PHOTOS).getName() + "' expected - was '" + table_3.getName() + "'");
            }
            if (!columnTypes.containsKey("AdInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'AdInfo'");
            }
            if (columnTypes.get("AdInfo") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'AdModel' for field 'AdInfo'");
            }
            if (!transaction.hasTable("class_AdModel")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_AdModel' for field 'AdInfo'");
            }
            Table table_4 = transaction.getTable("class_AdModel");
            if (!table.getLinkTarget(INDEX_ADINFO).hasSameSchema(table_4)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'AdInfo': '" + table.getLinkTarget(INDEX_ADINFO).getName() + "' expected - was '" + table_4.getName() + "'");
            }
            if (!columnTypes.containsKey("Services")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Services'");
            }
            if (columnTypes.get("Services") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'Services'");
            }
            // Services and HoursOfOperationList each check the RealmString table separately, so an
            // error message names the field that failed.
            if (!transaction.hasTable("class_RealmString")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'Services'");
            }
            Table table_5 = transaction.getTable("class_RealmString");
            if (!table.getLinkTarget(INDEX_SERVICES).hasSameSchema(table_5)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'Services': '" + table.getLinkTarget(INDEX_SERVICES).getName() + "' expected - was '" + table_5.getName() + "'");
            }
            if (!columnTypes.containsKey("HoursOfOperationList")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'HoursOfOperationList'");
            }
            if (columnTypes.get("HoursOfOperationList") != ColumnType.LINK_LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'HoursOfOperationList'");
            }
            if (!transaction.hasTable("class_RealmString")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'HoursOfOperationList'");
            }
            Table table_6 = transaction.getTable("class_RealmString");
            // Both RealmString link columns must target a table with that class's schema; a
            // mismatch on either fails validation.
            if (!table.getLinkTarget(INDEX_HOURSOFOPERATIONLIST).hasSameSchema(table_6)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'HoursOfOperationList': '" + table.getLinkTarget(INDEX_HOURSOFOPERATIONLIST).getName() + "' expected - was '" + table_6.getName() + "'");
            }
        } else {
            // A missing table is reported as a migration need; this method never creates the table
            // itself.
            throw new RealmMigrationNeededException(transaction.getPath(), "The LocationDataModel class is missing from the schema for this Realm.");
        }
    }

    /**
     * Same table name used in initTable and validateTable; the "class_" prefix before the class
     * name forms the stored table name.
     */
    public static String getTableName() {
        return "class_LocationDataModel";
    }

    /**
     * Returns the shared read-only list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns null until validateTable has reached its field lookup loop at least once.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Adds a new row on every call, even when update is true; the flag is only passed on to the
     * nested list items. It must run inside a write transaction, since it creates a row. A string
     * key that is absent leaves that column at the new row's default, a JSON null stores an empty
     * string, and any other value is stored through getString. For example
     * {"City":"Austin","Name":null} gives City "Austin", Name "" and every other column unset.
     */
    @SuppressWarnings("cast")
    public static LocationDataModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LocationDataModel obj = realm.createObject(LocationDataModel.class);
        // has() decides whether the key is present at all; isNull() then separates an explicit
        // null from a real value.
        if (json.has("LocationId")) {
            if (json.isNull("LocationId")) {
                ((LocationDataModel) obj).setLocationId("");
            } else {
                ((LocationDataModel) obj).setLocationId((String) json.getString("LocationId"));
            }
        }
        if (json.has("Name")) {
            if (json.isNull("Name")) {
                ((LocationDataModel) obj).setName("");
            } else {
                ((LocationDataModel) obj).setName((String) json.getString("Name"));
            }
        }
        if (json.has("Address")) {
            if (json.isNull("Address")) {
                ((LocationDataModel) obj).setAddress("");
            } else {
                ((LocationDataModel) obj).setAddress((String) json.getString("Address"));
            }
        }
        if (json.has("ContactName")) {
            if (json.isNull("ContactName")) {
                ((LocationDataModel) obj).setContactName("");
            } else {
                ((LocationDataModel) obj).setContactName((String) json.getString("ContactName"));
            }
        }
        if (json.has("City")) {
            if (json.isNull("City")) {
                ((LocationDataModel) obj).setCity("");
            } else {
                ((LocationDataModel) obj).setCity((String) json.getString("City"));
            }
        }
        if (json.has("State")) {
            if (json.isNull("State")) {
                ((LocationDataModel) obj).setState("");
            } else {
                ((LocationDataModel) obj).setState((String) json.getString("State"));
            }
        }
        if (json.has("Phone")) {
            if (json.isNull("Phone")) {
                ((LocationDataModel) obj).setPhone("");
            } else {
                ((LocationDataModel) obj).setPhone((String) json.getString("Phone"));
            }
        }
        if (json.has("ZipCode")) {
            if (json.isNull("ZipCode")) {
                ((LocationDataModel) obj).setZipCode("");
            } else {
                ((LocationDataModel) obj).setZipCode((String) json.getString("ZipCode"));
            }
        }
        if (json.has("Email")) {
            if (json.isNull("Email")) {
                ((LocationDataModel) obj).setEmail("");
            } else {
                ((LocationDataModel) obj).setEmail((String) json.getString("Email"));
            }
        }
        if (json.has("LongDescription")) {
            if (json.isNull("LongDescription")) {
                ((LocationDataModel) obj).setLongDescription("");
            } else {
                ((LocationDataModel) obj).setLongDescription((String) json.getString("LongDescription"));
            }
        }
        if (json.has("HoursOfOperation")) {
            if (json.isNull("HoursOfOperation")) {
                ((LocationDataModel) obj).setHoursOfOperation("");
            } else {
                ((LocationDataModel) obj).setHoursOfOperation((String) json.getString("HoursOfOperation"));
            }
        }
        if (json.has("VisitsAllowed")) {
            if (json.isNull("VisitsAllowed")) {
                ((LocationDataModel) obj).setVisitsAllowed("");
            } else {
                ((LocationDataModel) obj).setVisitsAllowed((String) json.getString("VisitsAllowed"));
            }
        }
        if (json.has("Latitude")) {
            if (json.isNull("Latitude")) {
                ((LocationDataModel) obj).setLatitude("");
            } else {
                ((LocationDataModel) obj).setLatitude((String) json.getString("Latitude"));
            }
        }
        if (json.has("Longitude")) {
            if (json.isNull("Longitude")) {
                ((LocationDataModel) obj).setLongitude("");
            } else {
                ((LocationDataModel) obj).setLongitude((String) json.getString("Longitude"));
            }
        }
        if (json.has("WebSite")) {
            if (json.isNull("WebSite")) {
                ((LocationDataModel) obj).setWebSite("");
            } else {
                ((LocationDataModel) obj).setWebSite((String) json.getString("WebSite"));
            }
        }
        if (json.has("LocationURL")) {
            if (json.isNull("LocationURL")) {
                ((LocationDataModel) obj).setLocationURL("");
            } else {
                ((LocationDataModel) obj).setLocationURL((String) json.getString("LocationURL"));
            }
        }
        if (json.has("MainPhotoURL")) {
            if (json.isNull("MainPhotoURL")) {
                ((LocationDataModel) obj).setMainPhotoURL("");
            } else {
                ((LocationDataModel) obj).setMainPhotoURL((String) json.getString("MainPhotoURL"));
            }
        }
        // org.json's isNull is true both for a missing key and for a null value, so an absent or
        // null "Photos" leaves the list alone. A present value that is not an array makes
        // getJSONArray throw JSONException.
        if (!json.isNull("Photos")) {
            ((LocationDataModel) obj).getPhotos().clear();
            // The row was just created, so the clear above finds nothing to remove; the items that
            // follow are linked in array order.
            JSONArray array = json.getJSONArray("Photos");
            for (int i = 0; i < array.length(); i++) {
                // Each array element must be a JSON object; it becomes its own new or updated
                // PhotoModel row through that class's proxy, and then gets linked here. A
                // three-element array yields three links.
                PhotoModel item = PhotoModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                ((LocationDataModel) obj).getPhotos().add(item);
            }
        }
        // AdInfo follows the Photos pattern: absent or null is skipped, and an array is turned
        // into AdModel rows and linked in order.
        if (!json.isNull("AdInfo")) {
            ((LocationDataModel) obj).getAdInfo().clear();
            JSONArray array = json.getJSONArray("AdInfo");
            for (int i = 0; i < array.length(); i++) {
                AdModel item = AdModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                ((LocationDataModel) obj).getAdInfo().add(item);
            }
        }
        // Each Services element becomes a RealmString row through that class's own JSON handling
        // before it is linked.
        if (!json.isNull("Services")) {
            ((LocationDataModel) obj).getServices().clear();
            JSONArray array = json.getJSONArray("Services");
            for (int i = 0; i < array.length(); i++) {
                RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                ((LocationDataModel) obj).getServices().add(item);
            }
        }
        // HoursOfOperationList uses the same RealmString conversion as Services but fills its own
        // link list.
        if (!json.isNull("HoursOfOperationList")) {
            ((LocationDataModel) obj).getHoursOfOperationList().clear();
            JSONArray array = json.getJSONArray("HoursOfOperationList");
            for (int i = 0; i < array.length(); i++) {
                RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                ((LocationDataModel) obj).getHoursOfOperationList().add(item);
            }
        }
        // The returned object is the managed row, so the caller can keep changing it within the
        // same transaction.
        return obj;
    }

    /**
     * Streaming counterpart of createOrUpdateUsingJsonObject with no update flag; it always adds
     * one new row and consumes exactly one JSON object from the reader, which must be positioned
     * at that object's start.
     */
    @SuppressWarnings("cast")
    public static LocationDataModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LocationDataModel obj = realm.createObject(LocationDataModel.class);
        reader.beginObject();
        // Keys are handled in whatever order they arrive. A repeated string key overwrites the
        // earlier value, while a repeated list key appends more links, since nothing clears the
        // list: "Photos" seen twice with 1 and then 2 items leaves 3 links.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("LocationId")) {
                // For a null token the column gets an empty string, and skipValue then consumes
                // the null; without it the reader would still sit on the value and the next
                // nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setLocationId("");
                    // Consumes the JSON null so the loop can move on to the next name.
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setLocationId((String) reader.nextString());
                }
            } else if (name.equals("Name")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setName("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setName((String) reader.nextString());
                }
            } else if (name.equals("Address")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setAddress("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setAddress((String) reader.nextString());
                }
            } else if (name.equals("ContactName")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setContactName("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setContactName((String) reader.nextString());
                }
            } else if (name.equals("City")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setCity("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setCity((String) reader.nextString());
                }
            } else if (name.equals("State")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setState("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setState((String) reader.nextString());
                }
            } else if (name.equals("Phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setPhone("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setPhone((String) reader.nextString());
                }
            } else if (name.equals("ZipCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setZipCode("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setZipCode((String) reader.nextString());
                }
            } else if (name.equals("Email")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setEmail("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setEmail((String) reader.nextString());
                }
            } else if (name.equals("LongDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setLongDescription("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setLongDescription((String) reader.nextString());
                }
            } else if (name.equals("HoursOfOperation")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setHoursOfOperation("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setHoursOfOperation((String) reader.nextString());
                }
            } else if (name.equals("VisitsAllowed")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setVisitsAllowed("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setVisitsAllowed((String) reader.nextString());
                }
            } else if (name.equals("Latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setLatitude("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setLatitude((String) reader.nextString());
                }
            } else if (name.equals("Longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setLongitude("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setLongitude((String) reader.nextString());
                }
            } else if (name.equals("WebSite")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setWebSite("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setWebSite((String) reader.nextString());
                }
            } else if (name.equals("LocationURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setLocationURL("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setLocationURL((String) reader.nextString());
                }
            } else if (name.equals("MainPhotoURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    ((LocationDataModel) obj).setMainPhotoURL("");
                    reader.skipValue();
                } else {
                    ((LocationDataModel) obj).setMainPhotoURL((String) reader.nextString());
                }
            } else if (name.equals("Photos")) {
                // A null list value is consumed and ignored, leaving the Photos links empty.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // Each array element is read as a full object by PhotoModelRealmProxy, which
                    // leaves the reader at the next element or at the array's end, so hasNext
                    // works as the loop test.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PhotoModel item = PhotoModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((LocationDataModel) obj).getPhotos().add(item);
                    }
                    // endArray must follow the last element; a malformed array throws IOException
                    // from the reader.
                    reader.endArray();
                }
            } else if (name.equals("AdInfo")) {
                // AdInfo is streamed the same way as Photos, one AdModel object per element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AdModel item = AdModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((LocationDataModel) obj).getAdInfo().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("Services")) {
                // A null Services value is skipped; otherwise each element is streamed into a
                // RealmString row and linked in order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((LocationDataModel) obj).getServices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("HoursOfOperationList")) {
                // Same RealmString streaming as Services, into the HoursOfOperationList links.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((LocationDataModel) obj).getHoursOfOperationList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // JSON properties do not break parsing.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened, leaving the reader just past it for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a Realm at the same file path is returned unchanged. An
     * unmanaged object has a null realm and, like an object from a different file, is passed to
     * copy together with the update flag and the shared cache.
     */
    public static LocationDataModel copyOrUpdate(Realm realm, LocationDataModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and fills it from newObject, turning null strings into empty strings. The
     * cache maps source objects to their managed copies, so list items seen earlier in the same
     * copy operation are linked rather than copied again. Requires an open write transaction.
     */
    public static LocationDataModel copy(Realm realm, LocationDataModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        LocationDataModel realmObject = realm.createObject(LocationDataModel.class);
        // The new row is registered before the lists are walked, so a later lookup of this same
        // source object during the copy finds this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((LocationDataModel) realmObject).setLocationId(((LocationDataModel) newObject).getLocationId() != null ? ((LocationDataModel) newObject).getLocationId() : "");
        ((LocationDataModel) realmObject).setName(((LocationDataModel) newObject).getName() != null ? ((LocationDataModel) newObject).getName() : "");
        ((LocationDataModel) realmObject).setAddress(((LocationDataModel) newObject).getAddress() != null ? ((LocationDataModel) newObject).getAddress() : "");
        ((LocationDataModel) realmObject).setContactName(((LocationDataModel) newObject).getContactName() != null ? ((LocationDataModel) newObject).getContactName() : "");
        ((LocationDataModel) realmObject).setCity(((LocationDataModel) newObject).getCity() != null ? ((LocationDataModel) newObject).getCity() : "");
        ((LocationDataModel) realmObject).setState(((LocationDataModel) newObject).getState() != null ? ((LocationDataModel) newObject).getState() : "");
        ((LocationDataModel) realmObject).setPhone(((LocationDataModel) newObject).getPhone() != null ? ((LocationDataModel) newObject).getPhone() : "");
        ((LocationDataModel) realmObject).setZipCode(((LocationDataModel) newObject).getZipCode() != null ? ((LocationDataModel) newObject).getZipCode() : "");
        ((LocationDataModel) realmObject).setEmail(((LocationDataModel) newObject).getEmail() != null ? ((LocationDataModel) newObject).getEmail() : "");
        ((LocationDataModel) realmObject).setLongDescription(((LocationDataModel) newObject).getLongDescription() != null ? ((LocationDataModel) newObject).getLongDescription() : "");
        ((LocationDataModel) realmObject).setHoursOfOperation(((LocationDataModel) newObject).getHoursOfOperation() != null ? ((LocationDataModel) newObject).getHoursOfOperation() : "");
        ((LocationDataModel) realmObject).setVisitsAllowed(((LocationDataModel) newObject).getVisitsAllowed() != null ? ((LocationDataModel) newObject).getVisitsAllowed() : "");
        ((LocationDataModel) realmObject).setLatitude(((LocationDataModel) newObject).getLatitude() != null ? ((LocationDataModel) newObject).getLatitude() : "");
        ((LocationDataModel) realmObject).setLongitude(((LocationDataModel) newObject).getLongitude() != null ? ((LocationDataModel) newObject).getLongitude() : "");
        ((LocationDataModel) realmObject).setWebSite(((LocationDataModel) newObject).getWebSite() != null ? ((LocationDataModel) newObject).getWebSite() : "");
        ((LocationDataModel) realmObject).setLocationURL(((LocationDataModel) newObject).getLocationURL() != null ? ((LocationDataModel) newObject).getLocationURL() : "");
        ((LocationDataModel) realmObject).setMainPhotoURL(((LocationDataModel) newObject).getMainPhotoURL() != null ? ((LocationDataModel) newObject).getMainPhotoURL() : "");

        // A null source list is skipped; otherwise each item is looked up in the cache first and
        // copied through PhotoModelRealmProxy only when no managed counterpart is recorded, then
        // appended in source order.
        RealmList<PhotoModel> PhotosList = ((LocationDataModel) newObject).getPhotos();
        if (PhotosList != null) {
            RealmList<PhotoModel> PhotosRealmList = ((LocationDataModel) realmObject).getPhotos();
            for (int i = 0; i < PhotosList.size(); i++) {
                PhotoModel PhotosItem = PhotosList.get(i);
                // The cache is keyed by the source item, so the match follows that item's own
                // equals and hashCode.
                PhotoModel cachePhotos = (PhotoModel) cache.get(PhotosItem);
                if (cachePhotos != null) {
                    PhotosRealmList.add(cachePhotos);
                } else {
                    PhotosRealmList.add(PhotoModelRealmProxy.copyOrUpdate(realm, PhotosList.get(i), update, cache));
                }
            }
        }

        // AdInfo items follow the Photos rule: reuse the cached counterpart, otherwise copy
        // through AdModelRealmProxy with the same update flag and cache.
        RealmList<AdModel> AdInfoList = ((LocationDataModel) newObject).getAdInfo();
        if (AdInfoList != null) {
            RealmList<AdModel> AdInfoRealmList = ((LocationDataModel) realmObject).getAdInfo();
            for (int i = 0; i < AdInfoList.size(); i++) {
                AdModel AdInfoItem = AdInfoList.get(i);
                AdModel cacheAdInfo = (AdModel) cache.get(AdInfoItem);
                if (cacheAdInfo != null) {
                    AdInfoRealmList.add(cacheAdInfo);
                } else {
                    AdInfoRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, AdInfoList.get(i), update, cache));
                }
            }
        }

        // Services items resolve through the cache or RealmStringRealmProxy.copyOrUpdate and are
        // appended in source order.
        RealmList<RealmString> ServicesList = ((LocationDataModel) newObject).getServices();
        if (ServicesList != null) {
            RealmList<RealmString> ServicesRealmList = ((LocationDataModel) realmObject).getServices();
            for (int i = 0; i < ServicesList.size(); i++) {
                RealmString ServicesItem = ServicesList.get(i);
                RealmString cacheServices = (RealmString) cache.get(ServicesItem);
                if (cacheServices != null) {
                    ServicesRealmList.add(cacheServices);
                } else {
                    ServicesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, ServicesList.get(i), update, cache));
                }
            }
        }

        // Same cache-or-copy rule for HoursOfOperationList, sharing the one cache with Services,
        // so a RealmString source object found in both lists resolves to one row when the cache
        // holds it.
        RealmList<RealmString> HoursOfOperationListList = ((LocationDataModel) newObject).getHoursOfOperationList();
        if (HoursOfOperationListList != null) {
            RealmList<RealmString> HoursOfOperationListRealmList = ((LocationDataModel) realmObject).getHoursOfOperationList();
            for (int i = 0; i < HoursOfOperationListList.size(); i++) {
                RealmString HoursOfOperationListItem = HoursOfOperationListList.get(i);
                RealmString cacheHoursOfOperationList = (RealmString) cache.get(HoursOfOperationListItem);
                if (cacheHoursOfOperationList != null) {
                    HoursOfOperationListRealmList.add(cacheHoursOfOperationList);
                } else {
                    HoursOfOperationListRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, HoursOfOperationListList.get(i), update, cache));
                }
            }
        }

        // Returns the managed copy, not the input object.
        return realmObject;
    }

    /**
     * Overwrites every property of an existing managed row with the values of newObject; null
     * strings become empty strings. Unlike copy, it empties each target list before refilling it,
     * and it always passes true as the update flag for nested items.
     */
    static LocationDataModel update(Realm realm, LocationDataModel realmObject, LocationDataModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ((LocationDataModel) realmObject).setLocationId(((LocationDataModel) newObject).getLocationId() != null ? ((LocationDataModel) newObject).getLocationId() : "");
        ((LocationDataModel) realmObject).setName(((LocationDataModel) newObject).getName() != null ? ((LocationDataModel) newObject).getName() : "");
        ((LocationDataModel) realmObject).setAddress(((LocationDataModel) newObject).getAddress() != null ? ((LocationDataModel) newObject).getAddress() : "");
        ((LocationDataModel) realmObject).setContactName(((LocationDataModel) newObject).getContactName() != null ? ((LocationDataModel) newObject).getContactName() : "");
        ((LocationDataModel) realmObject).setCity(((LocationDataModel) newObject).getCity() != null ? ((LocationDataModel) newObject).getCity() : "");
        ((LocationDataModel) realmObject).setState(((LocationDataModel) newObject).getState() != null ? ((LocationDataModel) newObject).getState() : "");
        ((LocationDataModel) realmObject).setPhone(((LocationDataModel) newObject).getPhone() != null ? ((LocationDataModel) newObject).getPhone() : "");
        ((LocationDataModel) realmObject).setZipCode(((LocationDataModel) newObject).getZipCode() != null ? ((LocationDataModel) newObject).getZipCode() : "");
        ((LocationDataModel) realmObject).setEmail(((LocationDataModel) newObject).getEmail() != null ? ((LocationDataModel) newObject).getEmail() : "");
        ((LocationDataModel) realmObject).setLongDescription(((LocationDataModel) newObject).getLongDescription() != null ? ((LocationDataModel) newObject).getLongDescription() : "");
        ((LocationDataModel) realmObject).setHoursOfOperation(((LocationDataModel) newObject).getHoursOfOperation() != null ? ((LocationDataModel) newObject).getHoursOfOperation() : "");
        ((LocationDataModel) realmObject).setVisitsAllowed(((LocationDataModel) newObject).getVisitsAllowed() != null ? ((LocationDataModel) newObject).getVisitsAllowed() : "");
        ((LocationDataModel) realmObject).setLatitude(((LocationDataModel) newObject).getLatitude() != null ? ((LocationDataModel) newObject).getLatitude() : "");
        ((LocationDataModel) realmObject).setLongitude(((LocationDataModel) newObject).getLongitude() != null ? ((LocationDataModel) newObject).getLongitude() : "");
        ((LocationDataModel) realmObject).setWebSite(((LocationDataModel) newObject).getWebSite() != null ? ((LocationDataModel) newObject).getWebSite() : "");
        ((LocationDataModel) realmObject).setLocationURL(((LocationDataModel) newObject).getLocationURL() != null ? ((LocationDataModel) newObject).getLocationURL() : "");
        ((LocationDataModel) realmObject).setMainPhotoURL(((LocationDataModel) newObject).getMainPhotoURL() != null ? ((LocationDataModel) newObject).getMainPhotoURL() : "");

        RealmList<PhotoModel> PhotosList = ((LocationDataModel) newObject).getPhotos();
        RealmList<PhotoModel> PhotosRealmList = ((LocationDataModel) realmObject).getPhotos();
        // The target list is cleared before the source is read, so a row holding 3 photo links
        // updated from a source with 1 photo ends with exactly 1. A null source list leaves the
        // target empty, which differs from setPhotos(null), where the links are kept.
        PhotosRealmList.clear();
        if (PhotosList != null) {
            for (int i = 0; i < PhotosList.size(); i++) {
                PhotoModel PhotosItem = PhotosList.get(i);
                // Items already copied during this operation are reused from the cache; the rest
                // go through PhotoModelRealmProxy with the update flag forced to true.
                PhotoModel cachePhotos = (PhotoModel) cache.get(PhotosItem);
                if (cachePhotos != null) {
                    PhotosRealmList.add(cachePhotos);
                } else {
                    PhotosRealmList.add(PhotoModelRealmProxy.copyOrUpdate(realm, PhotosList.get(i), true, cache));
                }
            }
        }

        RealmList<AdModel> AdInfoList = ((LocationDataModel) newObject).getAdInfo();
        RealmList<AdModel> AdInfoRealmList = ((LocationDataModel) realmObject).getAdInfo();
        // AdInfo is reset the same way: cleared first, then refilled from the source list in
        // order.
        AdInfoRealmList.clear();
        if (AdInfoList != null) {
            for (int i = 0; i < AdInfoList.size(); i++) {
                AdModel AdInfoItem = AdInfoList.get(i);
                AdModel cacheAdInfo = (AdModel) cache.get(AdInfoItem);
                if (cacheAdInfo != null) {
                    AdInfoRealmList.add(cacheAdInfo);
                } else {
                    AdInfoRealmList.add(AdModelRealmProxy.copyOrUpdate(realm, AdInfoList.get(i), true, cache));
                }
            }
        }

        RealmList<RealmString> ServicesList = ((LocationDataModel) newObject).getServices();
        RealmList<RealmString> ServicesRealmList = ((LocationDataModel) realmObject).getServices();
        // Services is cleared and rebuilt; a null source list leaves it empty.
        ServicesRealmList.clear();
        if (ServicesList != null) {
            for (int i = 0; i < ServicesList.size(); i++) {
                RealmString ServicesItem = ServicesList.get(i);
                RealmString cacheServices = (RealmString) cache.get(ServicesItem);
                if (cacheServices != null) {
                    ServicesRealmList.add(cacheServices);
                } else {
                    ServicesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, ServicesList.get(i), true, cache));
                }
            }
        }

        RealmList<RealmString> HoursOfOperationListList = ((LocationDataModel) newObject).getHoursOfOperationList();
        RealmList<RealmString> HoursOfOperationListRealmList = ((LocationDataModel) realmObject).getHoursOfOperationList();
        // HoursOfOperationList is cleared and rebuilt from the source, resolving each item through
        // the cache or a forced-update copy.
        HoursOfOperationListRealmList.clear();
        if (HoursOfOperationListList != null) {
            for (int i = 0; i < HoursOfOperationListList.size(); i++) {
                RealmString HoursOfOperationListItem = HoursOfOperationListList.get(i);
                RealmString cacheHoursOfOperationList = (RealmString) cache.get(HoursOfOperationListItem);
                if (cacheHoursOfOperationList != null) {
                    HoursOfOperationListRealmList.add(cacheHoursOfOperationList);
                } else {
                    HoursOfOperationListRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, HoursOfOperationListList.get(i), true, cache));
                }
            }
        }

        // Returns the same row that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Builds a one-line dump of all properties; a string property that reads null is appended as
     * "null", and lists show only their size. For example: "LocationDataModel =
     * [{LocationId:42},{Name:Park},...,{Photos:RealmList<PhotoModel>[2]},...]".
     */
    @Override
    public String toString() {
        // The validity test comes first, so a removed row or a closed Realm gives "Invalid object"
        // instead of an exception from the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationDataModel = [");
        stringBuilder.append("{LocationId:");
        stringBuilder.append(getLocationId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Address:");
        stringBuilder.append(getAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ContactName:");
        stringBuilder.append(getContactName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{City:");
        stringBuilder.append(getCity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{State:");
        stringBuilder.append(getState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Phone:");
        stringBuilder.append(getPhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ZipCode:");
        stringBuilder.append(getZipCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Email:");
        stringBuilder.append(getEmail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LongDescription:");
        stringBuilder.append(getLongDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{HoursOfOperation:");
        stringBuilder.append(getHoursOfOperation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{VisitsAllowed:");
        stringBuilder.append(getVisitsAllowed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Latitude:");
        stringBuilder.append(getLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Longitude:");
        stringBuilder.append(getLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WebSite:");
        stringBuilder.append(getWebSite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{LocationURL:");
        stringBuilder.append(getLocationURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{MainPhotoURL:");
        stringBuilder.append(getMainPhotoURL());
        stringBuilder.append("}");
        // Each list is shown as its element count, not its contents, so printing never walks the
        // linked rows.
        stringBuilder.append(",");
        stringBuilder.append("{Photos:");
        stringBuilder.append("RealmList<PhotoModel>[").append(getPhotos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AdInfo:");
        stringBuilder.append("RealmList<AdModel>[").append(getAdInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Services:");
        stringBuilder.append("RealmList<RealmString>[").append(getServices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{HoursOfOperationList:");
        stringBuilder.append("RealmList<RealmString>[").append(getHoursOfOperationList().size()).append("]");
        stringBuilder.append("}");
        // Entries are separated by commas, and none follows the last one, so the closing bracket
        // comes straight after HoursOfOperationList.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its data, so any two proxies for the same row in the same
     * file give the same value, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17/31 mix; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 that
        // is 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, Realm file path, table name and row index;
     * two rows with identical field values are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged LocationDataModel never equals a
        // proxy, even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        LocationDataModelRealmProxy aLocationDataModel = (LocationDataModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLocationDataModel.realm.getPath();
        // Null-safe path comparison: two null paths count as equal, while a single null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLocationDataModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already matching, the row index alone decides equality.
        if (row.getIndex() != aLocationDataModel.row.getIndex()) return false;

        return true;
    }
}
