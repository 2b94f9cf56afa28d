/*
 * Map marker kinds with numeric codes 1 to 3, which convert to ints with getValue and back with
 * fromInt.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum LocationMarkerType {
    MyLocation(1),
    CityCenter(2),
    Location(3);

    private int _value;

    private LocationMarkerType(int value) {
        this._value = value;
    }

    public boolean Compare(int i)
    {
        return _value == i;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Scans the constants in declaration order for a matching code, so fromInt(2) gives
     * CityCenter, while an unknown code such as 0 falls back to Location.
     */
    public static LocationMarkerType fromInt(int i)
    {
        for (LocationMarkerType lmt : LocationMarkerType.values())
        {
            if (lmt.Compare(i))
                return lmt;
        }

        return LocationMarkerType.Location; // Default
    }
}
