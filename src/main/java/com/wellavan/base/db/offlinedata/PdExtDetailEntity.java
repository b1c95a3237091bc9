/*
 * Holds a product's extended detail text as a serializable bean of three Strings.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * Extended detail text of a product.
 */
public class PdExtDetailEntity implements Serializable {

    private String id;
    /**
     * prodId is stored as given and not checked against any product; a product's detail is found
     * by comparing it to that product's id as text.
     */
    private String prodId;
    private String content;

    public PdExtDetailEntity() {
    }

    /**
     * Arguments follow field order and are all Strings, so swaps compile silently.
     */
    public PdExtDetailEntity(String id, String prodId, String content) {
        this.id = id;
        this.prodId = prodId;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
