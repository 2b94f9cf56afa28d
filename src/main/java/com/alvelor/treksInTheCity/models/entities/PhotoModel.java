package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A photo of a location, known by its id (see Constants.GetPhotoById).
 */
public class PhotoModel extends RealmObject {
    @SerializedName("Id")
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
