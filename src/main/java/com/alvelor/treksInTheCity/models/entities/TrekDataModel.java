/*
 * Groups one trek with its locations, ads and location ids as a Realm object filled by Gson.
 * DataModel.AddToRealm calls its AddToRealm for each trek entry, and that method copies every
 * nested part into the Realm separately.
 */
package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;
import com.alvelor.treksInTheCity.models.RealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class TrekDataModel extends RealmObject {

    @SerializedName("Trek")
    private TrekModel Trek;

    @SerializedName("LocationData")
    private RealmList<LocationDataModel> LocationData;

    @SerializedName("TrekAds")
    private RealmList<AdModel> TrekAds;

    /**
     * Location ids are wrapped in RealmString because this list holds Realm model objects rather
     * than bare strings.
     */
    @SerializedName("LocationIdData")
    private RealmList<RealmString> LocationIdData;

    public TrekModel getTrek() {
        return Trek;
    }

    public void setTrek(TrekModel trek) {
        Trek = trek;
    }

    public RealmList<LocationDataModel> getLocationData() {
        return LocationData;
    }

    public void setLocationData(RealmList<LocationDataModel> locationData) {
        LocationData = locationData;
    }

    public RealmList<AdModel> getTrekAds() {
        return TrekAds;
    }

    public void setTrekAds(RealmList<AdModel> trekAds) {
        TrekAds = trekAds;
    }

    public RealmList<RealmString> getLocationIdData() {
        return LocationIdData;
    }

    public void setLocationIdData(RealmList<RealmString> locationIdData) {
        LocationIdData = locationIdData;
    }

    /**
     * Must run inside a write transaction on realm. Trek is copied unconditionally, and each list
     * only when it is not null, so an entry without ads or ids is skipped for those parts without
     * error.
     */
    public static void AddToRealm(TrekDataModel model, Realm realm) {
        realm.copyToRealm(model.Trek);
        if(model.LocationData != null) {
            realm.copyToRealm(model.LocationData);
        }
        if(model.TrekAds != null) {
            realm.copyToRealm(model.TrekAds);
        }
        if(model.LocationIdData != null) {
            realm.copyToRealm(model.LocationIdData);
        }
    }
}
