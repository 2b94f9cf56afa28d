/*
 * Describes a single trek as a Realm object mapped from JSON: its id, type, order within the city,
 * path, name and background image reference, each exposed through a plain getter and setter.
 */
package com.alvelor.treksInTheCity.models.entities;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class TrekModel extends RealmObject {
    /**
     * Indexed so that Realm queries filtering on the trek id run faster.
     */
    @SerializedName("TrekId")
    @Index
    private String TrekId;

    /**
     * Numeric type code; TrekTypeEnum.fromInt maps 0 to Proximity, 1 to Tour and any other value
     * to Proximity.
     */
    @SerializedName("TrekType")
    private int TrekType;

    /**
     * Plain int, so when the JSON omits it the value stays at 0.
     */
    @SerializedName("OrderInCity")
    private int OrderInCity;

    @SerializedName("Path")
    private String Path;

    @SerializedName("TrekName")
    private String TrekName;

    @SerializedName("Background")
    private String Background;

    public String getTrekId() {
        return TrekId;
    }

    public void setTrekId(String trekId) {
        TrekId = trekId;
    }

    public int getTrekType() {
        return TrekType;
    }

    public void setTrekType(int trekType) {
        TrekType = trekType;
    }

    public int getOrderInCity() {
        return OrderInCity;
    }

    public void setOrderInCity(int orderInCity) {
        OrderInCity = orderInCity;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getTrekName() {
        return TrekName;
    }

    public void setTrekName(String trekName) {
        TrekName = trekName;
    }

    public String getBackground() {
        return Background;
    }

    public void setBackground(String background) {
        Background = background;
    }
}
