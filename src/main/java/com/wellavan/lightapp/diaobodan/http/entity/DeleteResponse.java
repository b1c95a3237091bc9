/*
 * Delete reply typed 1027; parsing stays with the base envelope.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

/**
 * Reply of the transfer order's delete.
 */
public class DeleteResponse extends DBDResponse {
    public DeleteResponse() {
        super(1027);
    }
}
