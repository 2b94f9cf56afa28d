/*
 * Carries a favorite-location action together with the IDs of the locations it affects. The
 * single-ID constructor leaves LocationIds null when given a null ID, and the list constructor
 * keeps the caller's list reference.
 */
package com.alvelor.treksInTheCity.models.events;

import com.alvelor.treksInTheCity.models.enums.FavoriteActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocationChangedEvent {

    public List<String> LocationIds;
    public FavoriteActionTypeEnum ActionType ;


    public FavoriteLocationChangedEvent (FavoriteActionTypeEnum actionType, String locationId){
        this(actionType);
        // A null ID leaves LocationIds null rather than an empty list.
        if (locationId != null) {
            LocationIds = new ArrayList<>();
            LocationIds.add(locationId);
        }
    }
    public FavoriteLocationChangedEvent (FavoriteActionTypeEnum actionType, List<String> locationIds){
        this(actionType);
        LocationIds=locationIds;
    }
    public FavoriteLocationChangedEvent (FavoriteActionTypeEnum actionType){
        ActionType = actionType;
    }

}
