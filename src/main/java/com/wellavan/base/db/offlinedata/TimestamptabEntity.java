/*
 * Serializable key/value pair of plain strings, filled through the constructor or setters, so any
 * timestamp parsing is up to the caller.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * Import bookkeeping: a table's timestamp under its name and its showtime under
 * the name plus "_showtime".
 */
public class TimestamptabEntity implements Serializable {

    private String key;
    /**
     * Both kinds of entry are stored here as text, and only the key's suffix tells them apart.
     */
    private String value;

    public TimestamptabEntity() {
    }

    public TimestamptabEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
