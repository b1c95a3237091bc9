/*
 * Fetches the warehouse list for the given type (1029) and parses it with TransferOrderResponse.
 */
package com.wellavan.lightapp.diaobodan.http.entity;

import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.diaobodan.net.response.TransferOrderResponse;

/**
 * Warehouses the user may move stock between or take returns into (1029).
 */
public class WarehouseRequest extends DBDRequest {

    public WarehouseRequest(String authCode, String type) {
        super(1029, "/app/esss/allocation/client/v1/getWarehouses.action", authCode);
        // A null type is sent as "".
        params.put("type", type == null ? "" : type);
    }

    @Override
    public Setting createResponse() {
        return new TransferOrderResponse();
    }
}
