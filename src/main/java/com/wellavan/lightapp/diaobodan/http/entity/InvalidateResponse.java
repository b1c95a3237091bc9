/*
 * Invalidate reply typed 1031; parsing stays with the base envelope.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

/**
 * Reply of the transfer order's invalid.
 */
public class InvalidateResponse extends DBDResponse {
    public InvalidateResponse() {
        super(1031);
    }
}
