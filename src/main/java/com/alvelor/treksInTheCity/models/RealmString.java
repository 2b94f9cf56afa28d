/*
 * Realm-stored wrapper around a single string, so plain strings such as ids can sit in a RealmList
 * of model objects.
 */
package com.alvelor.treksInTheCity.models;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    private String Value;

    public RealmString() {
    }

    public RealmString(String val) {
        Value = val;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
