/*
 * Holds a new android Location so it can be passed around as one event value.
 */
package com.alvelor.treksInTheCity.models.events;

import android.location.Location;

public class LocationChangedEvent {
    public Location NewLocation;

    public LocationChangedEvent(Location newLocation){
        NewLocation = newLocation;
    }
}
