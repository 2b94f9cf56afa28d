/*
 * Carries the LocationViewModel that was picked from a list, wrapped as an event object.
 */
package com.alvelor.treksInTheCity.models.events;

import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

public class LocationInListSelectedEvent {
  public LocationViewModel Location;

    public LocationInListSelectedEvent(LocationViewModel location){
        Location = location;
    }
}
