/*
 * Tab kinds, in the order Home, Treks, Nearby, Favorite, Search, with no explicit codes.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum TabTypeEnum {
    Home,
    Treks,
    Nearby,
    Favorite,
    Search
}
