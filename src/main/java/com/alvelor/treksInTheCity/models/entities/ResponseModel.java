/*
 * Generic reply envelope: a success flag, a message and a payload of type T.
 */
package com.alvelor.treksInTheCity.models.entities;

public class ResponseModel<T> {
    public Boolean Success;
    public String Message;
    public T Data;
}
