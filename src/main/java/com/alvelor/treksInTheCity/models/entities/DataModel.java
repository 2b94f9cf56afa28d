/*
 * Holds one language's full content for a city as a Realm object that Gson fills from JSON: the
 * city, top-level ads, treks, services and location information. AddToRealm stores these parts in
 * an open Realm. It also walks into each trek and location entry so that their nested objects are
 * stored too. The language code is indexed for Realm queries on that field.
 */
package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;

public class DataModel extends RealmObject {
    @SerializedName("LanguageId")
    private String LanguageId;

    @SerializedName("LanguageName")
    private String LanguageName;

    @SerializedName("LanguageCode")
    @Index
    private String LanguageCode;

    @SerializedName("City")
    private CityModel City;

    @SerializedName("TopLevelAds")
    private RealmList<AdModel> TopLevelAds;

    @SerializedName("TreksInfo")
    private RealmList<TrekDataModel> TreksInfo;

    @SerializedName("ServicesInfo")
    private RealmList<ServiceModel> ServicesInfo;

    @SerializedName("LocationInformation")
    private RealmList<LocationDataModel> LocationInformation;

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public CityModel getCity() {
        return City;
    }

    public void setCity(CityModel city) {
        City = city;
    }

    public RealmList<AdModel> getTopLevelAds() {
        return TopLevelAds;
    }

    public void setTopLevelAds(RealmList<AdModel> topLevelAds) {
        TopLevelAds = topLevelAds;
    }

    public RealmList<TrekDataModel> getTreksInfo() {
        return TreksInfo;
    }

    public void setTreksInfo(RealmList<TrekDataModel> treksInfo) {
        TreksInfo = treksInfo;
    }

    public RealmList<ServiceModel> getServicesInfo() {
        return ServicesInfo;
    }

    public void setServicesInfo(RealmList<ServiceModel> servicesInfo) {
        ServicesInfo = servicesInfo;
    }

    public RealmList<LocationDataModel> getLocationInformation() {
        return LocationInformation;
    }

    public void setLocationInformation(RealmList<LocationDataModel> locationInformation) {
        LocationInformation = locationInformation;
    }

    /**
     * Copies the parts of an unmanaged model into realm, but never the DataModel object itself.
     * Realm requires this to run inside a write transaction. City is copied without a null check,
     * while each list is copied only when it is present.
     */
    public static void AddToRealm(DataModel model, Realm realm) {
        realm.copyToRealm(model.City);
        if(model.TopLevelAds != null) {
            realm.copyToRealm(model.TopLevelAds);
        }
        if(model.TreksInfo != null) {
            // After the list copy, each trek entry is also passed to TrekDataModel.AddToRealm,
            // which copies its trek, location data, ads and id list one by one.
            realm.copyToRealm(model.TreksInfo);
            for (TrekDataModel item : model.TreksInfo) {
                TrekDataModel.AddToRealm(item, realm);
            }
        }
        if(model.ServicesInfo != null) {
            realm.copyToRealm(model.ServicesInfo);
        }
        if(model.LocationInformation != null) {
            // Each location entry likewise goes through LocationDataModel.AddToRealm after the
            // whole list is copied.
            realm.copyToRealm(model.LocationInformation);
            for (LocationDataModel item : model.LocationInformation) {
                LocationDataModel.AddToRealm(item, realm);
            }
        }
    }
}
