/*
 * Fetches one order's head and products (1025) by id; ListResponse parses the reply.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

/**
 * One transfer order with its products (1025).
 */
public class DetailRequest extends DBDRequest {

    public DetailRequest(String authCode, String id) {
        super(1025, "/app/esss/allocation/client/v1/getDetail.action", authCode);
        params.put("id", id == null ? "" : id);
    }

    @Override
    public DBDResponse createResponse() {
        return new ListResponse();
    }
}
