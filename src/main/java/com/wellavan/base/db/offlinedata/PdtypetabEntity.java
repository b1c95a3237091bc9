/*
 * Plain serializable holder for one category row, filled through the five-argument constructor or
 * through setters after the no-argument constructor. Categories form a tree only by parentId
 * naming another row's id, and nothing here checks that link.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One product category; parentId "-1" marks a top-level category.
 */
public class PdtypetabEntity implements Serializable {

    private String id;
    private String code;
    private String name;
    private String parentId;
    /**
     * seq is a boxed Long, so it stays null when a row is built without an order value.
     */
    private Long seq;

    public PdtypetabEntity() {
    }

    public PdtypetabEntity(String id, String code, String name, String parentId, Long seq) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentId = parentId;
        this.seq = seq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

}
