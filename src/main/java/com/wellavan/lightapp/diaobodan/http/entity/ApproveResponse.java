/*
 * Approve reply typed 1026; parsing stays with the base envelope.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

/**
 * Reply of the transfer order's approve.
 */
public class ApproveResponse extends DBDResponse {
    public ApproveResponse() {
        super(1026);
    }
}
