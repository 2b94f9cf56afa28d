/*
 * Sources a location list can come from, each with an int code from 1 to 4 that converts both
 * ways.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum LocationsSourceTypeEnum {
    Treks(1),
    Nearby(2),
    Favorites(3),
    Search(4);

    private int _value;

    private LocationsSourceTypeEnum(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    public boolean Compare(int i)
    {
        return _value == i;
    }

    /**
     * Linear search by code: fromInt(3) returns Favorites, while 0, 5 or any other unknown code
     * returns Treks.
     */
    public static LocationsSourceTypeEnum fromInt(int i)
    {
        for (LocationsSourceTypeEnum lste : LocationsSourceTypeEnum.values())
        {
            if (lste.Compare(i))
                return lste;
        }

        return LocationsSourceTypeEnum.Treks; // Default
    }
}
