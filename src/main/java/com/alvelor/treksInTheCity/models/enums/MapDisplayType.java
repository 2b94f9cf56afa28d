/*
 * Map display modes coded 1 to 4, turned into ints by getValue and back into constants by fromInt.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum  MapDisplayType {
    Nearby(1),
    Trek(2),
    Location(3),
    Favorites(4);

    private int _value;

    private MapDisplayType(int value) {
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
     * Returns the constant whose code equals i, so 2 gives Trek; any code outside 1 to 4 gives
     * Nearby.
     */
    public static MapDisplayType fromInt(int i)
    {
        for (MapDisplayType type : MapDisplayType.values())
        {
            if (type.Compare(i))
                return type;
        }

        return MapDisplayType.Nearby; // Default
    }
}
