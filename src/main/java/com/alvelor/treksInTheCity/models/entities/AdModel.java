package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;

/**
 * An ad banner: its id, the link it opens and the path of its image.
 */
public class AdModel extends RealmObject {
    @SerializedName("Id")
    @Index
    private String Id;

    @SerializedName("Url")
    private String Url;

    @SerializedName("Path")
    private String Path;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }
}
