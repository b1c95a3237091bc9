/*
 * Describes one customer-return call. Its code picks the server path, kept in message, and the
 * reply class made by createResponse, and later becomes the what of the handler message.
 * ReturnRequestThread posts params as a form to the server URL plus that path, with extras as
 * headers. Any code not in the cases, WAREHOUSES included, takes both default branches.
 */
package com.wellavan.lightapp.returngoods.request;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.compons.settings.Setting;
import com.wellavan.lightapp.diaobodan.net.response.TransferOrderResponse;

import java.util.Map;

/**
 * A customer-return request: code (also the handler's what), path, form params, auth-code.
 */
public class ReturnRequest extends ResultHolder {
    public static final int LIST = 501;
    public static final int SUBMIT = 502;
    public static final int CHECK = 5003;
    public static final int BACK = 5004;
    public static final int DETAIL = 5007;
    public static final int DELETE = 5008;
    public static final int TYPES = 511;
    public static final int ORDERS = 512;
    public static final int WAREHOUSES = 1029;

    public ReturnRequest(int code, String authCode, Map<String, String> params) {
        super(code);
        this.message = path(code);
        // Every call is sent as a URL-encoded form.
        this.extras.put("Content-Type", "application/x-www-form-urlencoded");
        // The auth-code header is added only when a code is given; params may be null, as for
        // TYPES.
        if (authCode != null) {
            this.extras.put("auth-code", authCode);
        }
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Must stay in step with createResponse so each path's body goes to the reply class that
     * parses it.
     */
    static String path(int code) {
        switch (code) {
            case LIST:
                return "/app/return/client/v1/getReturnList.action";
            case SUBMIT:
                return "/app/return/client/v1/submitReturn.action";
            case CHECK:
                return "/app/return/client/v1/checkReturn.action";
            case BACK:
                return "/app/return/client/v1/backReturn.action";
            case DETAIL:
                return "/app/return/client/v1/getReturnDetail.action";
            case DELETE:
                return "/app/return/client/v1/deleteReturn.action";
            case TYPES:
                return "/app/return/client/v1/getReturnTypes.action";
            case ORDERS:
                return "/app/return/client/v1/getRelevantOrders.action";
            default:
                return "/app/return/client/v1/getWarehouses.action";
        }
    }

    /**
     * Called by the thread before sending, so even a failed call yields a reply of the type the
     * receiver casts to.
     */
    public Setting createResponse() {
        switch (code) {
            case LIST:
                return new GetReturnListResponse();
            case SUBMIT:
                return new SubmitReturnResponse();
            case CHECK:
                return new ReturnGoodsCheckResponse();
            case BACK:
                return new ReturnGoodsBackResponse();
            case DETAIL:
                return new ReturnOrderDetailResponse();
            case DELETE:
                return new ReturnGoodsDeleteResponse();
            case TYPES:
                return new ReturnOptionListResponse();
            case ORDERS:
                return new RelevantOrdersResponse();
            default:
                return new TransferOrderResponse();
        }
    }
}
