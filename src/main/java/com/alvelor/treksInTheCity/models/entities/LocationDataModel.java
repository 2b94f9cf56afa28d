/*
 * Gson maps JSON into this entity, Realm stores it, and GetViewModel flattens it into a
 * LocationViewModel for the screens. The flat fields are plain strings; Photos, AdInfo, Services
 * and HoursOfOperationList are Realm lists of other objects. AddToRealm copies those four lists
 * into a Realm, inside a write transaction opened by the caller. Distance is kept only on the Java
 * object.
 */
package com.alvelor.treksInTheCity.models.entities;

import android.text.TextUtils;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.models.RealmString;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;

/**
 * One food location with its contact details, position, photos, ads and service ids. JSON keys
 * are mapped through SerializedName.
 */
public class LocationDataModel extends RealmObject {
    /**
     * Indexed, so Realm queries that filter on LocationId can use the index.
     */
    @SerializedName("LocationId")
    @Index
    private String LocationId;

    /**
     * Indexed like LocationId, for queries that filter on Name.
     */
    @SerializedName("Name")
    @Index
    private String Name;

    @SerializedName("Address")
    private String Address;

    @SerializedName("ContactName")
    private String ContactName;

    @SerializedName("City")
    private String City;

    @SerializedName("State")
    private String State;

    @SerializedName("Phone")
    private String Phone;

    @SerializedName("ZipCode")
    private String ZipCode;

    @SerializedName("Email")
    private String Email;

    /**
     * Also indexed, for queries that filter on the description text.
     */
    @SerializedName("LongDescription")
    @Index
    private String LongDescription;

    @SerializedName("HoursOfOperation")
    private String HoursOfOperation;

    @SerializedName("VisitsAllowed")
    private String VisitsAllowed;

    /**
     * Latitude and Longitude stay strings here; GetViewModel copies them as they are before
     * CleanLocationCoordinates runs.
     */
    @SerializedName("Latitude")
    private String Latitude;

    @SerializedName("Longitude")
    private String Longitude;

    @SerializedName("WebSite")
    private String WebSite;

    @SerializedName("LocationURL")
    private String LocationURL;

    @SerializedName("MainPhotoURL")
    private String MainPhotoURL;

    /**
     * Holds photo ids; copied into the Realm by AddToRealm when non-null.
     */
    @SerializedName("Photos")
    private RealmList<PhotoModel> Photos;

    @SerializedName("AdInfo")
    private RealmList<AdModel> AdInfo;

    /**
     * Service ids wrapped as RealmString; GetViewModel turns them into plain strings through
     * DataAccess.GetStringsList.
     */
    @SerializedName("Services")
    private RealmList<RealmString> Services;

    /**
     * GetViewModel reads the single HoursOfOperation string, not this list; AddToRealm still
     * copies it.
     */
    @SerializedName("HoursOfOperationList")
    private RealmList<RealmString> HoursOfOperationList;

    /**
     * The distance kept on the object itself; it has no column, so it is not stored in Realm.
     */
    @Ignore
    private double Distance;

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getHoursOfOperation() {
        return HoursOfOperation;
    }

    public void setHoursOfOperation(String hoursOfOperation) {
        HoursOfOperation = hoursOfOperation;
    }

    public String getVisitsAllowed() {
        return VisitsAllowed;
    }

    public void setVisitsAllowed(String visitsAllowed) {
        VisitsAllowed = visitsAllowed;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getLocationURL() {
        return LocationURL;
    }

    public void setLocationURL(String locationURL) {
        LocationURL = locationURL;
    }

    public String getMainPhotoURL() {
        return MainPhotoURL;
    }

    public void setMainPhotoURL(String mainPhotoURL) {
        MainPhotoURL = mainPhotoURL;
    }

    public RealmList<PhotoModel> getPhotos() {
        return Photos;
    }

    public void setPhotos(RealmList<PhotoModel> photos) {
        Photos = photos;
    }

    public RealmList<AdModel> getAdInfo() {
        return AdInfo;
    }

    public void setAdInfo(RealmList<AdModel> adInfo) {
        AdInfo = adInfo;
    }

    public RealmList<RealmString> getServices() {
        return Services;
    }

    public void setServices(RealmList<RealmString> services) {
        Services = services;
    }

    public RealmList<RealmString> getHoursOfOperationList() {
        return HoursOfOperationList;
    }

    public void setHoursOfOperationList(RealmList<RealmString> hoursOfOperationList) {
        HoursOfOperationList = hoursOfOperationList;
    }

    public double getDistance() {
        return Distance;
    }

    /**
     * Null gives null. Reads through the getters, so it works on managed objects while their Realm
     * is open.
     */
    public static LocationViewModel GetViewModel(LocationDataModel model) {
        // A null model gives a null view model, so callers can pass the result of a lookup that
        // found nothing.
        if (model == null) return null;
        LocationViewModel viewModel = new LocationViewModel();
        viewModel.LocationId = model.getLocationId();
        viewModel.Name = model.getName();
        viewModel.Latitude = model.getLatitude();
        viewModel.Longitude = model.getLongitude();
        // Empty or null parts are left out before joining, e.g. Address "12 Main St", City
        // "Springfield", empty State and ZipCode "12345" give "12 Main St, Springfield, 12345";
        // all four empty give an empty string.
        List<String> addressParts = new ArrayList<String>();
        for (String part : new String[]{model.getAddress(), model.getCity(), model.getState(), model.getZipCode()}) {
            if (!TextUtils.isEmpty(part)) addressParts.add(part);
        }
        viewModel.FullAddress = TextUtils.join(", ", addressParts);
        viewModel.VisitsAllowed = model.getVisitsAllowed();
        viewModel.LongDescription = model.getLongDescription();
        viewModel.Phone = model.getPhone();
        viewModel.Website = model.getWebSite();
        viewModel.HoursOfOperation = model.getHoursOfOperation();
        viewModel.ContactName = model.getContactName();
        viewModel.Email = model.getEmail();
        // The main photo URL becomes the view model's image name.
        viewModel.ImageName = model.getMainPhotoURL();
        // Goes through the DataAccess singleton to turn the RealmString list into the list of
        // service ids.
        viewModel.ServiceIds = DataAccess.getInstance().GetStringsList(model.getServices());
        // Called after Latitude and Longitude are copied onto the view model.
        viewModel.CleanLocationCoordinates();
        return viewModel;
    }

    /**
     * Must run inside a Realm write transaction. Each list is copied only when it is non-null.
     */
    public static void AddToRealm(LocationDataModel model, Realm realm) {
        // Only the four child lists are passed to copyToRealm; the location object itself is not
        // copied here. A model with two photos and null AdInfo copies the two photos and skips
        // AdInfo.
        if(model.Photos != null) {
            realm.copyToRealm(model.Photos);
        }
        if(model.AdInfo != null) {
            realm.copyToRealm(model.AdInfo);
        }
        if(model.Services != null) {
            realm.copyToRealm(model.Services);
        }
        if(model.HoursOfOperationList != null) {
            realm.copyToRealm(model.HoursOfOperationList);
        }
    }
}
