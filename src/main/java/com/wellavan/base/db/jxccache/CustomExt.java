/*
 * Holds one custom extension field as a serializable bean whose setters each write a single field
 * as given, with no checks and no derived values.
 */
package com.wellavan.base.db.jxccache;

import java.io.Serializable;

/**
 * One custom extension field of a cached record: groupKey names the record it belongs to,
 * sourceKey the form it came from.
 */
public class CustomExt implements Serializable {

    /**
     * Boxed Long, so a record built with the no-arg constructor has a null id until one is set,
     * and unboxing it before then throws NullPointerException.
     */
    private Long id;
    /**
     * groupKey and sourceKey are plain text with no link enforced here, so matching a field to its
     * record or form is a string comparison done by the caller.
     */
    private String groupKey;
    private String sourceKey;
    private String code;
    private String name;
    private String type;
    private String remark;

    public CustomExt() {
    }

    /**
     * Arguments follow field order and are stored as given, nulls included; six of them are
     * Strings, so swapping two still compiles.
     */
    public CustomExt(Long id, String groupKey, String sourceKey, String code, String name, String type, String remark) {
        this.id = id;
        this.groupKey = groupKey;
        this.sourceKey = sourceKey;
        this.code = code;
        this.name = name;
        this.type = type;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
