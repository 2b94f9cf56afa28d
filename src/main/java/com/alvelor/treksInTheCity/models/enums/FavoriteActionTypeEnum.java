/*
 * Kinds of change to the favorites list: add or remove one location, add several, or remove all.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum FavoriteActionTypeEnum {
    AddOneLocation,
    AddMultipleLocations,
    RemoveOneLocation,
    RemoveAllLocations
}
