/*
 * Plain Realm entity that Gson fills from JSON by the SerializedName keys; CityModelRealmProxy
 * overrides each accessor to read and write the stored row instead of these fields.
 */
package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The city: its name, social pages, centre and the version of its data. The centre stays in
 * strings, as LocationHelper.GetLocation takes them.
 */
public class CityModel extends RealmObject {
    @SerializedName("Name")
    private String Name;

    @SerializedName("FacebookUrl")
    private String FacebookUrl;

    @SerializedName("TwitterUrl")
    private String TwitterUrl;

    /**
     * Stored as text; when copied into Realm by the proxy, a null value becomes an empty string.
     */
    @SerializedName("CenterLatitude")
    private String CenterLatitude;

    @SerializedName("CenterLongitude")
    private String CenterLongitude;

    /**
     * A primitive int, so it defaults to 0 and cannot be null; the proxy's JSON readers throw
     * IllegalArgumentException on a null Version.
     */
    @SerializedName("Version")
    private int Version;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFacebookUrl() {
        return FacebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        FacebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return TwitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        TwitterUrl = twitterUrl;
    }

    public String getCenterLatitude() {
        return CenterLatitude;
    }

    public void setCenterLatitude(String centerLatitude) {
        CenterLatitude = centerLatitude;
    }

    public String getCenterLongitude() {
        return CenterLongitude;
    }

    public void setCenterLongitude(String centerLongitude) {
        CenterLongitude = centerLongitude;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }
}
