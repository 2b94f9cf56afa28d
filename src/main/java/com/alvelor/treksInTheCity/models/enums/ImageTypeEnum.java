/*
 * Image categories, each with a fixed numeric code from 0 to 3 that getValue returns.
 */
package com.alvelor.treksInTheCity.models.enums;

public enum ImageTypeEnum {
    Trek(0),
    Location(1),
    Ad(2),
    Service(3);

    private int _value;

    private ImageTypeEnum(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }
}
