/*
 * Holds one key-value entry: a string key plus a string value, a Boolean enabled flag and a Long
 * updatedAt, with constructors that set the key and either one or all of the others.
 */
package com.wellavan.base.db.keyvalue;

import java.io.Serializable;

public class KeyValueItem implements Serializable {

    private String key;
    private String value;
    private Boolean enabled;
    private Long updatedAt;

    public KeyValueItem() {

    }
    public KeyValueItem(String key, Boolean enabled, String v, Long ts) {
        this.key = key;
        this.enabled = enabled;
        this.value = v;
        this.updatedAt = ts;
    }


    /**
     * The Long goes into updatedAt, not value; each partial constructor leaves the other fields
     * null, and KeyValueManager.save replaces the whole row, so saving such an item overwrites any
     * earlier value, flag or time with null.
     */
    public KeyValueItem(String key, Long v) {
        this.key = key;
        this.updatedAt = v;
    }

    public KeyValueItem(String key, String v) {
        this.key = key;
        this.value = v;
    }

    public KeyValueItem(String key, Boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }


    public String getKey() {
        return this.key;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }


}
