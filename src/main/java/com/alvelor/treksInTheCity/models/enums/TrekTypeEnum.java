/*
 * Trek kinds, coded 0 for Proximity and 1 for Tour.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum  TrekTypeEnum {
    Proximity(0),
    Tour(1);

    private int _value;

    private TrekTypeEnum(int value) {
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
     * Checks i against each code in turn; fromInt(1) returns Tour, and every other value, known or
     * unknown, returns Proximity.
     */
    public static TrekTypeEnum fromInt(int i)
    {
        for (TrekTypeEnum type : TrekTypeEnum.values())
        {
            if (type.Compare(i))
                return type;
        }

        return TrekTypeEnum.Proximity; // Default
    }
}
