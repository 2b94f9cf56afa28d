package com.alvelor.treksInTheCity.models.entities;

import io.realm.RealmObject;

/**
 * A location the user marked as favorite, kept in favorites.realm by its id.
 */
public class FavoriteModel extends RealmObject {
    private String locationId;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
